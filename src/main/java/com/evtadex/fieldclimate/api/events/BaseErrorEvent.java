package com.evtadex.fieldclimate.api.events;

/**
 * Base of the error events that HTTPRequestManager posts; getErrorData().getMessage() gives the
 * error text.
 */
public class BaseErrorEvent {
    private Exception errorData;

    public Exception getErrorData() {
        return errorData;
    }

    public void setErrorData(Exception errorData) {
        this.errorData = errorData;
    }
}
