/*
 * Marks a forecast success; all of its content comes from BaseSuccessEvent.
 */
package com.evtadex.fieldclimate.api.events;

public class ForecastSuccessEvent extends BaseSuccessEvent {
}
