// Stand-in for Firebase Auth's ActionCodeEmailInfo.
package com.google.firebase.auth;

public class ActionCodeEmailInfo extends ActionCodeInfo {
    private final String previousEmail;

    public ActionCodeEmailInfo(String email, String previousEmail) {
        super(email);
        this.previousEmail = previousEmail;
    }

    public String getPreviousEmail() {
        return previousEmail;
    }
}
