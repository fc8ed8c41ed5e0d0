/*
 * run calls action directly; executor is only carried for callers to submit to.
 */
package scheduler

import java.util.concurrent.Executor

/** An [action] to run on [executor]. */
class ScheduledTask(val executor: Executor, private val action: Runnable) : Runnable {
    override fun run() = action.run()
}
