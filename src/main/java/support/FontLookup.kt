/*
 * Finds a content provider for the load-emoji-font intent that belongs to a system app, and wraps
 * a FontWorker built from that provider's authority.
 */
package support

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import fonts.FontWorker

/** The emoji font of a system font provider, loaded by [worker]. */
class FontLookup(val worker: FontWorker) {
    companion object {
        /** The first system app's provider of the emoji font, or null when the device has none. */
        @JvmStatic
        fun find(context: Context): FontLookup? {
            // Results without providerInfo are dropped, and only a provider whose application has
            // FLAG_SYSTEM set is accepted, so an installed non-system app is never chosen; the
            // first match in query order wins.
            val provider = context.packageManager
                .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .mapNotNull { it.providerInfo }
                .firstOrNull { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
                ?: return null
            return FontLookup(FontWorker(context, provider.authority, "emojicompat-emoji-font"))
        }
    }
}
