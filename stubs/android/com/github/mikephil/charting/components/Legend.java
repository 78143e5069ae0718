/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), a library that is not served
 * here. The app only turns it off (getLegend().setEnabled(false)); the charts keep it and draw no
 * legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
