/*
 * Converts a pressure to centibars. For example, 2 bar gives 200, 50 mbar gives 5 and 2000 Pa
 * gives 2.
 */
package com.evtadex.fieldclimate.unitconverter;

public class PressureConverter implements IConverter {

    private String fromUnit;
    private double value;

    public PressureConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        // The unit was lowercased in the constructor, so "Pa" and "PA" both match "pa". Unlisted
        // units fall to the default without scaling.
        switch (fromUnit) {
            case "cbar":
                return 1 * value;
            case "mbar":
                return 0.1 * value;
            case "bar":
                return 100 * value;
            case "pa":
                return 0.001 * value;
            default:
                return value;
        }
    }
}
