// Stand-in for Crashlytics' report coordinator: counts the reports whose sending succeeded.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public int reportsSent;

    public static boolean b(SessionReportingCoordinator coordinator, Task<?> task) {
        if (task.isSuccessful()) coordinator.reportsSent++;
        return task.isSuccessful();
    }
}
