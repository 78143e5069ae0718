/*
 * Holds one summary card row: a value string and a symbol string plus an icon and a custom option
 * icon, filled either by the setters or by the three-argument constructor.
 */
package com.evtadex.fieldclimate.model;

import android.graphics.drawable.Drawable;

public class SummaryCardListData {

    String value;

    /**
     * The three-argument constructor leaves customOptionIcon null; RainCardListAdapter reads these
     * package-private fields directly rather than through the getters.
     */
    Drawable icon, customOptionIcon;

    String symbol;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getCustomOptionIcon() {
        return customOptionIcon;
    }

    public void setCustomOptionIcon(Drawable customOptionIcon) {
        this.customOptionIcon = customOptionIcon;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }


    public SummaryCardListData(){}

    public SummaryCardListData(Drawable icon, String value, String symbol) {
        this.icon=icon;
        this.value = value;
        this.symbol = symbol;
    }
}
