/*
 * Empty BaseSuccessEvent subclass; class identity separates it from sibling success events.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class DailySuccessEvent extends BaseSuccessEvent {

}
