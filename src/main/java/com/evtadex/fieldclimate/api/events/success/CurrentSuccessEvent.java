/*
 * Carries no members beyond BaseSuccessEvent; listeners tell it apart by type alone.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class CurrentSuccessEvent extends BaseSuccessEvent{

}
