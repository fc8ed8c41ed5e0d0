/*
 * A listener event that casts the listener to AnalyticsCallback and calls onEvent with index; any
 * other listener type throws ClassCastException.
 */
package webview

import analytics.AnalyticsCallback
import listeners.ListenerEvent

/** Tells an analytics listener the event of [index]. */
open class IndexedCallback(val index: Int) : ListenerEvent {
    override fun invoke(listener: Any?) {
        (listener as AnalyticsCallback).onEvent(index)
    }
}
