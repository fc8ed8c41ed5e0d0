/*
 * A mutable record whose four fields all start null until a caller sets them.
 */
package core

import firebase.FirebaseAppOptions

/** What Dart learns of an initialized Firebase app. */
class AppInfo {
    var name: String? = null
    var options: FirebaseAppOptions? = null
    var enabled: Boolean? = null
    var constants: Map<String, Any?>? = null
}
