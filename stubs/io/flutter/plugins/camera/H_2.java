// Stand-in for one of the camera plug-in's reply holders.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;

public class H_2 extends S_2 {
    public H_2(ArrayList<Object> list, BasicMessageChannel.Reply<Object> reply) {
        super(list, reply);
    }
}
