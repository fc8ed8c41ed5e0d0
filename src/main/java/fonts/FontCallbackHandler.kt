/*
 * Delivers a font load's success or failure to the callback. The executor is then shut down in a
 * finally block, so an exception from the callback still stops it.
 */
package fonts

import emojidata.EmojiMetadata
import java.util.concurrent.ThreadPoolExecutor
import support.FontCallback

/** Hands the font load's outcome to [callback], then shuts the load's executor down. */
class FontCallbackHandler(private val callback: FontCallback, private val executor: ThreadPoolExecutor) {
    fun onLoaded(metadata: EmojiMetadata) {
        try {
            callback.loaded(metadata)
        } finally {
            executor.shutdown()
        }
    }

    fun onFailed(throwable: Throwable) {
        try {
            callback.fail(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
