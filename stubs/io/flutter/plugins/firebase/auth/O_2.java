// Stand-in for the Firebase Auth plug-in's reply holder: the reply list and the channel reply it goes back on.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import kotlin.reflect.w_2;

public class O_2 {
    public final ArrayList<Object> a;
    public final BasicMessageChannel.Reply<Object> b;

    public O_2(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
        this.a = list;
        this.b = reply;
    }

    public void a(GeneratedAndroidFirebaseAuth$FlutterError error) {
        b.reply(w_2.i(error));
    }
}
