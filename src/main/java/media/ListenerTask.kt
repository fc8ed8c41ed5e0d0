/*
 * A Runnable that, when run, passes config to the listener's onAudioTrackReleased; kind is never
 * read.
 */
package media

import androidx.media3.common.c_2

/** Tells [listener] that the audio track set up as [config] was released; [kind] names the job. */
class ListenerTask(val kind: Int, val listener: c_2, val config: Any) : Runnable {
    override fun run() {
        listener.onAudioTrackReleased(config)
    }
}
