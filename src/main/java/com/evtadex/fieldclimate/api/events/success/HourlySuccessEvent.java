/*
 * Adds no fields or methods; the subclass type alone identifies this success.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class HourlySuccessEvent extends BaseSuccessEvent {

}
