/*
 * Gson fills these public fields from a JSON object's key, name and settings entries.
 */
package com.evtadex.fieldclimate.model;

import com.google.gson.annotations.SerializedName;

public class Models {
    @SerializedName("key")
    public String key;

    @SerializedName("name")
    public String name;

    @SerializedName("settings")
    public Settings settings;
}
