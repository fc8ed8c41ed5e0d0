/*
 * Returns a copy of an event whose metadata gains a "backend" entry naming this backend; because
 * Map plus a pair replaces an existing key, any earlier entry is overwritten.
 */
package backend

import events.EventRecord

/** A transport backend; [prepare] stamps an event with the backend's name before it is stored. */
class EventBackend(val name: String) {
    fun prepare(event: EventRecord): EventRecord = event.copy(metadata = event.metadata + ("backend" to name))
}
