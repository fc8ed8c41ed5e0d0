// Stand-in for the camera plug-in's reply holder: the reply list and the channel reply it goes back on.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.Arrays;

public class S_2 {
    public final ArrayList<Object> a;
    public final BasicMessageChannel.Reply<Object> b;

    public S_2(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
        this.a = list;
        this.b = reply;
    }

    public void a(Messages$FlutterError error) {
        b.reply(new ArrayList<>(Arrays.asList(error.code, error.getMessage(), error.details)));
    }
}
