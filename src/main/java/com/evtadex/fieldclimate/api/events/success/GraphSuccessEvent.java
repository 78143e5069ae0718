/*
 * Declares nothing of its own; differs from other success events only by type.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class GraphSuccessEvent extends BaseSuccessEvent{

}
