/*
 * A fun interface, so Kotlin callers can pass a lambda that takes the nullable error.
 */
package schedule

/** Learns whether an event was scheduled: null on success, else the failure. */
fun interface ScheduleCallback {
    fun onScheduled(error: Exception?)
}
