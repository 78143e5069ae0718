/*
 * Adds nothing to BaseErrorEvent; its class is what separates it from siblings.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class RainErrorEvent extends BaseErrorEvent {

}
