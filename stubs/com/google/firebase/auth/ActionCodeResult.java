// Stand-in for Firebase Auth's ActionCodeResult.
package com.google.firebase.auth;

public class ActionCodeResult {
    private final int operation;
    private final ActionCodeInfo info;

    public ActionCodeResult(int operation, ActionCodeInfo info) {
        this.operation = operation;
        this.info = info;
    }

    public int getOperation() {
        return operation;
    }

    public ActionCodeInfo getInfo() {
        return info;
    }
}
