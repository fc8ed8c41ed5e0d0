/*
 * Encrypts strings with AES-256-GCM and a random IV for each value. It uses one AES key, which is
 * created once, wrapped with the RSA key stored in the Android keystore under manager.ALIAS, and
 * saved in preferences. The key is loaded or created during construction, so that keystore entry
 * must already exist before the first instance is made. encrypt and decrypt share the key: the
 * output of encrypt holds the IV followed by the ciphertext and its tag, and decrypt splits them
 * apart in the same layout.
 */
package keychain

import android.content.SharedPreferences
import android.util.Base64
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts values with an AES key. The key is kept in [preferences] under the entry that clear
 * keeps, wrapped by the RSA pair that [manager] names in the device keystore.
 */
class KeychainEncryptor(private val preferences: SharedPreferences, private val manager: KeyStoreManager) {
    /**
     * The key is built in the constructor, so a keystore or preferences failure surfaces as soon
     * as the object is made.
     */
    private val secretKey: SecretKey = loadOrCreateKey()

    /** Base64 of a fresh IV followed by the AES-GCM ciphertext; null stays null. */
    fun encrypt(input: String?): String? {
        if (input == null) return null
        // 12 bytes is the standard GCM nonce size. A fresh nonce on every call keeps nonces from
        // repeating under the one key.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(AES_MODE)
        // 128 is the tag length in bits, so the output is 16 bytes longer than the plaintext. For
        // example, a 5-byte string becomes 12 + 5 + 16 = 33 bytes before Base64.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(input.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
    }

    fun decrypt(input: String?): String? {
        if (input == null) return null
        val bytes = Base64.decode(input, Base64.DEFAULT)
        val cipher = Cipher.getInstance(AES_MODE)
        // The first 12 decoded bytes are the IV and the rest is the ciphertext plus its tag. If
        // any byte was altered, tag verification fails and doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun loadOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val rsa = Cipher.getInstance(RSA_MODE)
        val wrapped = preferences.getString(KEY_ENTRY, null)
        if (wrapped != null) {
            rsa.init(Cipher.DECRYPT_MODE, keyStore.getKey(manager.ALIAS, null) as PrivateKey)
            // The stored AES key is unwrapped with the private half of the keystore pair, looked
            // up by alias.
            return SecretKeySpec(rsa.doFinal(Base64.decode(wrapped, Base64.DEFAULT)), "AES")
        }
        // This happens only when preferences hold no wrapped key. From then on the stored key is
        // reused, so values stay decryptable by later instances.
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        rsa.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(manager.ALIAS).publicKey)
        // commit writes synchronously, so the wrapped key is saved before the new key is returned
        // for use.
        preferences.edit().putString(KEY_ENTRY, Base64.encodeToString(rsa.doFinal(key.encoded), Base64.DEFAULT)).commit()
        return key
    }

    companion object {
        /** The entry that FlutterKeychainPlugin's clear keeps. */
        private const val KEY_ENTRY = "W0n5hlJtrAH0K8mIreDGxtG"
        private const val AES_MODE = "AES/GCM/NoPadding"
        private const val RSA_MODE = "RSA/ECB/PKCS1Padding"
        private const val IV_SIZE = 12
    }
}
