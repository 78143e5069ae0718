/*
 * Empty subtype of BaseSuccessEvent, told apart from the rest only by type.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class RainSuccessEvent extends BaseSuccessEvent {

}
