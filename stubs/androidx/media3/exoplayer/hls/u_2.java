// Stand-in for a media3 string helper: a filter of the form "column = value".
package androidx.media3.exoplayer.hls;

public class u_2 {
    public static String c(Integer value, String prefix) {
        return prefix + value;
    }
}
