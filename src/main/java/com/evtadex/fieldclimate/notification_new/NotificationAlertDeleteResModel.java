/*
 * Gson model of a response body that carries only a "message" string.
 */
package com.evtadex.fieldclimate.notification_new;

import com.google.gson.annotations.SerializedName;

public class NotificationAlertDeleteResModel {
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }
}
