/*
 * Scales a conductivity reading to mS/cm using a factor picked from its lowercased unit. For
 * example, 500 mus/cm gives 0.5. Unlisted units are returned unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class ConductivityConverter implements IConverter {

    private String fromUnit;
    private double value;

    public ConductivityConverter(String fromUnit, double value) {
        // Lowercasing here lets "mS/cm" match the "ms/cm" label; a null unit throws at this call.
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "ms/cm":
                return 1 * value;
            case "ms/m":
                return 0.01 * value;
            case "mus/cm":
                return 0.001 * value;
            default:
                return value;
        }
    }
}
