/*
 * Empty subtype of BaseErrorEvent, told apart from the rest only by type.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class StationErrorEvent extends BaseErrorEvent {

}
