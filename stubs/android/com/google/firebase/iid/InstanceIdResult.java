/*
 * Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid). Firebase's instance-id
 * service is a host these machines lack. Login reads getToken() from it.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
