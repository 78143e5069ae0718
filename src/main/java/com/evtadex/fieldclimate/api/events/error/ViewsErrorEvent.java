/*
 * Bare BaseErrorEvent subclass with no state; only its type sets it apart.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class ViewsErrorEvent extends BaseErrorEvent{

}
