/*
 * Builds the three-element error list that a failed pigeon reply carries.
 */
package pigeon

/** The reply list that tells Dart a call failed. */
object ErrorReplies {
    /** [code, message, details] of a FlutterError; of any other failure, its class, text and cause. */
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        if (exception is FlutterError) {
            // A FlutterError keeps its own code and details, so Dart sees exactly what the thrower
            // chose.
            listOf(exception.code, exception.message, exception.details)
        } else {
            // The stack trace goes into details, so Dart can see where the native failure was
            // thrown.
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception)
            )
        }
}
