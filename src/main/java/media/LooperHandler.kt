/*
 * post returns the handler's own result, which is false when the looper is quitting and the task
 * has been dropped.
 */
package media

import android.os.Handler

/** Posts work to the thread of [handler]'s looper. */
class LooperHandler(val handler: Handler) {
    fun post(task: Runnable): Boolean = handler.post(task)
}
