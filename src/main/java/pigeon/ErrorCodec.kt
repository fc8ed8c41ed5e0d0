/*
 * Delegates to ErrorReplies so that this API's errors use the same three-element list shape.
 */
package pigeon

/** The reply list that tells Dart a call of this API failed, as [ErrorReplies] makes it. */
object ErrorCodec {
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = ErrorReplies.wrapError(exception)
}
