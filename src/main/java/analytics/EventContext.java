/*
 * Holds an immutable pair, fixed at construction, of an event's time in milliseconds and the media
 * period it belongs to.
 */
package analytics;

/**
 * When a playback event happened, and the media period it belongs to (null when none).
 */
public final class EventContext {
    public final long realtimeMs;
    public final Object mediaPeriod;

    public EventContext(long realtimeMs, Object mediaPeriod) {
        this.realtimeMs = realtimeMs;
        this.mediaPeriod = mediaPeriod;
    }
}
