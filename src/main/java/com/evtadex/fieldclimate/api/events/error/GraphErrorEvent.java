/*
 * Inherits everything from BaseErrorEvent and adds no state or behaviour.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class GraphErrorEvent extends BaseErrorEvent {

}
