/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), a library that is not
 * served here. The app only turns it off (getDescription().setEnabled(false)); it has no text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
