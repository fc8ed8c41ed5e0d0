// Stand-in for Firebase Auth's FirebaseUser, a sign-in service: a signed-in user whose id token is the one it was given.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    public final String uid;
    private final String idToken;

    public FirebaseUser(String uid, String idToken) {
        this.uid = uid;
        this.idToken = idToken;
    }

    /**
     * forceRefresh is ignored, and the token given at construction always comes back, already
     * complete.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
