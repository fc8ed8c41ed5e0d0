/*
 * Pairs a weakly held listener with an Observer that maps the active network to an int type code.
 */
package media

import android.content.Context
import android.net.ConnectivityManager
import java.lang.ref.WeakReference
import upstream.NetworkTypeListener

/** A change of network type for a listener that is held weakly. */
class NetworkTypeUpdate(listener: NetworkTypeListener, val observer: Observer) {
    /**
     * The reference is weak, so a pending update does not keep the listener alive; get returns
     * null once the listener has been collected.
     */
    val listenerRef = WeakReference(listener)

    /** Reads the type of the active network. */
    class Observer(private val context: Context) {
        /** 1 offline, 2 Wi-Fi, 6 cellular, 8 ethernet, 0 any other. */
        @Suppress("DEPRECATION")
        fun currentNetworkType(): Int {
            val info = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
            // Having no active network and having one that exists but is not connected both count
            // as offline.
            if (info == null || !info.isConnected) return 1
            return when (info.type) {
                ConnectivityManager.TYPE_WIFI -> 2
                ConnectivityManager.TYPE_MOBILE -> 6
                ConnectivityManager.TYPE_ETHERNET -> 8
                else -> 0
            }
        }
    }
}
