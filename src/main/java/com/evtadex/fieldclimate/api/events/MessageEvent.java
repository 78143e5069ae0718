/*
 * Event carrying either a text message or a station row; each constructor sets only one of them
 * and leaves the other null.
 */
package com.evtadex.fieldclimate.api.events;

import com.evtadex.fieldclimate.helper.StationRow;

public class MessageEvent {
    public String message;
    public StationRow stationRow;
    public MessageEvent(){ }
    public MessageEvent(String message) {
        this.message = message;
    }
    public MessageEvent(StationRow stationRow) {
        this.stationRow = stationRow;
    }
    public String getMessage() {
        return message;
    }
}
