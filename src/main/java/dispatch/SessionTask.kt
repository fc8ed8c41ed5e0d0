/*
 * Runs one of two deferred actions chosen by kind. With kind 0 it sends an event for a
 * dispatcher's player, carrying the argument and timeout. With kind 1 it sets the analytics
 * session timeout and completes a task source. Each public constructor fixes kind, so argument is
 * a listener object for kind 0 and a TaskCompletionSource for kind 1.
 */
package dispatch

import app.dispatch.AnalyticsPlugin
import com.google.android.gms.tasks.TaskCompletionSource
import webview.IndexedCallback

class SessionTask private constructor(
    val target: Any,
    val argument: Any?,
    val timeout: Long,
    val kind: Int
) : Runnable {

    /**
     * The task source is passed as argument with kind 1, so run takes the analytics branch and
     * completes it.
     */
    constructor(plugin: AnalyticsPlugin, timeout: Long, tcs: TaskCompletionSource<*>) : this(plugin, tcs, timeout, 1)
    constructor(dispatcher: VideoEventDispatcher, listener: Any?, timeout: Long) : this(dispatcher, listener, timeout, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as VideoEventDispatcher
                val player = dispatcher.listener.player
                val collector = player.E
                // One stamp is used both for sendEvent and inside the payload object, so the event
                // and its payload carry the same stamp.
                val eventStamp = collector.createEventStamp()
                collector.sendEvent(
                    eventStamp,
                    26,
                    com.google.firebase.crashlytics.internal.common.i(eventStamp, argument, timeout)
                )
                // Listeners are only told about the first frame of the current output
                if (player.b0 === argument) {
                    val invocation = IndexedCallback(29)
                    player.y.e(26, invocation)
                }
            }
            else -> {
                val plugin = target as AnalyticsPlugin
                @Suppress("UNCHECKED_CAST")
                val tcs = argument as TaskCompletionSource<Any?>
                try {
                    val analytics = plugin.analytics
                    // A null analytics becomes an exception here, so the catch below fails the
                    // task instead of leaving it never completed.
                    if (analytics == null) {
                        throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
                    }
                    analytics.setSessionTimeoutDuration(timeout)
                    tcs.setResult(null)
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
        }
    }
}
