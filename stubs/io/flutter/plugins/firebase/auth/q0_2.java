// Stand-in for the Firebase Auth plug-in's pigeon action code emails.
package io.flutter.plugins.firebase.auth;

public class q0_2 {
    public String a;
    public String b;
}
