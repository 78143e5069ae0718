/*
 * Stand-in for Firebase's FirebaseCrashlytics (com.google.firebase.crashlytics). Firebase's crash
 * report service is a host these machines lack. Written from fragments/DetailsFragment's call
 * getInstance().setCustomKey(key, value): it keeps nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }
}
