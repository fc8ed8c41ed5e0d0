/*
 * A single mutable flag that callers set and clear themselves.
 */
package output

/** A renderer's output, which is set up again when [needsReset] is flagged. */
class OutputRenderer {
    var needsReset = false
}
