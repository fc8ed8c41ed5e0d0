/*
 * Holds an alias string and, when built from a Context, makes sure the Android KeyStore holds an
 * RSA key pair under that alias. It reads the pair with retries and generates a new one if reading
 * fails. The same alias is used as the separator when join and appendTo concatenate items, each
 * turned into a CharSequence. parseCodecString reads bytes from a BitReader, builds a codec string
 * and wraps it through the (String, Int) constructor, so ALIAS then holds that codec string.
 */
package keychain

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import buffer.BitReader

import java.io.IOException
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import java.util.Objects

import javax.security.auth.x500.X500Principal

open class KeyStoreManager {
    /**
     * Each constructor assigns ALIAS exactly once.
     */
    @JvmField
    val ALIAS: String

    constructor(context: Context) {
        // For example, package "com.example.app" gives alias "com.example.app.FlutterKeychain".
        ALIAS = context.packageName + ".FlutterKeychain"
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The KeyStore must be loaded before entries can be read.
        keyStore.load(null)

        var privateKey: PrivateKey? = null
        var publicKey: PublicKey? = null
        // nbRetries counts 1 to 5 and grows only on a failed attempt, so the loop ends after the
        // first success or the fifth failure.
        var nbRetries = 1

        // Try to read the key pair up to five times
        while (nbRetries < 6) {
            try {
                // A missing entry makes getKey return null, and casting null to PrivateKey throws,
                // which counts as a failed attempt.
                privateKey = keyStore.getKey(ALIAS, null) as PrivateKey
                // If the key is read but the certificate is not, privateKey stays set while
                // publicKey stays null, so the check below still regenerates.
                publicKey = keyStore.getCertificate(ALIAS).publicKey
            } catch (e: Exception) {
                nbRetries++
                continue
            }
            break
        }

        // If no key pair could be read, create one; if it still can't be read, drop the entry and create it again.
        if (privateKey == null || publicKey == null) {
            createKeyPair()
            try {
                privateKey = keyStore.getKey(ALIAS, null) as PrivateKey
                publicKey = keyStore.getCertificate(ALIAS).publicKey
            } catch (e: Exception) {
                // After deletion, a leftover privateKey from the read above still fails the next
                // check because publicKey is null.
                keyStore.deleteEntry(ALIAS)
            }
            // The keys live only in locals, so the constructor's lasting effect is the KeyStore
            // entry itself.
            if (privateKey == null || publicKey == null) {
                createKeyPair()
            }
        }
    }

    constructor(value: String, kind: Int) {
        // Any kind other than 2 stores value unchanged; parseCodecString passes 1.
        when (kind) {
            2 -> {
                Objects.requireNonNull(value)
                ALIAS = value
            }
            else -> ALIAS = value
        }
    }

    constructor(other: KeyStoreManager) {
        // Copies only the alias and touches no KeyStore.
        ALIAS = other.ALIAS
    }

    // Appends the items, separated by ALIAS
    open fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        // For example, with ALIAS "x", items "a" and 1 give "ax1"; an empty iterator appends
        // nothing.
        try {
            if (iterator.hasNext()) {
                builder.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    builder.append(ALIAS as CharSequence)
                    builder.append(toCharSequence(iterator.next()))
                }
            }
        } catch (e: IOException) {
            // An IOException is rethrown as an AssertionError.
            throw AssertionError(e)
        }
    }

    // Generates a new key pair and stores it into Android KeyStore
    open fun createKeyPair() {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // The certificate is valid from now until 25 years later.
        end.add(Calendar.YEAR, 25)

        val kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        // The key allows both encryption and decryption, uses a SHA-256 digest, needs no user
        // authentication, and gets serial number 1 and subject CN=alias.
        val spec =
                KeyGenParameterSpec.Builder(
                        ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(X500Principal("CN=$ALIAS"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        // WARNING: PKCS1 padding is vulnerable to padding oracle attacks
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setUserAuthenticationRequired(false)
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start.time)
                        .setCertificateNotAfter(end.time)
                        .build()
        kpg.initialize(spec)
        // The pair is stored under ALIAS as a side effect, and the returned object is discarded.
        kpg.generateKeyPair()
    }

    open fun join(iterable: Iterable<*>): String {
        val iterator = iterable.iterator()
        val builder = StringBuilder()
        appendTo(builder, iterator)
        return builder.toString()
    }

    open fun toCharSequence(o: Any?): CharSequence {
        // A null item throws NullPointerException; other non-CharSequence values use toString.
        Objects.requireNonNull(o)
        if (o is CharSequence) {
            return o
        }
        return o.toString()
    }

    companion object {
        // Builds a codec string such as "dvhe.05.06" from the profile and level bytes
        @JvmStatic
        fun parseCodecString(reader: BitReader): KeyStoreManager? {
            // Worked example: third byte 0x13 gives profile 9 with low bit 1, and fourth byte 0x08
            // shifted right by 3 gives 1, so level is 1 | 32 = 33 and the result is "dvav.09.33".
            reader.skipBytes(2)
            val firstByte = reader.readUnsignedByte()
            val profile = firstByte shr 1
            val level = ((reader.readUnsignedByte() shr 3) and 0x1f) or ((firstByte and 1) shl 5)
            val prefix: String
            // Profiles 4, 5, 7 and 8 map to "dvhe", 9 to "dvav", 10 to "dav1", and any other
            // profile returns null.
            if (profile != 4 && profile != 5 && profile != 7 && profile != 8) {
                if (profile == 9) {
                    prefix = "dvav"
                } else {
                    if (profile != 10) {
                        return null
                    }
                    prefix = "dav1"
                }
            } else {
                prefix = "dvhe"
            }
            // Values below 10 get a leading zero, so profile 10 gives ".10" and level 6 gives
            // ".06"; level lies between 0 and 63.
            val codecs = StringBuilder(prefix).append(if (profile < 10) ".0" else ".").append(profile)
                    .append(if (level < 10) ".0" else ".").append(level).toString()
            return KeyStoreManager(codecs, 1)
        }
    }
}
