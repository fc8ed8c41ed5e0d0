// Stand-in for Crashlytics' core, a cloud service: keeps each logged exception with its custom keys.
package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    public final List<Object[]> loggedExceptions = new ArrayList<>();

    public static void i(CrashlyticsCore core, Throwable throwable, Map<String, String> customKeys) {
        core.loggedExceptions.add(new Object[] {throwable, customKeys});
    }
}
