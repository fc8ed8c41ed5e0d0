/*
 * Test doubles shared by the tests. RecordingResult keeps a channel's answer as a list tagged
 * "success", "error" or "notImplemented", and webResourceRequest builds a proxy request.
 */
package standalone

import android.webkit.WebResourceRequest
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Proxy

/** Records the one answer a call gets. */
class RecordingResult : MethodChannel.Result {
    /**
     * Null until answered; each answer replaces the last.
     */
    var answer: List<Any?>? = null

    override fun success(result: Any?) { answer = listOf("success", result) }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = listOf("error", errorCode, errorMessage, errorDetails) }

    override fun notImplemented() { answer = listOf("notImplemented") }
}

/** A WebResourceRequest that only knows itself. */
fun webResourceRequest() = Proxy.newProxyInstance(RecordingResult::class.java.classLoader, arrayOf(WebResourceRequest::class.java)) { proxy, method, args ->
    if (method.name == "equals") proxy === args[0] else System.identityHashCode(proxy)
} as WebResourceRequest
