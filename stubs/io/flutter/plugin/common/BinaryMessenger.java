// Stand-in for the Flutter engine's BinaryMessenger: an in-process host that hands each call or message to the handler set on its channel's name and keeps what was sent to Dart.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    /** The handler set on each channel name: a MethodCallHandler or a StreamHandler. */
    public final Map<String, Object> handlers = new HashMap<>();
    /** Every message sent to Dart, as {channel name, message}. */
    public final List<Object[]> sentToDart = new ArrayList<>();

    void setHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** No Dart side listens here, so a sender that waits for a reply gets null, as the engine answers an unheard message. */
    synchronized <T> void send(String channel, T message, BasicMessageChannel.Reply<T> reply) {
        // The message is kept as the object given, not encoded to bytes as Flutter's messenger
        // sends it.
        sentToDart.add(new Object[] {channel, message});
        // The reply runs at once on the sending thread, while Flutter calls it later on the
        // platform thread.
        if (reply != null) reply.reply(null);
    }

    /** Dart's side of a MethodChannel call. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        ((MethodChannel.MethodCallHandler) handlers.get(channel)).onMethodCall(call, result);
    }

    /** Dart's side of listening on an EventChannel. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, events);
    }
}
