// Stand-in for media3's player: its context, analytics collector, listeners, audio session and play state.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import listeners.ListenerSet;
import media.LooperHandler;
import stats.StatsCollector;

public class D_2 {
    public final Context e;
    public final StatsCollector E;
    public final ListenerSet y = new ListenerSet();
    public final AudioComponent O = new AudioComponent();
    /** The current video output. */
    public Object b0;
    public Object timeline;
    /**
     * Starts true here, while a newly built media3 ExoPlayer does not play when ready until it is
     * told to.
     */
    public boolean playWhenReady = true;
    public int playWhenReadyChangeReason;

    public D_2(Context context) {
        this.e = context;
        this.E = new StatsCollector(this);
    }

    public Object M() {
        return timeline;
    }

    public void m0(int reason, boolean playWhenReady) {
        this.playWhenReadyChangeReason = reason;
        this.playWhenReady = playWhenReady;
    }

    public static class AudioComponent {
        public int audioSessionId;
        /** Built with the player, on the building thread's looper, or the main looper when it has none. */
        public Object eventHandler = new LooperHandler(
                new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()));
        public final List<Integer> announcedSessionIds = new ArrayList<>();
    }

    public static class Listener {
        public final D_2 a;

        public Listener(D_2 player) {
            this.a = player;
        }
    }
}
