// Stand-in for the camera plug-in's pigeon FlutterError: an error with its code, message and details.
package io.flutter.plugins.camera;

public class Messages$FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public Messages$FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
