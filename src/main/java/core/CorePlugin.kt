/*
 * Holds the application context and a process-wide map of per-app settings. It also converts
 * FirebaseOptions into the options message that Dart receives.
 */
package core

import android.content.Context
import com.google.firebase.FirebaseOptions
import firebase.FirebaseAppOptions

/** The Firebase core plug-in, which initializes Firebase apps for Dart. */
class CorePlugin(val applicationContext: Context) {
    companion object {
        /** Each app's setting, kept under its name. */
        @JvmField
        val appSettings = HashMap<String, Any>()

        /**
         * Copies seven fields one to one under the names Dart uses: applicationId goes to appId,
         * gcmSenderId to messagingSenderId and gaTrackingId to trackingId. appSetting is left
         * null.
         */
        @JvmStatic
        fun toOptionsMessage(options: FirebaseOptions): FirebaseAppOptions =
            FirebaseAppOptions().apply {
                apiKey = options.apiKey
                appId = options.applicationId
                databaseUrl = options.databaseUrl
                messagingSenderId = options.gcmSenderId
                projectId = options.projectId
                storageBucket = options.storageBucket
                trackingId = options.gaTrackingId
            }
    }
}
