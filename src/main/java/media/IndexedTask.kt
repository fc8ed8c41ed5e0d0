/*
 * A Runnable that, when run, adds value to the audio component's announcedSessionIds; kind is
 * never read.
 */
package media

import androidx.media3.exoplayer.D_2

/** Announces the audio session id [value] on the player's audio component; [kind] names the job. */
class IndexedTask(val target: D_2.AudioComponent, val value: Int, val kind: Int) : Runnable {
    override fun run() {
        target.announcedSessionIds.add(value)
    }
}
