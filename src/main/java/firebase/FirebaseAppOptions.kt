/*
 * A mutable holder whose fields are all nullable and start null. toOptionsMessage in CorePlugin
 * fills the first seven.
 */
package firebase

/** A Firebase app's options as Dart sends them, and the app setting to keep beside them. */
class FirebaseAppOptions {
    var apiKey: String? = null
    var appId: String? = null
    var databaseUrl: String? = null
    var messagingSenderId: String? = null
    var projectId: String? = null
    var storageBucket: String? = null
    var trackingId: String? = null
    var appSetting: Any? = null
}
