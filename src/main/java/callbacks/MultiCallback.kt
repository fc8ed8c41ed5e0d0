/*
 * Serves as both a Runnable and a channel reply. Each method casts target to the type it needs,
 * and kind is never checked, so a target of the wrong type throws ClassCastException.
 */
package callbacks

import io.flutter.plugin.common.BasicMessageChannel

/**
 * One callback for several jobs, picked by [kind]: 8 runs a scheduled task; 11 hands Dart's reply
 * to a (Any?) -> Unit.
 */
class MultiCallback(val target: Any, val kind: Int) : Runnable, BasicMessageChannel.Reply<Any?> {
    override fun run() {
        (target as Runnable).run()
    }

    @Suppress("UNCHECKED_CAST")
    override fun reply(reply: Any?) {
        (target as (Any?) -> Unit)(reply)
    }
}
