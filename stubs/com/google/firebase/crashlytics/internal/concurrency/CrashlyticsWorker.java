// Stand-in for Crashlytics' worker: continues a task with a runnable, or with a success continuation.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashlyticsWorker {
    public static Task<Object> d(Runnable runnable, Task<?> task) {
        // Runs at once and ignores task; the real worker queues it.
        runnable.run();
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public static Task<Object> e(SuccessContinuation<Object, Object> continuation, Task<?> task) {
        if (!task.isSuccessful()) return (Task<Object>) task;
        try {
            return continuation.then(task.getResult());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
