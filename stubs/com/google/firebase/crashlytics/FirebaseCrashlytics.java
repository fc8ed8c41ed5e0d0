// Stand-in for Firebase Crashlytics, a cloud service: keeps the unsent reports and those sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    public final List<Object> unsentReports = new ArrayList<>();
    public final List<Object> sentReports = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void deleteUnsentReports() {
        unsentReports.clear();
    }

    /**
     * This moves the reports every time, while Crashlytics only acts when automatic collection is
     * off.
     */
    public void sendUnsentReports() {
        sentReports.addAll(unsentReports);
        unsentReports.clear();
    }
}
