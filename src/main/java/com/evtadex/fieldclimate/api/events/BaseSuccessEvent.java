package com.evtadex.fieldclimate.api.events;

/**
 * Base of the success events that HTTPRequestManager posts; holds the response body as text.
 */
public class BaseSuccessEvent {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
