/*
 * Inherits everything from BaseSuccessEvent and adds no state or behaviour.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class ForecastSuccessEvent extends BaseSuccessEvent{
}
