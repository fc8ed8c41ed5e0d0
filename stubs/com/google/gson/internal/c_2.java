// Stand-in for a pigeon reply handler: hands Dart's reply to the callback, or a connection error when none came.
package com.google.gson.internal;

import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.jvm.functions.Function1;

public class c_2 implements BasicMessageChannel.Reply<Object> {
    private final Function1<Object, ?> callback;
    private final String channelName;
    public final int kind;

    public c_2(Function1<Object, ?> callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        callback.invoke(reply != null ? reply : new IllegalStateException("Unable to establish connection on channel: '" + channelName + "'."));
    }
}
