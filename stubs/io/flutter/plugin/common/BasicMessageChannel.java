// Stand-in for the Flutter engine's BasicMessageChannel: sends its message to Dart through the in-process BinaryMessenger.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * The codec is ignored here; Flutter encodes every message with it.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, message, callback);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
