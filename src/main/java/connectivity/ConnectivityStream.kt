/*
 * Bundles the Dart event sink with a Connectivity wrapper around the system ConnectivityManager.
 */
package connectivity

import android.net.ConnectivityManager
import io.flutter.plugin.common.EventChannel

/** Streams the connection's types to Dart through [events]. */
class ConnectivityStream(val events: EventChannel.EventSink, val connectivity: Connectivity) {
    class Connectivity(val manager: ConnectivityManager)
}
