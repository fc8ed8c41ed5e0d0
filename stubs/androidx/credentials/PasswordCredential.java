// Stand-in for androidx.credentials' PasswordCredential.
package androidx.credentials;

import android.os.Bundle;

public class PasswordCredential extends Credential {
    public final String id;
    public final String password;

    /**
     * Unlike androidx, an empty password is not rejected here.
     */
    public PasswordCredential(String id, String password, Bundle data) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", data);
        this.id = id;
        this.password = password;
    }
}
