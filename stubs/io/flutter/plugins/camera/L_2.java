// Stand-in for the camera plug-in's pigeon codec.
package io.flutter.plugins.camera;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class L_2 {
    public static final MessageCodec<Object> a = StandardMessageCodec.INSTANCE;
}
