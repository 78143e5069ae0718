/*
 * Declares no members; a receiver distinguishes it from other success events by type.
 */
package com.evtadex.fieldclimate.api.events.success;

import com.evtadex.fieldclimate.api.events.BaseSuccessEvent;

public class TranslationSuccessEvent extends BaseSuccessEvent {

}
