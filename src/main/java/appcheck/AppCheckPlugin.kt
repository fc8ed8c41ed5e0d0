/*
 * Keeps one token stream handler per event channel and looks up the App Check instance of a named
 * Firebase app.
 */
package appcheck

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/** The App Check plug-in: its messenger to Dart and the token stream handler of each channel. */
class AppCheckPlugin(val messenger: BinaryMessenger) {
    val streamHandlers = HashMap<EventChannel, AppCheckStreamHandler>()

    /**
     * The call's arguments must hold an "appName" string. If the key is missing, the cast fails.
     * If no app of that name has been initialized, FirebaseApp.getInstance throws.
     */
    companion object {
        /** The App Check instance of the app named by the call's "appName". */
        @JvmStatic
        fun getAppCheck(arguments: Map<String, Any?>): FirebaseAppCheck =
            FirebaseAppCheck.getInstance(FirebaseApp.getInstance(arguments["appName"] as String))
    }
}
