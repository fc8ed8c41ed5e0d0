package playback

import android.content.BroadcastReceiver
import android.content.Context

/** A receiver and the context it is registered with. */
class ReceiverRegistration(val context: Context, val receiver: BroadcastReceiver)
