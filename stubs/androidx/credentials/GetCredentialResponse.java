// Stand-in for androidx.credentials' GetCredentialResponse.
package androidx.credentials;

/**
 * Holds the credential in a public field, where androidx exposes it through getCredential().
 */
public class GetCredentialResponse {
    public final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }
}
