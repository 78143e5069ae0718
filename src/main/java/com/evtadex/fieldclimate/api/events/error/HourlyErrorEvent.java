/*
 * Bare BaseErrorEvent subclass, distinguished from the others solely by its class.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class HourlyErrorEvent extends BaseErrorEvent {

}
