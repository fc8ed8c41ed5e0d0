// Stand-in for Firebase Messaging, a cloud service: holds the device token until it is deleted.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Clears the token locally with no server call, unlike Firebase, which deletes it through its
     * backend.
     */
    public Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
