/*
 * Runs DispatchRunnable, TaskCompletionRunnable and ResultReplyHandler on the test thread under
 * Robolectric, and checks what each integer kind or variant does with its target and arguments.
 * Each test builds its collaborators and runs once or a few times. It then reads back the recorded
 * state: RecordingResult answers, SDK call lists, TaskCompletionSource outcomes, messages sent to
 * Dart or static counters. Failures are expected to land on the task or callback, not to be thrown
 * out of run().
 */
package runnables

import android.content.Context
import android.media.*
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.*
import android.webkit.*
import androidx.media3.common.c_2
import app.dispatch.AnalyticsPlugin
import app.dispatch.ResultReplyHandler
import app.dispatch.TaskCompletionRunnable
import app.uri.PigeonRegistrar
import app.uri.WebViewClientImpl
import audio.AudioTrackSink
import audio.TrackConfig
import backend.EventBackend
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.tasks.*
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.messaging.FirebaseMessaging
import core.AppInfo
import core.CorePlugin
import events.EventContext
import events.EventRecord
import firebase.FirebaseAppOptions
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.firebase.core.*
import java.util.concurrent.Executors
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.FlutterError
import plugin.callbacks.DispatchRunnable
import schedule.ScheduleCallback
import scheduling.EventScheduler
import standalone.RecordingResult
import standalone.webResourceRequest
import store.EventStore

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh runnable for each call and runs it on the calling thread; work posted to a
     * Handler still needs the looper idled, as audioTrackRelease does.
     */
    private fun run(target: Any?, a: Any?, b: Any?, c: Any?, kind: Int) = DispatchRunnable(target, a, b, c, kind).run()

    /**
     * Kinds 0, 10 and 12 all end in error(code, message, details). Kind 0 is compared with the
     * String "details", so the StringBuilder passed in reaches the result in string form. Kind 10
     * gets an i built around the same result and still answers through it, and kind 12 passes the
     * list through as is.
     */
    @Test
    fun errorsReachTheResult() {
        val result = RecordingResult()
        run(result, "code", "message", StringBuilder("de").append("tails"), 0)
        assertEquals(listOf("error", "code", "message", "details"), result.answer)
        run(com.mr.flutter.plugin.filepicker.i(result), "picker", null, 7, 10)
        assertEquals(listOf("error", "picker", null, 7), result.answer)
        run(result, "other", "text", listOf(1), 12)
        assertEquals(listOf("error", "other", "text", listOf(1)), result.answer)
    }

    /**
     * Kind 8 forwards all three arguments, the null included, as one recorded call. Kind 9 sets
     * the user id and custom keys from the first two arguments, and the third is not checked.
     */
    @Test
    fun sdkCallsReceiveTheirArguments() {
        val sdk = AFj1sSDK()
        val task = Runnable {}
        run(sdk, context, task, null, 8)
        assertEquals(listOf(context, task, null), sdk.calls.single().toList())
        val metadata = UserMetadata()
        run(metadata, "user", mapOf("k" to "v"), emptyList<Nothing>(), 9)
        assertEquals(listOf("user", mapOf("k" to "v")), listOf(metadata.userId, metadata.customKeys))
    }

    /**
     * Kind 1 writes the user property and then completes the given TaskCompletionSource. A failure
     * inside, here the NullPointerException from a null analytics field, is set on that task
     * instead of escaping run().
     */
    @Test
    fun analyticsUserProperty() {
        val plugin = AnalyticsPlugin().apply { analytics = FirebaseAnalytics() }
        val done = TaskCompletionSource<Void?>()
        run(plugin, "level", "9", done, 1)
        assertTrue(done.task.isSuccessful)
        assertEquals("9", plugin.analytics.userProperties["level"])
        plugin.analytics = null
        val failed = TaskCompletionSource<Void?>()
        run(plugin, "level", "9", failed, 1)
        assertTrue(failed.task.exception is NullPointerException)
    }

    /**
     * Kind 2 looks up the backend by the context's name. An unknown name reports
     * IllegalArgumentException to the callback and stores nothing; a known one reports null and
     * stores the event with the backend name added to its metadata.
     */
    @Test
    fun transportSchedulingStoresPreparedEvents() {
        val store = EventStore()
        val scheduler = EventScheduler(mapOf("cct" to EventBackend("cct")), store)
        val outcomes = ArrayList<Exception?>()
        val event = EventRecord("payload".toByteArray())
        run(scheduler, EventContext("missing"), ScheduleCallback { outcomes += it }, event, 2)
        assertTrue(outcomes.single() is IllegalArgumentException)
        assertTrue(store.events.isEmpty())
        run(scheduler, EventContext("cct"), ScheduleCallback { outcomes += it }, event, 2)
        assertNull(outcomes[1])
        assertEquals("cct", store.events.single().first.backendName)
        assertEquals(mapOf("backend" to "cct"), store.events.single().second.metadata)
    }

    /**
     * The four-argument constructor takes no kind and initializes a FirebaseApp under the given
     * name, completing with its AppInfo and recording appSetting in CorePlugin.appSettings. The
     * second run reuses the name "init", which already exists in the process, so it fails with
     * IllegalStateException on the task.
     */
    @Test
    fun firebaseAppInitialization() {
        val options = FirebaseAppOptions().apply { apiKey = "key"; appId = "1:2:android:3"; appSetting = true }
        val first = TaskCompletionSource<AppInfo>()
        DispatchRunnable(CorePlugin(context), options, "init", first).run()
        val info = first.task.result
        assertEquals("init" to "key", info.name to info.options!!.apiKey)
        assertEquals("1:2:android:3", FirebaseApp.getInstance("init").options.applicationId)
        assertEquals(true, CorePlugin.appSettings["init"])
        val again = TaskCompletionSource<AppInfo>()
        DispatchRunnable(CorePlugin(context), options, "init", again).run()
        assertTrue(again.task.exception is IllegalStateException)
    }

    /**
     * Kinds 4 to 7 are the four callbacks, in the order of calls. Until the client is registered
     * as a host-created instance, nothing is sent to Dart. After registration each kind sends its
     * channel name, with the client put before the three arguments.
     */
    @Test
    fun webViewClientCallbacksGoToDartInOrder() {
        val messenger = BinaryMessenger()
        val client = WebViewClientImpl(WebViewClientImpl.Api(PigeonRegistrar(messenger)))
        val view = WebView(context)
        val request = webResourceRequest()
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "lookup"
        }
        val calls = listOf(
            listOf(view, Message(), Message()),
            listOf(view, SslErrorHandler(), SslError(SslError.SSL_UNTRUSTED, SslCertificate("a", "b", "c", "d"), "https://a")),
            listOf(view, request, error),
            listOf(view, request, WebResourceResponse("text/html", "utf-8", null)),
        )
        calls.forEachIndexed { i, (a, b, c) -> run(client, a, b, c, 4 + i) }
        assertTrue(messenger.sentToDart.isEmpty())
        client.api.pigeonRegistrar.instanceManager.addHostCreatedInstance(client)
        calls.forEachIndexed { i, (a, b, c) -> run(client, a, b, c, 4 + i) }
        val names = listOf("onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError")
        assertEquals(names.map { "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$it" }, messenger.sentToDart.map { it[0] })
        assertEquals(calls.map { listOf(client) + it }, messenger.sentToDart.map { it[1] })
    }

    private fun track() = AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM)

    @Test
    fun audioTrackRelease() {
        val listener = c_2()
        val config = TrackConfig(AudioFormat.ENCODING_PCM_16BIT, 44100, AudioFormat.CHANNEL_OUT_STEREO, 4096)
        val executor = Executors.newSingleThreadExecutor()
        AudioTrackSink.releaseExecutor = executor
        AudioTrackSink.pendingReleaseCount = 2
        val first = track()
        run(first, listener, Handler(Looper.getMainLooper()), config, 11)
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.state)
        // The listener is only called once the posted message runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(config), listener.releasedTracks)
        assertEquals(1, AudioTrackSink.pendingReleaseCount)
        assertFalse(executor.isShutdown)

        // A handler on a quit and joined thread rejects posts, so the second release never reaches
        // the listener but still counts down.
        val dead = HandlerThread("dead").apply { start() }
        val deadHandler = Handler(dead.looper)
        dead.quit()
        dead.join()
        run(track(), listener, deadHandler, config, 11)
        assertEquals(1, listener.releasedTracks.size)
        assertEquals(0, AudioTrackSink.pendingReleaseCount)
        assertTrue(executor.isShutdown)
        assertNull(AudioTrackSink.releaseExecutor)
    }

    /**
     * Each variant completes the task from one call: 0 yields an empty map and 1, 2, 3, 5 and 8
     * yield null. Variant 7 sends the unsent Crashlytics reports, 6 deletes them, 9 deletes the
     * messaging token, and 4 reinitializes every registered Firebase plugin.
     */
    @Test
    fun taskCompletionVariants() {
        fun complete(variant: Int): Task<Any?> =
            TaskCompletionSource<Any?>().also { TaskCompletionRunnable(variant, it).run() }.task
        assertEquals(emptyMap<Any, Any>(), complete(0).result)
        listOf(1, 2, 3, 5, 8).forEach { assertNull(complete(it).result) }
        FirebaseCrashlytics.getInstance().unsentReports.addAll(listOf("a", "b"))
        complete(7)
        assertEquals(listOf("a", "b"), FirebaseCrashlytics.getInstance().sentReports)
        FirebaseCrashlytics.getInstance().unsentReports.add("c")
        assertTrue(complete(6).isSuccessful)
        assertTrue(FirebaseCrashlytics.getInstance().unsentReports.isEmpty())
        FirebaseMessaging.getInstance().token = "t"
        assertTrue(complete(9).isSuccessful)
        assertNull(FirebaseMessaging.getInstance().token)
        // The counter makes the plugin succeed on its first reinitialization and fail on every
        // later one, so the second variant-4 run fails with the plugin's exception as its cause.
        var reinitialized = 0
        FlutterFirebasePluginRegistry.registerPlugin("reinit", object : FlutterFirebasePlugin {
            override fun getPluginConstantsForFirebaseApp(app: FirebaseApp) = Tasks.forResult(emptyMap<String, Any>())
            override fun didReinitializeFirebaseCore() =
                if (reinitialized++ == 0) Tasks.forResult<Void>(null) else Tasks.forException(IllegalStateException("down"))
        })
        assertTrue(complete(4).isSuccessful)
        assertEquals("down", complete(4).exception!!.cause!!.message)
        // The registry is static, so the plugin is removed to keep it out of other tests.
        FlutterFirebasePluginRegistry.registeredPlugins.remove("reinit")
    }

    /**
     * On success, variant 0 wraps the value in a list, 1 replies [null] and drops the value, 9 and
     * 16 pass the value through, and 30 replies [null]. A FlutterError becomes [code, message,
     * details], with missing parts null. Any other throwable becomes its simple class name, its
     * toString, and a string starting "Cause: " with the cause's toString.
     */
    @Test
    fun resultRepliesByVariantGroup() {
        val replies = ArrayList<Any?>()
        fun reply(variant: Int, result: Result<Any?>) = ResultReplyHandler({ replies += it }, variant).invoke(result)
        reply(0, Result.success(5L))
        reply(1, Result.success("ignored"))
        reply(9, Result.success("text"))
        reply(16, Result.success(true))
        reply(30, Result.success(null))
        assertEquals(listOf(listOf(5L), listOf(null), listOf("text"), listOf(true), listOf(null)), replies)
        replies.clear()
        reply(3, Result.failure(FlutterError("code", "message", "details")))
        reply(12, Result.failure(FlutterError("code2")))
        reply(20, Result.failure(IllegalStateException("boom", RuntimeException("root"))))
        assertEquals(listOf("code", "message", "details"), replies[0])
        assertEquals(listOf("code2", null, null), replies[1])
        val other = replies[2] as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: boom"), other.take(2))
        assertTrue((other[2] as String).startsWith("Cause: java.lang.RuntimeException: root"))
    }
}
