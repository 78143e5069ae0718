/*
 * Wraps one long bellClick value, set at construction and changeable afterwards, in a request
 * object.
 */
package com.evtadex.fieldclimate.model;

public class NotificationUpdateRequest {
    long bellClick;

    public NotificationUpdateRequest(long bellClick) {
        this.bellClick = bellClick;
    }

    public long getBellClick() {
        return bellClick;
    }

    public void setBellClick(long bellClick) {
        this.bellClick = bellClick;
    }
}
