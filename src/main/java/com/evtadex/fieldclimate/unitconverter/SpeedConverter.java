package com.evtadex.fieldclimate.unitconverter;

public class SpeedConverter implements IConverter {

    private String fromUnit;
    private double value;

    public SpeedConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        // Scales a speed by a rounded factor picked from the lowercased unit. For example, 10 km/h
        // gives 0.28 × 10 = 2.8. Spellings such as "kmh" or "mi/h" match no label and are returned
        // unchanged.
        switch (fromUnit) {
            case "ft/min":
                return 0.01 * value;
            case "knots":
                return 0.51 * value;
            case "ft/s":
                return 0.30 * value;
            case "km/h":
                return 0.28 * value;
            case "mph":
                return 0.44704 * value;
            case "yards/min":
                return 0.02 * value;
            default:
                return value;
        }
    }
}
