package com.evtadex.fieldclimate.unitconverter;

/**
 * Fahrenheit ("F" or "°F") is converted to Celsius; every other unit is returned unchanged.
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
            case "f":
            case "°f":
                return (value - 32.00) / 1.80;
            default:
                return value;
        }
    }
}
