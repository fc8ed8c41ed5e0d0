// Stand-in for media3's holder of the analytics collector that a queue update goes to.
package androidx.media3.exoplayer;

import stats.StatsCollector;

public class U_2 {
    public final StatsCollector c;

    public U_2(StatsCollector collector) {
        this.c = collector;
    }
}
