/*
 * Multiplies a value in volts ("V" or "v") by 0.001, so 3300 V gives 3.3. Every other unit string
 * is returned unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class VoltageConverter implements IConverter {

    private String fromUnit;
    private double value;

    public VoltageConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        switch (fromUnit) {
            case "v":
                return 0.001 * value;
            default:
                return value;
        }
    }
}
