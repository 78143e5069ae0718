/*
 * Converts a diameter to micrometres. For example, 0.5 inch gives 25400 × 0.5 = 12700 and 2 mm
 * gives 2000. Any other unit returns the value unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class DiameterConverter implements IConverter {

    private String fromUnit;
    private double value;

    public DiameterConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "mm":
                return 1000 * value;
            case "inch":
                return 25400 * value;
            default:
                return value;
        }
    }
}
