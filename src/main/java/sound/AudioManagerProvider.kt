/*
 * Looks up a context's audio system service and casts the result to AudioManager.
 */
package sound

import android.content.Context
import android.media.AudioManager

/** Hands out the AudioManager of a context. */
object AudioManagerProvider {
    @JvmStatic
    fun getAudioManager(context: Context): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
