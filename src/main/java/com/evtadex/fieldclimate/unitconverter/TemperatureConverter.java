package com.evtadex.fieldclimate.unitconverter;

/**
 * Only the "F" case adds an offset; every other unit is returned unchanged.
 */
public class TemperatureConverter implements IConverter {

    private String fromUnit;
    private double value;

    public TemperatureConverter(String fromUnit, double value) {
        // The unit is stored lower-cased before the switch compares it.
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "F":
                return value * 1.00 + 32.00;
            default:
                return value;
        }
    }
}
