/*
 * elapsedTime starts at 0 and only callers change it; Owner just holds a target.
 */
package output

/** How long the output of [owner]'s renderer has run since it last started over. */
class OutputState(val owner: Owner) {
    var elapsedTime = 0L

    class Owner(val target: Any)
}
