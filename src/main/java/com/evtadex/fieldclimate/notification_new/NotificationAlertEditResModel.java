package com.evtadex.fieldclimate.notification_new;

/**
 * Response body of an alert edit request. Only the status code of the reply is read, so the body
 * keeps no fields.
 */
public class NotificationAlertEditResModel {
}
