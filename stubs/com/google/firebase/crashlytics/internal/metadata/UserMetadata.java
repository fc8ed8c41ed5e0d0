// Stand-in for Crashlytics' UserMetadata: keeps the user id, custom keys and rollouts it is given.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;
import java.util.Map;

public class UserMetadata {
    public String userId;
    public Map<String, String> customKeys;
    public List<?> rollouts;

    public static void c(UserMetadata metadata, String userId, Map<String, String> customKeys, List<?> rollouts) {
        metadata.userId = userId;
        metadata.customKeys = customKeys;
        metadata.rollouts = rollouts;
    }
}
