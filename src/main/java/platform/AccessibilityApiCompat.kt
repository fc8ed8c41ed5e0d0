/*
 * Exposes a few platform getters and one setter on AccessibilityNodeInfo, BackEvent and
 * ActivityOptions as static methods. Each makes a single platform call and returns its value
 * unchanged, adding no checks or conversion. @JvmStatic lets Java code call them directly on the
 * object.
 */
package platform

import android.app.ActivityOptions
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent

object AccessibilityApiCompat {
    @JvmStatic
    fun getChecked(info: AccessibilityNodeInfo): Int {
        return info.checked
    }

    @JvmStatic
    fun getFrameTimeMillis(backEvent: BackEvent): Long {
        return backEvent.frameTimeMillis
    }

    @JvmStatic
    fun getExpandedState(node: AccessibilityNodeInfo): Int {
        return node.expandedState
    }

    @JvmStatic
    fun getSupplementalDescription(node: AccessibilityNodeInfo): CharSequence? {
        return node.supplementalDescription
    }

    @JvmStatic
    fun isFieldRequired(info: AccessibilityNodeInfo): Boolean {
        return info.isFieldRequired
    }

    @JvmStatic
    fun setAllowPassThroughOnTouchOutside(options: ActivityOptions, allow: Boolean) {
        // The allow flag is forwarded as given.
        options.setAllowPassThroughOnTouchOutside(allow)
    }
}
