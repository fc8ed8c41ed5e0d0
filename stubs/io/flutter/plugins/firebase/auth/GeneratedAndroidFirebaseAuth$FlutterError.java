// Stand-in for the Firebase Auth plug-in's pigeon FlutterError: an error with its code, message and details.
package io.flutter.plugins.firebase.auth;

public class GeneratedAndroidFirebaseAuth$FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public GeneratedAndroidFirebaseAuth$FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
