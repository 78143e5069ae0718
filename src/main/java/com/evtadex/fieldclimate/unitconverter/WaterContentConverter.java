/*
 * Scales a water-content reading by a factor picked from its lowercased unit. Unknown units return
 * the value unchanged.
 */
package com.evtadex.fieldclimate.unitconverter;

public class WaterContentConverter implements IConverter {

    private String fromUnit;
    private double value;

    public WaterContentConverter(String fromUnit, double value) {
        this.fromUnit = fromUnit.toLowerCase();
        this.value = value;
    }

    @Override
    public double convert() {
        // For example, 25 % and 25 mm/dm both give 250, 0.3 m3/m3 gives 300, 1.2 inch/ft gives
        // about 100, and mm is kept as is.
        switch (fromUnit) {
            case "%":
                return 1 * value*10;
            case "mm":
                return 1 * value;
            case "m3/m3":
                return 1000 * value;
            case "mm/dm":
                return 1 * value*10;
            case "inch/ft":
                return 1 * value*83.3333;
            default:
                return value;
        }
    }
}
