// Stand-in for the Flutter engine's PlatformViewsController: counts the deferred calls it receives.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int calls;

    public static void c(PlatformViewsController controller) {
        controller.calls++;
    }
}
