/*
 * Runnable that, when run, passes its context and event to persist on the scheduler's guard,
 * whatever its kind.
 */
package shared

import events.EventContext
import events.EventRecord
import scheduling.EventScheduler

/** Work run inside an event store's guard; kind 1 stores [event] for [context]. */
class GuardedTask(val scheduler: EventScheduler, val kind: Int, val context: EventContext, val event: EventRecord) : Runnable {
    override fun run() {
        scheduler.guard.persist(context, event)
    }
}
