/*
 * Normalizes any exception into the generated FlutterError. Wrapped failures are unwrapped
 * recursively, FlutterErrors pass through unchanged, and auth errors get a code derived from their
 * error code.
 */
package errors;

import com.google.firebase.auth.FirebaseAuthException;

import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$FlutterError;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Maps an auth failure to the FlutterError that Dart receives.
 */
public final class ExceptionMapper {
    private ExceptionMapper() {
    }

    /**
     * An auth error code such as ERROR_INVALID_EMAIL becomes "invalid-email"; a failure that
     * wraps another is mapped by its cause; anything else is "unknown".
     */
    public static GeneratedAndroidFirebaseAuth$FlutterError toFlutterError(Exception e) {
        // Only a cause that is an Exception is followed. An ExecutionException whose cause is an
        // Error or null falls through to "unknown" with its own message.
        if (e instanceof ExecutionException && e.getCause() instanceof Exception) {
            return toFlutterError((Exception) e.getCause());
        }
        if (e instanceof GeneratedAndroidFirebaseAuth$FlutterError) {
            return (GeneratedAndroidFirebaseAuth$FlutterError) e;
        }
        if (e instanceof FirebaseAuthException) {
            // ERROR_INVALID_EMAIL becomes INVALID_EMAIL here, then invalid-email on the next line.
            // A code without the prefix is only lowercased and hyphenated.
            String code = ((FirebaseAuthException) e).getErrorCode().replaceFirst("^ERROR_", "");
            return new GeneratedAndroidFirebaseAuth$FlutterError(code.toLowerCase(Locale.ROOT).replace('_', '-'), e.getMessage(), null);
        }
        // A null argument also reaches this line, because instanceof is false for null; it gets
        // the fixed message.
        return new GeneratedAndroidFirebaseAuth$FlutterError("unknown", e == null ? "An unknown error occurred." : e.getMessage(), null);
    }
}
