// Stand-in for Firebase Auth's ActionCodeInfo.
package com.google.firebase.auth;

public class ActionCodeInfo {
    private final String email;

    public ActionCodeInfo(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
