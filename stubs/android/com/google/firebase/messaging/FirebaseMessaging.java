/*
 * Stand-in for Firebase's FirebaseMessaging (com.google.firebase.messaging). Firebase's push service
 * is a host these machines lack. Written from Login's call getInstance().subscribeToTopic(topic):
 * the task is already successful; its listeners are called on the main thread.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
