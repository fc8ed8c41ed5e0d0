// Stand-in for the Firebase core plug-in's registry of Firebase plug-ins.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebasePluginRegistry {
    /**
     * A plain HashMap keeps each registered plug-in strongly reachable, unlike the real registry,
     * which holds them in a WeakHashMap.
     */
    public static final Map<String, FlutterFirebasePlugin> registeredPlugins = new HashMap<>();

    public static void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        registeredPlugins.put(channelName, plugin);
    }

    /** Each registered plug-in's constants for the app, under its channel name. */
    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        TaskCompletionSource<Map<String, Object>> source = new TaskCompletionSource<>();
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                Map<String, Object> constants = new HashMap<>();
                for (Map.Entry<String, FlutterFirebasePlugin> entry : registeredPlugins.entrySet()) {
                    constants.put(entry.getKey(), Tasks.await(entry.getValue().getPluginConstantsForFirebaseApp(app)));
                }
                source.setResult(constants);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Lets each registered plug-in reinitialize, then completes the source. */
    public static void a(TaskCompletionSource<Object> source) {
        try {
            for (FlutterFirebasePlugin plugin : registeredPlugins.values()) {
                Tasks.await(plugin.didReinitializeFirebaseCore());
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
