// Stand-in for Firebase Analytics, a cloud service: keeps what it is told.
package com.google.firebase.analytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    public String userId;
    public final Map<String, String> userProperties = new HashMap<>();
    public long sessionTimeoutDuration;

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }
}
