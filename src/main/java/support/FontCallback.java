/*
 * A pair of callbacks for the emoji font load: loaded receives the metadata and fail receives the
 * error. A static factory also builds the NO_CURRENT_USER auth error, with null details.
 */
package support;

import emojidata.EmojiMetadata;

import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$FlutterError;

/**
 * Learns how loading the emoji font ended.
 */
public interface FontCallback {
    void loaded(EmojiMetadata metadata);

    void fail(Throwable throwable);

    /** The auth error for a call that needs a signed-in user when there is none. */
    static GeneratedAndroidFirebaseAuth$FlutterError noUser() {
        return new GeneratedAndroidFirebaseAuth$FlutterError("NO_CURRENT_USER", "No user currently signed in.", null);
    }
}
