/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting), a library that is not
 * served here. The app subclasses it anonymously and overrides getFormattedValue(float) to turn an
 * axis value into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
