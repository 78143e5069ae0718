/*
 * Bare BaseSuccessEvent subclass, distinguished from the others solely by its class.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class GroupSuccessEvent extends BaseSuccessEvent{
}
