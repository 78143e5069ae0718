/*
 * Carries a forecast flag and a list of model names between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: a presence byte, then the list if it
 * is present, then the forecast byte.
 */
package com.evtadex.fieldclimate.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds data about forecast and models licenses.
 */
public class Licenses implements Parcelable {
    private List<String> models;
    private boolean forecast;

    public static final Creator<Licenses> CREATOR = new Creator<Licenses>() {
        @Override
        public Licenses createFromParcel(Parcel in) {
            return new Licenses(in);
        }

        @Override
        public Licenses[] newArray(int size) {
            return new Licenses[size];
        }
    };

    /**
     * A new instance starts with an empty list and no forecast, unlike a parceled null list.
     */
    public Licenses() {
        models = new ArrayList<>();
        forecast = false;
    }

    protected Licenses(Parcel in) {
        // A leading 0x01 means the list follows; any other byte restores a null list, so a null
        // list survives the round trip.
        if (in.readByte() == 0x01) {
            models = new ArrayList<String>();
            in.readList(models, String.class.getClassLoader());
        } else {
            models = null;
        }
        // Any nonzero byte reads as true.
        forecast = in.readByte() != 0x00;
    }

    public List<String> getModels() {
        return models;
    }

    public void setModels(List<String> models) {
        this.models = models;
    }

    public boolean getForecast() {
        return forecast;
    }

    public void setForecast(boolean forecast) {
        this.forecast = forecast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (models == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(models);
        }
        dest.writeByte((byte) (forecast ? 0x01 : 0x00));
    }
}
