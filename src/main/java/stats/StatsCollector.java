/*
 * Stamps analytics events with elapsed realtime and a media period from the queue tracker, keeps
 * the latest stamp for each event flag, and passes each event to the listener set.
 * createEventStamp uses the tracker's f slot and createCurrentEventStamp its d slot. The tracker's
 * i method rebuilds the period-to-timeline map from b, d, e and f as they stand at that call, so
 * later changes to those fields show in the map only after i runs again.
 */
package stats;

import analytics.EventContext;

import android.os.SystemClock;

import androidx.media3.common.K;
import androidx.media3.exoplayer.D_2;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;

import listeners.ListenerEvent;
import listeners.ListenerSet;

import media.TrackGroupInfo;

/**
 * Collects a player's analytics events and tells them to its listeners, stamped with the media
 * period they belong to.
 */
public final class StatsCollector {
    public final D_2 player;
    public final ListenerSet listenerSet = new ListenerSet();
    public final QueueTracker queueTracker = new QueueTracker();
    /** The stamp of the last event sent under each flag. */
    public final Map<Integer, EventContext> eventStamps = new HashMap<>();

    public StatsCollector(D_2 player) {
        this.player = player;
    }

    /** A stamp at the media period being read. */
    public EventContext createEventStamp() {
        // Elapsed realtime counts from boot and keeps running through sleep, so stamps stay
        // ordered when the wall clock changes.
        return new EventContext(SystemClock.elapsedRealtime(), queueTracker.f);
    }

    /** A stamp at the media period the player plays now. */
    public EventContext createCurrentEventStamp() {
        return new EventContext(SystemClock.elapsedRealtime(), queueTracker.d);
    }

    public void sendEvent(EventContext stamp, int eventFlag, ListenerEvent event) {
        // Recorded before the listener set is called; a second event under the same flag replaces
        // the earlier stamp.
        eventStamps.put(eventFlag, stamp);
        listenerSet.e(eventFlag, event);
    }

    /**
     * The player's media period queue: a the period, b the queue, d the period the player plays
     * now, e the playing period, f the reading period, and the timeline each belongs to.
     */
    public static final class QueueTracker {
        public K a;
        public ImmutableList<?> b = ImmutableList.of();
        public TrackGroupInfo d;
        public TrackGroupInfo e;
        public TrackGroupInfo f;
        public final Map<TrackGroupInfo, Object> timelines = new HashMap<>();

        /** Puts every period of the queue under the given timeline. */
        public void i(Object timeline) {
            // Cleared first so that a period no longer in the queue loses its timeline entry.
            timelines.clear();
            // Each element of b is cast, so an element of another type throws ClassCastException.
            for (Object period : b) timelines.put((TrackGroupInfo) period, timeline);
            // d, e and f are mapped as well in case they are not in b; null slots are skipped so
            // that no null key enters the map.
            for (TrackGroupInfo period : new TrackGroupInfo[] {d, e, f}) {
                if (period != null) timelines.put(period, timeline);
            }
        }
    }
}
