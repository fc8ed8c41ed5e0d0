// Stand-in for androidx.credentials' GetCredentialException: a failure with its type.
package androidx.credentials.exceptions;

public class GetCredentialException extends Exception {
    public final String type;

    public GetCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }
}
