/*
 * Bare BaseSuccessEvent subclass with no state; only its type sets it apart.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class UserSuccessEvent extends BaseSuccessEvent {

}
