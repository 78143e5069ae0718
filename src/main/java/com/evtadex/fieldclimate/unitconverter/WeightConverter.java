/*
 * Converts a weight to grams, so 2 lb gives 907.184 and 1.5 kg gives 1500. Any other unit, grams
 * included, is returned unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class WeightConverter implements IConverter {

    private String fromUnit;
    private double value;

    public WeightConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "lb":
                return 453.592 * value;
            case "kg":
                return 1000 * value;
            default:
                return value;

        }
    }
}
