/*
 * Holds a bandwidth estimator's state: network type, country, current estimate, sample counters
 * and a sliding percentile. Samples are forwarded to listener lambdas. initialBitrateEstimate
 * picks a starting bitrate by network type, and notifyBandwidthSample suppresses repeated empty
 * reports.
 */
package upstream

import android.content.Context

/** Estimates the bandwidth from the bytes transferred, starting from an estimate for the network type. */
class BandwidthMeter(val context: Context?, val resetOnNetworkTypeChange: Boolean) {
    var networkType = 0
    var countryCode: String? = null
    var bitrateEstimate = 0L
    var streamCount = 0
    var sampleStartTimeMs = 0L
    var sampleBytesTransferred = 0L
    var totalBytesTransferred = 0L
    var totalElapsedTimeMs = 0L
    val slidingPercentile = SlidingPercentile()

    /** Told of each sample: elapsed ms, bytes, bitrate estimate. */
    val listeners = ArrayList<(Int, Long, Long) -> Unit>()
    /**
     * Starts at Long.MIN_VALUE, so the first sample is reported even when it is empty, unless its
     * estimate is exactly Long.MIN_VALUE.
     */
    private var lastReportedBitrateEstimate = Long.MIN_VALUE

    /** Wi-Fi (2) and cellular (6) have their own starting estimates; other types share one. */
    fun initialBitrateEstimate(networkType: Int): Long =
        when (networkType) {
            2 -> 6_000_000L
            6 -> 1_500_000L
            else -> 1_000_000L
        }

    /** Reports a sample, unless it is empty and the estimate is the one reported last. */
    fun notifyBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        // Example: after estimate 2000000 has been reported, a call with (0, 0, 2000000) is
        // dropped, while (0, 0, 1500000) or (5, 0, 2000000) is still sent and becomes the last
        // reported estimate.
        if (elapsedMs == 0 && bytesTransferred == 0L && bitrateEstimate == lastReportedBitrateEstimate) return
        lastReportedBitrateEstimate = bitrateEstimate
        listeners.forEach { it(elapsedMs, bytesTransferred, bitrateEstimate) }
    }
}
