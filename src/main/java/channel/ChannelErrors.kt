/*
 * Delegates to ErrorReplies so that this channel's errors use the same three-element reply shape.
 */
package channel

import pigeon.ErrorReplies

/** The reply list that tells Dart a call on this channel failed, as [ErrorReplies] makes it. */
object ChannelErrors {
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = ErrorReplies.wrapError(exception)
}
