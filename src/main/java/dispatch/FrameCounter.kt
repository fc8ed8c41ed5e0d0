/*
 * A single mutable counter; callers raise and lower it themselves.
 */
package dispatch

/** Counts the frames that are queued and not yet released. */
class FrameCounter {
    var pendingCount = 0
}
