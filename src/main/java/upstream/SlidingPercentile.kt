/*
 * A bare holder for the sample list, sort order, next index and total weight.
 */
package upstream

/** The weighted bandwidth samples of a sliding window. */
class SlidingPercentile {
    val samples = ArrayList<Any>()
    var sortOrder = -1
    var nextSampleIndex = 0
    var totalWeight = 0
}
