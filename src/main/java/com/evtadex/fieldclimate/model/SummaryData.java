package com.evtadex.fieldclimate.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of a station's summary card: the sensor entry's name and translated name, its icon,
 * its value ("min&max" for two-value entries) and units, and the channel it was read from (the
 * lowest channel wins when several sensors match).
 */
public class SummaryData {

    private String name;
    private String translatedName;
    private String value;
    private String units;
    private int channel;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTranslatedName() {
        return translatedName;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
