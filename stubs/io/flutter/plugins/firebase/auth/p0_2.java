// Stand-in for the Firebase Auth plug-in's pigeon action code info: its operation and emails.
package io.flutter.plugins.firebase.auth;

public class p0_2 {
    public GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation a;
    public q0_2 b;
}
