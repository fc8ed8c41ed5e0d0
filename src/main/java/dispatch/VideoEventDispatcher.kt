/*
 * Keeps a Listener, which in turn holds the D_2 instance it was given.
 */
package dispatch

import androidx.media3.exoplayer.D_2

/** Sends a video renderer's events to the player that [listener] stands for. */
class VideoEventDispatcher(val listener: Listener) {
    class Listener(val player: D_2)
}
