/*
 * Drives the keychain method channel end to end. The AndroidKeyStore provider is installed and the
 * plugin is attached to an in-memory messenger. Each call then goes through invokeMethod into a
 * RecordingResult. Values are kept encrypted in the "FlutterKeychain" shared preferences, and get
 * decrypts them.
 */
package standalone

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import keychain.FlutterKeychainPlugin
import keychain.KeyStoreManager
import keystore.AndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeychainPluginTest {
    private val messenger = BinaryMessenger()
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so the keystore provider is in place before the plugin attaches and
     * registers its channel.
     */
    @Before
    fun attach() {
        AndroidKeyStore.install()
        FlutterKeychainPlugin().onAttachedToEngine(FlutterPluginBinding(context, messenger))
    }

    /**
     * Returns the recorded answer, such as ["success", value], or null if the handler never
     * answered.
     */
    private fun call(method: String, arguments: Map<String, Any?>? = null): List<Any?>? {
        val result = RecordingResult()
        messenger.invokeMethod("plugin.appmire.be/flutter_keychain", MethodCall(method, arguments), result)
        return result.answer
    }

    @Test
    fun putStoresEncryptedAndGetRemoveClearWork() {
        call("put", mapOf("key" to "a", "value" to "secret one"))
        call("put", mapOf("key" to "b", "value" to "secret two"))
        val stored = context.getSharedPreferences("FlutterKeychain", Context.MODE_PRIVATE).all
        // No stored preference value contains the plaintext, so put encrypts before it writes.
        assertFalse(stored.values.any { it.toString().contains("secret") })
        assertEquals(listOf("success", "secret one"), call("get", mapOf("key" to "a")))
        call("remove", mapOf("key" to "a"))
        assertEquals(listOf("success", null), call("get", mapOf("key" to "a")))
        assertEquals(listOf("success", "secret two"), call("get", mapOf("key" to "b")))
        call("clear")
        assertEquals(listOf("success", null), call("get", mapOf("key" to "b")))
        // The kept entry survives clear, so values put afterwards still come back.
        call("put", mapOf("key" to "c", "value" to "three"))
        assertEquals(listOf("success", "three"), call("get", mapOf("key" to "c")))
    }

    @Test
    fun missingKeyUnknownMethodAndFailure() {
        // A key that was never put gives success with null, not an error.
        assertEquals(listOf("success", null), call("get", mapOf("key" to "never put")))
        assertEquals(listOf("notImplemented"), call("rename"))
        // A stored value that is no ciphertext makes decrypt fail.
        context.getSharedPreferences("FlutterKeychain", Context.MODE_PRIVATE).edit().putString("bad", "AAAA").commit()
        // Index 1 of an error answer is the error code.
        assertEquals("flutter_keychain", call("get", mapOf("key" to "bad"))!![1])
    }

    @Test
    fun keyStoreManagerMakesItsPairUnderThePackageAlias() {
        val manager = KeyStoreManager(context)
        // The alias is the package name plus ".FlutterKeychain", and building the manager leaves a
        // key under it in the platform key store; an alias that was never created returns null.
        assertEquals(context.packageName + ".FlutterKeychain", manager.ALIAS)
        val keyStore = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        assertTrue(keyStore.containsAlias(manager.ALIAS))
        assertNull(keyStore.getKey("other", null))
    }
}
