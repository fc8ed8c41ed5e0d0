/*
 * Serializes tasks onto any executor. Each task is wrapped so that finishing it, even by throwing,
 * starts the next task in the queue.
 */
package executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs what it is given on [delegate], one at a time, in the order given. */
class SerialExecutor(private val delegate: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    fun submit(task: Runnable) = execute(task)

    @Synchronized
    override fun execute(task: Runnable) {
        tasks.add(Runnable {
            try {
                task.run()
            } finally {
                scheduleNext()
            }
        })
        // Only a task that arrives while nothing is active starts the chain. Later tasks wait for
        // the running task's finally block to poll them.
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        // poll returns null on an empty queue, which makes active null, so the next execute
        // restarts the chain.
        active = tasks.poll()
        active?.let { delegate.execute(it) }
    }
}
