/*
 * Adds nothing to BaseSuccessEvent; its distinct class is its only distinguishing feature.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class CurrentSMSuccessEvent extends BaseSuccessEvent {

}
