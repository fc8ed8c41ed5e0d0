// Stand-in for a media3 queue helper: the queue's entry that the player plays now.
package androidx.appcompat.widget;

import androidx.media3.common.K;
import androidx.media3.exoplayer.D_2;
import com.google.common.collect.ImmutableList;
import media.TrackGroupInfo;

public class w_2 {
    public static TrackGroupInfo d(D_2 player, ImmutableList<?> queue, TrackGroupInfo playing, K period) {
        if (queue.contains(playing)) return playing;
        return queue.isEmpty() ? null : (TrackGroupInfo) queue.get(0);
    }
}
