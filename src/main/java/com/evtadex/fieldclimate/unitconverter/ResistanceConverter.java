/*
 * Converts kilo-ohms to ohms by multiplying by 1000, so 4.7 kOhm gives 4700. Any other unit string
 * returns the value unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class ResistanceConverter implements IConverter {

    private String fromUnit;
    private double value;

    public ResistanceConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "kohm":
                return 1000 * value;
            default:
                return value;

        }
    }
}
