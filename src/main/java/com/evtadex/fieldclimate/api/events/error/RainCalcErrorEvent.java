/*
 * Adds no fields or methods; the subclass type alone identifies this error.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class RainCalcErrorEvent extends BaseErrorEvent {

}
