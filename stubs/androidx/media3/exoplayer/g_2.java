// Stand-in for media3's decoder counters: dropped (g) and rendered (e) frames.
package androidx.media3.exoplayer;

public class g_2 {
    public int g;
    public int e;
}
