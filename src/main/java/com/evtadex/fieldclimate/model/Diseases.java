package com.evtadex.fieldclimate.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to get all the info related to Diseases
 */
public class Diseases {

    /**
     * Gson maps the JSON key "group" onto groupName; models may be null if absent.
     */
    @SerializedName("group")
    public String groupName;

    @SerializedName("title")
    public String title;

    @SerializedName("models")
    public Models[] models;

}
