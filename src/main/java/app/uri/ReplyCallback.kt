/*
 * Adapts a Kotlin function to a channel Reply; each reply value reaches the function unchanged,
 * and kind is never read.
 */
package app.uri

import io.flutter.plugin.common.BasicMessageChannel

/** Hands Dart's reply on a pigeon channel to [callback]; [kind] names the call it answers. */
class ReplyCallback(val callback: (Any?) -> Any?, val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(reply)
    }
}
