/*
 * Reads the insets of the current window metrics from the context's WindowManager and wraps them
 * as WindowInsetsCompat without a view.
 */
package window.insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {
  fun currentInsets(context: Context): WindowInsetsCompat {
    return WindowInsetsCompat.toWindowInsetsCompat(
      context.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets,
      null
    )
  }
}
