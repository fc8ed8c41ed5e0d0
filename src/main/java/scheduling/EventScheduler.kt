/*
 * Holds the backends, keyed by name, and the store that events end up in. LOGGER is a single
 * shared logger named after this class.
 */
package scheduling

import backend.EventBackend
import java.util.logging.Logger
import store.EventStore

/** Schedules transport events: each goes to its backend, then into [guard]. */
class EventScheduler(val backendRegistry: Map<String, EventBackend>, val guard: EventStore) {
    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
