/*
 * Receives Dart's reply for one identifier and logs an error naming that identifier unless the
 * reply is a list with zero or one element.
 */
package webview

import android.util.Log

/** Learns Dart's answer to removing the strong reference of instance [identifier]. */
class RemovalCallback(val identifier: Long) : (Any?) -> Unit {
    /** Dart answers [null] on success; an error list, or no answer at all, is logged. */
    override fun invoke(reply: Any?) {
        if (reply !is List<*> || reply.size > 1) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: $identifier")
        }
    }
}
