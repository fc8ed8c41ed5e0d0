// Stand-in for one of the Firebase Auth plug-in's reply holders.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;

public class r_2 extends O_2 {
    public r_2(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
        super(list, reply);
    }
}
