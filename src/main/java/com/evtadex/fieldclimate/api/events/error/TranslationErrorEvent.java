/*
 * Inherits all of BaseErrorEvent unchanged; the class itself is the only difference.
 */
package com.evtadex.fieldclimate.api.events.error;

import com.evtadex.fieldclimate.api.events.BaseErrorEvent;

public class TranslationErrorEvent extends BaseErrorEvent {

}
