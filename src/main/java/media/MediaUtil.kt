package media

import android.os.Build

/** Facts about the device that media code logs and checks. */
object MediaUtil {
    val deviceInfo: String = "${Build.DEVICE}, ${Build.MODEL}, ${Build.MANUFACTURER}, ${Build.VERSION.SDK_INT}"
}
