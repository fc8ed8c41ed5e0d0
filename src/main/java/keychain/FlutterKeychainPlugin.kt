/*
 * Bridges a Flutter method channel to a private SharedPreferences file: values are encrypted
 * before they are written and decrypted after they are read. onAttachedToEngine must run first. It
 * fills the shared companion fields preferences and encryptor and only then registers this object
 * as the handler, so onMethodCall can rely on both. Each incoming call is dispatched on its method
 * name. Any exception is logged and sent back to Dart as an error with code "flutter_keychain".
 */
package keychain

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlutterKeychainPlugin : FlutterPlugin, MethodCallHandler {
    @JvmField
    var channel: MethodChannel? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // preferences must be assigned before the encryptor is built, because the encryptor's
        // constructor receives it.
        preferences = flutterPluginBinding.applicationContext.getSharedPreferences("FlutterKeychain", Context.MODE_PRIVATE)

        // Constructing the manager loads or creates the RSA key pair in the Android KeyStore
        // before any call can arrive.
        val manager = KeyStoreManager(flutterPluginBinding.applicationContext)
        encryptor = KeychainEncryptor(preferences, manager)

        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugin.appmire.be/flutter_keychain")
        channel!!.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Removing the handler stops further calls from reaching this instance, but the companion
        // fields keep their values.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            when (call.method) {
                "put" -> {
                    val encrypted = encryptor.encrypt(call.argument("value"))

                    val prefsEditor = preferences.edit()
                    // commit writes synchronously, so success is reported only after the write has
                    // returned.
                    prefsEditor.putString(call.argument("key"), encrypted).commit()

                    result.success(null)
                }
                "get" -> {
                    // An unknown key yields null, and that null is passed straight to decrypt.
                    val encrypted = preferences.getString(call.argument("key"), null)
                    val decrypted = encryptor.decrypt(encrypted)
                    result.success(decrypted)
                }
                "remove" -> {
                    val prefsEditor = preferences.edit()
                    prefsEditor.remove(call.argument("key")).commit()
                    result.success(null)
                }
                "clear" -> {
                    // keep this entry across the clear
                    val savedValue = preferences.getString("W0n5hlJtrAH0K8mIreDGxtG", null)

                    // Every entry is removed, including the saved one, which is written back on
                    // the next step.
                    preferences.edit().clear().commit()

                    // If the entry did not exist, savedValue is null, and putString with null
                    // removes the key, so nothing is left behind.
                    preferences.edit().putString("W0n5hlJtrAH0K8mIreDGxtG", savedValue).commit()

                    result.success(null)
                }
                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            // The log falls back to toString when the exception has no message.
            Log.e("flutter_keychain", e.message ?: e.toString())
            result.error("flutter_keychain", e.message, null)
        }
    }

    /**
     * These fields are shared by every plugin instance, and reading them before onAttachedToEngine
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var preferences: SharedPreferences
        lateinit var encryptor: KeychainEncryptor
    }
}
