// Stand-in for the Firebase Auth plug-in's app holder: its signed-in user, or null.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.FirebaseUser;

public class o {
    public FirebaseUser currentUser;
}
