/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid). Firebase's instance-id
 * service is a host these machines lack. Written from Login's calls: getInstance().getInstanceId()
 * gives a task, already successful, whose result carries a token made on the device (a random UUID,
 * the same for the whole run). Its listeners are called on the main thread.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String mToken = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getToken() {
                return mToken;
            }
        });
    }
}
