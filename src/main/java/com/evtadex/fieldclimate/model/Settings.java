package com.evtadex.fieldclimate.model;

import com.google.gson.annotations.SerializedName;

public class Settings {
    /**
     * Both values are kept as raw strings from the JSON.
     */
    @SerializedName("period")
    public String period;

    @SerializedName("resolution")
    public String resolution;
}
