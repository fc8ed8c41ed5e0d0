/*
 * Rebuilds a typed androidx credential from a type string and its data Bundle, and falls back to a
 * generic Credential when it can't.
 */
package credentialparsing

import android.os.Bundle
import androidx.credentials.Credential
import androidx.credentials.PasswordCredential

/** Builds the androidx credential that a type and its data bundle stand for. */
object CredentialBundleParser {
    private const val TYPE_PASSWORD = "android.credentials.TYPE_PASSWORD_CREDENTIAL"

    /** A password credential when the bundle holds one; any other credential keeps its type and data. */
    @JvmStatic
    fun parse(data: Bundle, type: String): Credential {
        if (type == TYPE_PASSWORD) {
            val id = data.getString("androidx.credentials.BUNDLE_KEY_ID")
            val password = data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")
            // The bundle must hold both the id and the password. A password-type bundle that lacks
            // either one is kept as a generic Credential of that type, with the same data.
            if (id != null && password != null) return PasswordCredential(id, password, data)
        }
        return Credential(type, data)
    }
}
