/*
 * Converts a depth to millimetres using a factor picked from the lowercased unit. For example, 2
 * feet gives 304.8 × 2 = 609.6. Unlisted units, mm included, are returned as is.
 */
package com.evtadex.fieldclimate.unitconverter;

public class DepthConverter implements IConverter {

    private String fromUnit;
    private double value;

    public DepthConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        // Labels must match exactly after lowercasing, so "Feet" converts but "ft" falls to the
        // default.
        switch (fromUnit) {
            case "cm":
                return 10 * value;
            case "m":
                return 1000 * value;
            case "feet":
                return 304.8 * value;
            case "inch":
                return 25.4 * value;
            case "yard":
                return 914.4 * value;
            default:
                return value;
        }
    }
}
