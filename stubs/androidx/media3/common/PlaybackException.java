// Stand-in for media3's PlaybackException.
package androidx.media3.common;

public class PlaybackException extends Exception {
    /**
     * Unlike media3, this keeps no error code or cause.
     */
    public PlaybackException(String message) {
        super(message);
    }
}
