// Stand-in for the camera plug-in's error callback.
package io.flutter.plugins.camera;

public interface y_2 {
    void a(String message);
}
