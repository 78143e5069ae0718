/*
 * Converts a volume to litres, so 5 dl gives 0.5 and 2 gal gives 7.57082 with the US gallon
 * factor. Other units pass through unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class VolumeConverter implements IConverter {

    private String fromUnit;
    private double value;

    public VolumeConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "dl":
                return 0.1 * value;
            case "gal":
                return 3.78541 * value;
            default:
                return value;

        }
    }
}
