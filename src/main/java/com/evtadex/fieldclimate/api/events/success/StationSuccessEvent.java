/*
 * Inherits all of BaseSuccessEvent unchanged; the class itself is the only difference.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class StationSuccessEvent extends BaseSuccessEvent{

}
