// Stand-in for the camera plug-in's camera: its background thread and its messenger to Dart.
package io.flutter.plugins.camera;

import android.os.HandlerThread;

public class i {
    public final HandlerThread t_2 = new HandlerThread("CameraBackground");
    public final w_2 h;

    public i(w_2 messenger) {
        this.h = messenger;
    }
}
