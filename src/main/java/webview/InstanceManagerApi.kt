/*
 * Wraps a binary messenger and shares one lazily fetched StandardMessageCodec instance across all
 * users.
 */
package webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The instance manager's channel to Dart. */
class InstanceManagerApi(val messenger: BinaryMessenger) {
    companion object {
        val codec: Lazy<MessageCodec<Any?>> = lazy { StandardMessageCodec.INSTANCE }
    }
}
