/*
 * Runs the loader's work asynchronously. load stores the handler under lock first, then queues a
 * TaskDispatcher for this worker on executor.
 */
package fonts

import android.content.Context
import dispatch.TaskDispatcher
import emoji.FontMetadataLoader
import java.util.concurrent.Executor

/** Loads the emoji font on [executor], which must be set before [load]. */
class FontWorker(context: Context, authority: String, query: String) : FontMetadataLoader(context, authority, query) {
    var executor: Executor? = null

    fun load(handler: FontCallbackHandler) {
        synchronized(lock) { callback = handler }
        executor!!.execute(TaskDispatcher(this, 3))
    }
}
