package operations

/** One queued operation and what running it does. */
class PendingOperation(val action: Runnable)
