/*
 * Creates a Scheduler from the context. vsyncDurationNs stays -1 until refresh finds a default
 * display.
 */
package dispatch

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/** Renders video frames in step with the display; [scheduler] keeps the display's vsync period. */
class FrameRenderer(context: Context) {
    val scheduler = Scheduler(context)

    class Scheduler(private val context: Context) {
        /** The display's vsync period in nanoseconds, or -1 while unknown. */
        var vsyncDurationNs = -1L

        /** Reads the default display's refresh rate again. */
        fun refresh() {
            val display = context.getSystemService(DisplayManager::class.java)?.getDisplay(Display.DEFAULT_DISPLAY)
            // The period is one second divided by the refresh rate, so 60 Hz gives 16666666 ns and
            // 120 Hz gives 8333333 ns. If there is no display service or no default display, the
            // value goes back to -1.
            vsyncDurationNs = if (display != null) (1_000_000_000.0 / display.refreshRate).toLong() else -1L
        }
    }
}
