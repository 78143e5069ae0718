/*
 * Adds nothing to BaseErrorEvent; only its distinct class sets it apart.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class CurrentSMErrorEvent extends BaseErrorEvent {

}
