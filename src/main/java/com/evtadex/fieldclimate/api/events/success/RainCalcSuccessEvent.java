/*
 * Adds nothing to BaseSuccessEvent; its class is what separates it from siblings.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class RainCalcSuccessEvent extends BaseSuccessEvent {

}
