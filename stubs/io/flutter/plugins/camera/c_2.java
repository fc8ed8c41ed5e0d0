// Stand-in for the camera plug-in's error callback holder: the camera it reports for.
package io.flutter.plugins.camera;

public class c_2 {
    public final i c;

    public c_2(i camera) {
        this.c = camera;
    }
}
