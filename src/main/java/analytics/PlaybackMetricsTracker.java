/*
 * Records every event index it is told in events, in the order the indices arrive. Nothing here
 * writes the other public fields, so callers set and read them directly.
 */
package analytics;

import androidx.media3.common.PlaybackException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers one playback's metrics from the events it is told.
 */
public final class PlaybackMetricsTracker implements AnalyticsCallback {
    public PlaybackException pendingError;
    public int droppedFrames;
    public int playedFrames;
    public int loadErrorType;
    public final List<Integer> events = new ArrayList<>();

    @Override
    public void onEvent(int event) {
        events.add(event);
    }
}
