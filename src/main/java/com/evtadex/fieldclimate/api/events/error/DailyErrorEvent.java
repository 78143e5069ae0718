/*
 * Carries no members beyond BaseErrorEvent; listeners tell it apart by type alone.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class DailyErrorEvent extends BaseErrorEvent {

}
