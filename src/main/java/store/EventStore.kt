/*
 * Holds context and event pairs in a list; runGuarded and persist both lock the store, so a
 * guarded task and an append never overlap.
 */
package store

import events.EventContext
import events.EventRecord

/** Keeps transport events, each with its context; work on them runs one task at a time. */
class EventStore {
    val events = ArrayList<Pair<EventContext, EventRecord>>()

    fun runGuarded(task: Runnable) {
        // The monitor is reentrant, so a task that calls persist on this same store does not
        // deadlock.
        synchronized(this) { task.run() }
    }

    fun persist(context: EventContext, event: EventRecord) {
        synchronized(this) { events.add(context to event) }
    }
}
