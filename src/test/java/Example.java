/*
 * Drives the keychain plug-in, then one analytics dispatch task, under Robolectric, printing each
 * outcome instead of asserting it. The plug-in is attached through a binding over the test
 * application and a BinaryMessenger created here. Each send then posts a MethodCall on the
 * keychain channel and prints whatever the Result receives. The calls run put, get, remove, get,
 * put, clear and get on a single key, so the output shows the value before and after removal and
 * clearing.
 */
import app.dispatch.AnalyticsPlugin;
import app.dispatch.DispatchTask;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import keychain.FlutterKeychainPlugin;
import keystore.AndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: attaches the keychain plug-in, sends it Dart's calls, then runs one dispatch class. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String CHANNEL = "plugin.appmire.be/flutter_keychain";

    @Test
    public void run() {
        AndroidKeyStore.install();
        BinaryMessenger messenger = new BinaryMessenger();
        new FlutterKeychainPlugin().onAttachedToEngine(new FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));

        send(messenger, "put", Map.of("key", "greeting", "value", "hello"));
        send(messenger, "get", Map.of("key", "greeting"));
        send(messenger, "remove", Map.of("key", "greeting"));
        send(messenger, "get", Map.of("key", "greeting"));
        send(messenger, "put", Map.of("key", "greeting", "value", "again"));
        // clear is sent with null arguments, so its printed line shows null where the map would
        // be.
        send(messenger, "clear", null);
        send(messenger, "get", Map.of("key", "greeting"));

        AnalyticsPlugin analytics = new AnalyticsPlugin();
        analytics.analytics = new FirebaseAnalytics();
        TaskCompletionSource<Object> completion = new TaskCompletionSource<>();
        // Kind 0 with user-42 is expected to set the analytics user id and complete the source;
        // the print shows both effects.
        new DispatchTask(analytics, 0, "user-42", completion).run();
        System.out.println("DispatchTask kind 0: task successful " + completion.getTask().isSuccessful() + ", user id " + analytics.analytics.userId);
    }

    private static void send(BinaryMessenger messenger, String method, Map<String, Object> arguments) {
        // Only one of the three Result branches is expected per call; nothing is asserted, so the
        // printed lines must be read by hand.
        messenger.invokeMethod(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(method + " " + arguments + " -> " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(method + " " + arguments + " -> error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                // Unlike the other branches, this one prints the method name without its
                // arguments.
                System.out.println(method + " -> not implemented");
            }
        });
    }
}
