/*
 * Completes a TaskCompletionSource when run, doing different work per variant. Most variants set a
 * result directly; two first ask Crashlytics to delete or send unsent reports, and the default
 * waits for the Firebase Messaging token to be deleted. Where a try block wraps the work, an
 * exception fails the task through setException rather than escaping run.
 */
package app.dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;

public final class TaskCompletionRunnable implements Runnable {
    /**
     * Chooses the work in run; values other than 0 to 8 run the default token deletion.
     */
    public final int variant;
    /**
     * Task source completed by run; variant 4 hands it to FlutterFirebasePluginRegistry instead.
     */
    public final TaskCompletionSource source;

    public TaskCompletionRunnable(int variant, TaskCompletionSource source) {
        this.variant = variant;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0: {
                try {
                    // Variant 0 completes with a new empty HashMap rather than null.
                    source.setResult(new HashMap());
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 1: {
                try {
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 2: {
                try {
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 3: {
                try {
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            // Variant 4 passes the source on outside any try block, so an exception from that call
            // propagates out of run.
            case 4:
                FlutterFirebasePluginRegistry.a(this.source);
                return;
            case 5: {
                try {
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 6: {
                try {
                    FirebaseCrashlytics.getInstance().deleteUnsentReports();
                    // The result is set only after the Crashlytics call returns, so a throwing
                    // call fails the task instead of completing it.
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            case 7: {
                try {
                    FirebaseCrashlytics.getInstance().sendUnsentReports();
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
            // Variant 8 sets a null result with no try block around it.
            case 8:
                this.source.setResult(null);
                return;
            default: {
                try {
                    // Tasks.await blocks the running thread until deleteToken finishes; a failed
                    // deletion or an interrupted wait throws and is passed to setException.
                    Tasks.await(FirebaseMessaging.getInstance().deleteToken());
                    source.setResult(null);
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
        }
    }
}
