/*
 * Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging). Firebase's push
 * service is a host these machines lack: nothing delivers messages here, a host or a test hands
 * each one to onMessageReceived of the app's service, which overrides it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
