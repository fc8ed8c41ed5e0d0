/*
 * A plain holder; callers add, remove and switch the operations themselves.
 */
package scheduling

/** Operations waiting to run, and the one that runs now (null when none). */
class OperationQueue {
    val pendingOperations = ArrayList<Any>()
    var activeOperation: Any? = null
}
