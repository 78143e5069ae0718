/*
 * Declares nothing of its own; differs from sibling error events only by type.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class GroupErrorEvent extends BaseErrorEvent {

}
