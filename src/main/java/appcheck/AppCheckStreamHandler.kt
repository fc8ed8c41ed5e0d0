/*
 * Adapts App Check token changes to a Flutter event stream. onListen registers a listener that
 * sends each token to Dart as a map under "token". onCancel unregisters that listener.
 */
package appcheck

import com.google.firebase.appcheck.FirebaseAppCheck
import io.flutter.plugin.common.EventChannel

/** Streams each new App Check token to Dart while it is listened to. */
class AppCheckStreamHandler(private val appCheck: FirebaseAppCheck) : EventChannel.StreamHandler {
    private var listener: FirebaseAppCheck.AppCheckListener? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        val tokenListener = FirebaseAppCheck.AppCheckListener { token -> events.success(mapOf("token" to token)) }
        // The listener is kept so that onCancel can remove this exact listener from App Check.
        listener = tokenListener
        appCheck.addAppCheckListener(tokenListener)
    }

    override fun onCancel(arguments: Any?) {
        listener?.let { appCheck.removeAppCheckListener(it) }
        // Clearing the field makes a repeated onCancel do nothing.
        listener = null
    }
}
