// Stand-in for the device keystore, which Robolectric lacks: a JCA provider named "AndroidKeyStore" whose RSA key pairs are made under the alias of their KeyGenParameterSpec and kept in process.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStore extends Provider {
    /**
     * Entries live only in process memory and are lost when it ends, unlike Android's keystore,
     * which keeps them across runs.
     */
    static final Map<String, KeyPair> entries = new ConcurrentHashMap<>();

    private AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "Keystore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    /** Installs the provider once; the host does this before a plug-in uses the keystore. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStore());
    }

    /** A certificate that only carries its public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Gives the public key's encoding, not a certificate's; Android returns a self-signed
         * X.509 certificate.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }

        @Override public void verify(PublicKey k) {}

        @Override public void verify(PublicKey k, String sigProvider) {}

        @Override public String toString() { return "PublicKeyCertificate " + key.getAlgorithm(); }

        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("Give a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("Give a KeyGenParameterSpec");
            // Only the alias is read; key size, purposes, paddings and user-auth rules in the spec
            // are ignored, unlike Android.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The JDK's private key is exportable, so getEncoded gives its bytes, where an
                // Android keystore private key gives null.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                entries.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = entries.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = entries.get(alias);
            return pair == null ? null : new PublicKeyCertificate(pair.getPublic());
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override public void engineDeleteEntry(String alias) { entries.remove(alias); }

        @Override public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }

        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }

        @Override public int engineSize() { return entries.size(); }

        @Override public boolean engineIsKeyEntry(String alias) { return entries.containsKey(alias); }

        @Override public boolean engineIsCertificateEntry(String alias) { return false; }

        @Override public Date engineGetCreationDate(String alias) { return null; }

        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Android's keystore accepts an imported private key with its chain here.
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Keys are made by the KeyPairGenerator");
        }

        @Override public void engineStore(OutputStream stream, char[] password) {}

        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
