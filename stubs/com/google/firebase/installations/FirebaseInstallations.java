// Stand-in for Firebase Installations, a cloud service: counts the deferred calls it receives.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public int calls;

    public static void d(FirebaseInstallations installations) {
        installations.calls++;
    }
}
