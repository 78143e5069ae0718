package com.evtadex.fieldclimate.model;

/**
 * One stored push notification: title, body, data (the station id it concerns, or "null") and the
 * formatted time it arrived.
 */
public class NotificationData {

    private String title;
    private String body;
    private String data;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
