// Stand-in for the Firebase Auth plug-in's lookup of the current user.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public class l_2 {
    public static FirebaseUser b(o app) {
        return app.currentUser;
    }
}
