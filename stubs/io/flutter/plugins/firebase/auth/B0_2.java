// Stand-in for the Firebase Auth plug-in's pigeon user credential: the signed-in user's id.
package io.flutter.plugins.firebase.auth;

public class B0_2 {
    public final String a;

    public B0_2(String uid) {
        this.a = uid;
    }
}
