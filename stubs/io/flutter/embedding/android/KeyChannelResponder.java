// Stand-in for the Flutter embedding's KeyChannelResponder: tells a key event's callback whether the framework handled it.
package io.flutter.embedding.android;

public class KeyChannelResponder {
    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean isHandled) {
        callback.onKeyEventHandled(isHandled);
    }
}
