// Stand-in for the camera plug-in's messenger to Dart: sends camera events on its pigeon channels.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.Collections;

public class w_2 {
    public final Api c;

    public w_2(BinaryMessenger messenger, String channelSuffix) {
        this.c = new Api(messenger, channelSuffix);
    }

    /** Sends a camera error to Dart. */
    public void b(String description) {
        new BasicMessageChannel<Object>(c.a, "dev.flutter.pigeon.camera_android.CameraEventApi.error" + c.b, L_2.a)
                .send(Collections.singletonList(description), null);
    }

    public static final class Api {
        public final BinaryMessenger a;
        public final String b;

        Api(BinaryMessenger messenger, String channelSuffix) {
            this.a = messenger;
            this.b = channelSuffix;
        }
    }
}
