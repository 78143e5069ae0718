/*
 * Converts a duration to minutes, so 2 h gives 120. For 90 sec the factor 0.0166667 (about 1/60)
 * gives about 1.5. Other units pass through unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class TimeConverter implements IConverter {

    private String fromUnit;
    private double value;

    public TimeConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "h":
                return 60 * value;
            case "sec":
                return 0.0166667 * value;
            default:
                return value;
        }
    }
}
