package com.evtadex.fieldclimate.FireBase;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evtadex.fieldclimate.common.Common;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the service's push messages. Each one is kept under "FireBaseNotification" as
 * title&body&stationID&timeMillis, newest first and joined with '#' to those still pending, until
 * NotificationsActivity takes them into the user's history; the bell of the shown MainActivity
 * counts it.
 */
public class PushMessagingService extends FirebaseMessagingService {

    /** The shown MainActivity, told when the count changes. */
    public static NotifyCount notifyCount;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String notification = data.get("title") + "&" + data.get("body") + "&" + data.get("stationID") + "&" + System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE);
        String pending = prefs.getString("FireBaseNotification", "null");
        prefs.edit().putString("FireBaseNotification", pending.equalsIgnoreCase("null") ? notification : notification + "#" + pending).apply();
        Common.notificationCount++;
        if (notifyCount != null) {
            new Handler(Looper.getMainLooper()).post(() -> notifyCount.onCountChanged(Common.notificationCount));
        }
    }
}
