/*
 * Gives every pigeon API built on it the same messenger, codec and instance manager.
 */
package app.uri

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import webview.InstanceManager
import webview.InstanceManagerApi

/** What the pigeon APIs share: the messenger to Dart, its codec and the instance manager. */
open class PigeonRegistrar(val binaryMessenger: BinaryMessenger) {
    /**
     * The manager's finalization listener reports through an InstanceManagerApi on this same
     * messenger, so its notices reach Dart over the channel this registrar uses.
     */
    val instanceManager = InstanceManager(InstanceManager.FinalizationListener(InstanceManagerApi(binaryMessenger)))

    /**
     * The method is open so a subclass can return a codec that handles custom types; by default
     * only standard message types are encoded.
     */
    open fun codec(): MessageCodec<Any?> = StandardMessageCodec.INSTANCE
}
