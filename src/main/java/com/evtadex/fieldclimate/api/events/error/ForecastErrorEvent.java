/*
 * Empty BaseErrorEvent subclass; its class identity is its only distinguishing feature.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class ForecastErrorEvent extends BaseErrorEvent {

}
