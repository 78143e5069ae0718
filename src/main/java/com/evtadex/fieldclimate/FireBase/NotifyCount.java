package com.evtadex.fieldclimate.FireBase;

/**
 * Told when the number of unread notifications changes.
 */
public interface NotifyCount {
    void onCountChanged(int newCount);
}
