// Stand-in for Firebase Instance ID (firebase-iid): the served one needs Google's Firebase servers for every token; this one makes the device's token itself.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * One instance id per process, with its push token, made on first use; deleteInstanceId drops
 * both, so the next call makes a new pair (as the real service rotates the token).
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private InstanceIdResult current;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (current == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            current = new InstanceIdResult(id, id + ":APA91b" + UUID.randomUUID().toString().replace("-", ""));
        }
        return Tasks.forResult(current);
    }

    /** The current token, made on first ask. */
    public synchronized String getToken() {
        if (current == null) getInstanceId();
        return current.getToken();
    }

    public synchronized void deleteInstanceId() {
        current = null;
    }
}
