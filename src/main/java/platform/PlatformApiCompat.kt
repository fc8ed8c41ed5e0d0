/*
 * Gathers static wrappers over newer platform APIs. Two of them read a credential result out of an
 * Intent and convert the framework types into androidx.credentials types through
 * CredentialExceptionFactory and CredentialBundleParser, returning null when the extra is absent.
 * All the others forward one call to an accessibility, input, back-gesture or activity-options
 * object and return its value unchanged.
 */
package platform

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Rect
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent

import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException

import credentialerrors.CredentialExceptionFactory
import credentialparsing.CredentialBundleParser

object PlatformApiCompat {
    @JvmStatic
    fun getCredentialException(intent: Intent): GetCredentialException? {
        // The typed lookup yields null when the extra is absent or is not of the requested class,
        // and the elvis operator then returns null at once.
        val exception =
            intent.getSerializableExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
                android.credentials.GetCredentialException::class.java
            )
                ?: return null
        // Only the message and the type string carry over into the androidx exception.
        return CredentialExceptionFactory.create(exception.message, exception.type)
    }

    @JvmStatic
    fun getCredentialResponse(intent: Intent): GetCredentialResponse? {
        // The parcelable response is unwrapped to its credential, and an absent extra returns null
        // before the credential is touched.
        val credential =
            (intent
                .getParcelableExtra(
                    "android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
                    android.credentials.GetCredentialResponse::class.java
                )
                ?: return null)
                .credential

        // The credential's data bundle and type string are parsed into an androidx credential,
        // which is wrapped in a new response.
        val response = CredentialBundleParser.parse(credential.data, credential.type)
        return GetCredentialResponse(response)
    }

    @JvmStatic
    fun getScrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        // Returns the shared platform constant rather than creating a new action.
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    @JvmStatic
    fun getAxisVelocity(velocityTracker: VelocityTracker, axis: Int): Float {
        // The axis is forwarded unchanged, so the result holds for that axis only.
        return velocityTracker.getAxisVelocity(axis)
    }

    @JvmStatic
    fun getBoundsInWindow(node: AccessibilityNodeInfo, outBounds: Rect) {
        // The result is written into outBounds in place, and nothing is returned.
        node.getBoundsInWindow(outBounds)
    }

    @JvmStatic
    fun getContainerTitle(childNode: AccessibilityNodeInfo): CharSequence? {
        return childNode.containerTitle
    }

    @JvmStatic
    fun getScaledMaximumFlingVelocity(
        viewConfiguration: ViewConfiguration,
        deviceId: Int,
        axis: Int,
        source: Int
    ): Int {
        // deviceId, axis and source are forwarded unchanged, so the limit depends on that input
        // device and axis.
        return viewConfiguration.getScaledMaximumFlingVelocity(deviceId, axis, source)
    }

    @JvmStatic
    fun getScaledMinimumFlingVelocity(
        viewConfiguration: ViewConfiguration,
        deviceId: Int,
        axis: Int,
        source: Int
    ): Int {
        // Takes the same three arguments as the maximum lookup above, which lets callers get both
        // bounds for one device.
        return viewConfiguration.getScaledMinimumFlingVelocity(deviceId, axis, source)
    }

    @JvmStatic
    fun isAccessibilityDataSensitive(node: AccessibilityNodeInfo): Boolean {
        return node.isAccessibilityDataSensitive
    }

    @JvmStatic
    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    @JvmStatic
    fun disableShareIdentity(activityOptions: ActivityOptions) {
        // The flag is always false, so this wrapper can only turn identity sharing off.
        activityOptions.setShareIdentityEnabled(false)
    }

    @JvmStatic
    fun getSwipeEdge(backEvent: BackEvent): Int {
        // Returns the edge value exactly as the platform reports it.
        return backEvent.swipeEdge
    }

    @JvmStatic
    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    @JvmStatic
    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
