/*
 * Process-wide mutable fields with no synchronization of their own; releaseLock is a shared
 * monitor for callers to lock.
 */
package audio

import java.util.concurrent.ExecutorService

/** What the audio track releases share: the executor they run on and how many are pending. */
object AudioTrackSink {
    @JvmField
    val releaseLock = Any()

    @JvmField
    var pendingReleaseCount = 0

    @JvmField
    var releaseExecutor: ExecutorService? = null
}
