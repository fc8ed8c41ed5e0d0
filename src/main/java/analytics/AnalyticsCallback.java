/*
 * Declares the one callback that carries each playback event index to a listener such as
 * PlaybackMetricsTracker.
 */
package analytics;

/**
 * A playback analytics listener, told of each event by its index.
 */
public interface AnalyticsCallback {
    void onEvent(int event);
}
