/*
 * Fans each event out to every listener. After release, both adds and events are ignored from then
 * on.
 */
package listeners

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners that each event is told to in turn, until the set is released. */
class ListenerSet {
    /**
     * Copy-on-write lets a listener add other listeners during an event without disturbing the
     * iteration in progress.
     */
    private val listeners = CopyOnWriteArrayList<Any>()
    private var released = false

    fun add(listener: Any) {
        if (!released) listeners.add(listener)
    }

    /** Tells every listener [event]; [eventFlag] names the kind of event. */
    fun e(eventFlag: Int, event: ListenerEvent) {
        if (!released) listeners.forEach { event.invoke(it) }
    }

    fun release() {
        released = true
        listeners.clear()
    }
}
