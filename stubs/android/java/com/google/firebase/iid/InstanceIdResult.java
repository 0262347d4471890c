// Stand-in for Firebase Instance ID's result (firebase-iid), made by the FirebaseInstanceId stand-in beside it.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
