/*
 * Marks a forecast failure; all of its content comes from BaseErrorEvent.
 */
package com.evtadex.fieldclimate.api.events;

public class ForecastErrorEvent extends BaseErrorEvent {
}
