/*
 * Declares no members; a receiver distinguishes it from other error events by type.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class UserErrorEvent extends BaseErrorEvent {

}
