package credentialerrors

import androidx.credentials.exceptions.GetCredentialException

/** Turns the platform's credential failure into the androidx one. */
object CredentialExceptionFactory {
    /** Both libraries name failure types with the same strings, so the type carries over as it is. */
    @JvmStatic
    fun create(message: String?, type: String): GetCredentialException = GetCredentialException(type, message)
}
