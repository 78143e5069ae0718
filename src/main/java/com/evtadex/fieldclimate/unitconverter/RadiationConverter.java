/*
 * Converts energy per area to J/m², so 3 kJ/m2 gives 3000 and 2 MJ/m2 gives 2,000,000. Unlisted
 * units pass through unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class RadiationConverter implements IConverter {

    private String fromUnit;
    private double value;

    public RadiationConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        // Because of lowercasing, "MJ/m2" and "mJ/m2" both reach the "mj/m2" case and get the
        // million factor.
        switch (fromUnit) {
            case "j/m2":
                return 1 * value;
            case "kj/m2":
                return 1000 * value;
            case "mj/m2":
                return 1000000 * value;
            default:
                return value;
        }
    }
}
