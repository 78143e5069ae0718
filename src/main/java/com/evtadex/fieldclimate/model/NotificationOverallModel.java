package com.evtadex.fieldclimate.model;

import com.evtadex.fieldclimate.notification_new.NotificationModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's notifications: the notifications of the requested page and the total
 * number the days filter matches.
 */
public class NotificationOverallModel {

    @SerializedName("result")
    List<NotificationModel> result;

    @SerializedName("total")
    int total;

    public List<NotificationModel> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
