/*
 * Declares a final class with no fields or methods.
 */
package com.evtadex.fieldclimate;

public final class NotificationsActivityHelper1 {
}
