/*
 * Exercises DispatchTask across many targets under Robolectric, pairing each target with the kind
 * number it is dispatched under plus a data and an extra argument. run builds and runs a task on
 * the spot. completed passes a fresh TaskCompletionSource as the extra argument and returns its
 * task, so tests can read success, result or exception from it. The targets range over Firebase
 * plug-ins, emoji fonts, web views, fragments, media, PDF, Tika and sessions.
 */
package dispatchtask

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.*
import androidx.media3.exoplayer.D_2
import androidx.media3.exoplayer.U_2
import app.dispatch.AnalyticsPlugin
import app.dispatch.DispatchTask
import app.uri.PigeonRegistrar
import app.uri.WebViewClientImpl
import appcheck.AppCheckPlugin
import com.appsflyer.internal.AFd1ySDK
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.*
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.*
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import core.AppInfo
import core.CorePlugin
import emoji.EmojiContext
import emojidata.EmojiMetadata
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugins.camera.S_2
import io.flutter.plugins.firebase.auth.O_2
import io.flutter.plugins.firebase.auth.o
import io.flutter.plugins.firebase.core.*
import java.io.ByteArrayInputStream
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.*
import java.util.regex.Pattern
import media.TrackGroupInfo
import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import pdf.PdfPlugin
import session.*
import standalone.RecordingResult
import standalone.webResourceRequest
import support.FontCallback

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs on the calling thread, so effects are visible on the next line unless the target hands
     * work to another thread, as the emoji test does.
     */
    private fun run(target: Any?, kind: Int, data: Any?, extra: Any?) = DispatchTask(target, kind, data, extra).run()

    private fun completed(target: Any?, kind: Int, data: Any?): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        // The source goes in as the extra argument, so its outcome must be set by the dispatched
        // code; if nothing completes it, the returned task stays incomplete.
        run(target, kind, data, source)
        return source.task
    }

    @Test
    fun analyticsUserIdAndFailure() {
        val plugin = AnalyticsPlugin().apply { analytics = FirebaseAnalytics() }
        // The first run is expected to set user-1 and succeed.
        val task = completed(plugin, 0, "user-1")
        assertTrue(task.isSuccessful)
        assertEquals("user-1", plugin.analytics.userId)
        plugin.analytics = object : FirebaseAnalytics() {
            override fun setUserId(id: String?) = throw IllegalStateException("no")
        }
        // When setUserId throws, the exception is expected on the task instead of escaping run.
        assertEquals("no", completed(plugin, 0, "user-2").exception!!.message)
    }

    @Test
    fun appCheckTokenChannelPerApp() {
        // Registers an app named check with empty options so that appName can resolve it.
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().build(), "check")
        val plugin = AppCheckPlugin(BinaryMessenger())
        val task = completed(plugin, 1, mapOf("appName" to "check"))
        // Kind 1 is expected to return the token channel name ending in the app name, and to
        // install the single stream handler on the messenger under that name.
        assertEquals("plugins.flutter.io/firebase_app_check/token/check", task.result)
        assertEquals(1, plugin.streamHandlers.size)
        assertTrue(plugin.messenger.handlers[task.result] === plugin.streamHandlers.values.single())
        // A missing appName is expected to fail the task with NullPointerException.
        assertTrue(completed(plugin, 1, emptyMap<String, Any?>()).exception is NullPointerException)
    }

    @Test
    fun coreAppInfoFromTheAppAndItsPluginConstants() {
        // Registered before the app exists so that its constants appear in the app info under its
        // channel name.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/test", object : FlutterFirebasePlugin {
            override fun getPluginConstantsForFirebaseApp(app: FirebaseApp) = Tasks.forResult(mapOf<String, Any>("app" to app.name))
            override fun didReinitializeFirebaseCore() = Tasks.forResult<Void>(null)
        })
        val app = FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApiKey("key").setProjectId("p").build(), "core")
        // Kind 2 is expected to copy the name, api key, project id and enabled flag, plus a
        // constants map keyed by plug-in channel.
        val info = completed(CorePlugin(context), 2, app).result as AppInfo
        assertEquals("core", info.name)
        assertEquals("key" to "p", info.options!!.apiKey to info.options!!.projectId)
        assertEquals(true, info.enabled)
        assertEquals(mapOf("app" to "core"), info.constants!!["plugins.flutter.io/test"])
        val unnamed = FirebaseApp.initializeApp(context, FirebaseOptions.Builder().build(), null)
        // An app initialized with a null name is expected to fail the task with
        // IllegalStateException.
        assertTrue(completed(CorePlugin(context), 2, unnamed).exception is IllegalStateException)
    }

    private class Outcome : FontCallback {
        /**
         * A blocking queue, so the test thread can wait for a failure raised on the executor's
         * thread.
         */
        val failures = LinkedBlockingQueue<Throwable>()
        override fun loaded(metadata: EmojiMetadata) {}
        override fun fail(throwable: Throwable) { failures.add(throwable) }
    }

    /**
     * A single-thread pool whose idle thread lives for one second; the tests check that it is shut
     * down after use.
     */
    private fun executor() = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Test
    fun emojiFontLoadStartsOnlyWithAProvider() {
        val none = Outcome()
        val executor = executor()
        // With no provider registered, kind 3 is expected to fail the callback with a message
        // containing not available and to shut the given executor down at once.
        run(EmojiContext(context), 3, none, executor)
        assertTrue(none.failures.single().message!!.contains("not available"))
        assertTrue(executor.isShutdown)

        val provider = ProviderInfo().apply {
            authority = "fonts.none"
            applicationInfo = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM }
        }
        // A provider whose application has FLAG_SYSTEM set passes the checks in FontLookup.find,
        // so the load really starts this time.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), ResolveInfo().apply { providerInfo = provider })
        val started = Outcome()
        val worker = executor()
        run(EmojiContext(context), 3, started, worker)
        // The provider answers nothing, so the load on the worker's executor fails with result code 1.
        assertEquals("fetchFonts result is not OK. (1)", started.failures.poll(5, TimeUnit.SECONDS)!!.message)
        // The executor is expected to terminate on its own once the load has ended.
        assertTrue(worker.awaitTermination(5, TimeUnit.SECONDS))
    }

    private val request = webResourceRequest()
    /**
     * A client certificate request with fixed host and port whose proceed, ignore and cancel do
     * nothing, so sending it to Dart has no side effects.
     */
    private val certRequest = object : ClientCertRequest() {
        override fun getKeyTypes(): Array<String>? = null
        override fun getPrincipals(): Array<Principal>? = null
        override fun getHost() = "host"
        override fun getPort() = 443
        override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?) {}
        override fun ignore() {}
        override fun cancel() {}
    }

    @Test
    fun webViewClientCallsGoToDartOnlyWhenRegistered() {
        val messenger = BinaryMessenger()
        val client = WebViewClientImpl(WebViewClientImpl.Api(PigeonRegistrar(messenger)))
        val view = WebView(context)
        run(client, 4, view, certRequest)
        // Before the client is added to the instance manager, kind 4 is expected to send nothing
        // to Dart.
        assertTrue(messenger.sentToDart.isEmpty())
        // After the client is registered, both callbacks are expected to reach Dart.
        client.api.pigeonRegistrar.instanceManager.addHostCreatedInstance(client)
        run(client, 4, view, certRequest)
        run(client, 5, view, request)
        // Messages are expected in send order, each holding a channel name and then the argument
        // list of client, view and request: the certificate request first, then the kind 5 loading
        // request.
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", messenger.sentToDart[0][0])
        assertEquals(listOf(client, view, certRequest), messenger.sentToDart[0][1])
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", messenger.sentToDart[1][0])
        assertEquals(listOf(client, view, request), messenger.sentToDart[1][1])
    }

    @Test
    fun fragmentAnimationTransitionAndEpicenter() {
        val log = ArrayList<String>()
        val operation = object : A0_2(Fragment()) {
            override fun c(effect: Any?) { log += "told" }
        }
        val container = object : FrameLayout(context) {
            override fun endViewTransition(view: View?) { log += "ended"; super.endViewTransition(view) }
        }
        run(container, 6, View(context), d_2(l_2(operation, false, arrayListOf())))
        // Kind 6 is expected to end the view's transition on the container before the operation is
        // told, as the order ended then told shows.
        assertEquals(listOf("ended", "told"), log)

        class Asked(val name: String) : Fragment() {
            override fun getEnterTransitionCallback(): Any? { log += name; return null }
        }
        val inOp = A0_2(Asked("in"))
        val outOp = A0_2(Asked("out"))
        run(inOp, 7, outOp, l_2(inOp, true, arrayListOf()))
        run(inOp, 7, outOp, l_2(inOp, false, arrayListOf()))
        // Kind 7 is expected to ask the outgoing fragment when the flag is true and the incoming
        // one when it is false, giving out then in.
        assertEquals(listOf("out", "in"), log.takeLast(2))

        val view = View(context)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        // Laid out from (10, 20) to (110, 70), the view is 100 wide and 50 high.
        view.layout(10, 20, 110, 70)
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        val epicenter = Rect()
        run(null, 8, view, epicenter)
        // Kind 8 with no target is expected to set the epicenter to the view's screen location
        // plus 100 by 50.
        assertEquals(Rect(location[0], location[1], location[0] + 100, location[1] + 50), epicenter)
    }

    @Test
    fun mediaQueueTracker() {
        // The player's timeline is the string timeline, so each period the tracker maps is
        // expected to map to that string.
        val player = D_2(context).apply { timeline = "timeline" }
        val tracker = player.E.queueTracker
        val (first, second, third) = listOf(TrackGroupInfo(1), TrackGroupInfo(2), TrackGroupInfo(3))
        run(U_2(player.E), 9, ImmutableList.builder<Any>().add(first, second), second)
        assertEquals(listOf(first, second), tracker.b)
        // Queue [1, 2] with period 2 is expected to give e 1, f 2 and d 1.
        assertEquals(listOf(first, second, first), listOf(tracker.e, tracker.f, tracker.d))
        assertEquals("timeline", tracker.timelines[second])
        run(U_2(player.E), 9, ImmutableList.builder<Any>().add(third), third)
        // Queue [3] with period 3 is expected to give e 3 and f 3, while d stays 1.
        assertEquals(listOf(third, third, first), listOf(tracker.e, tracker.f, tracker.d))
        run(U_2(player.E), 9, ImmutableList.builder<Any>(), null)
        assertEquals(emptyList<Any>(), tracker.b)
        // An empty queue with a null period is expected to empty b and leave e at 3.
        assertEquals(third, tracker.e)
    }

    @Test
    fun thirdPartySdksReceiveTheirArguments() {
        val sdk = AFd1ySDK()
        val error = RuntimeException("e")
        DispatchTask(sdk, error, "message").run()
        // The two-argument constructor is expected to pass the error and the message to the SDK
        // object, which records them as one call.
        assertEquals(listOf(error, "message"), sdk.calls.single().toList())
        // Kind 13 is expected to fail the task with the stock availability object and to succeed
        // when the check returns 0.
        assertFalse(completed(GoogleApiAvailability(), 13, context).isSuccessful)
        val available = object : GoogleApiAvailability() {
            override fun isGooglePlayServicesAvailable(context: Context) = 0
        }
        assertTrue(completed(available, 13, context).isSuccessful)
        val core = CrashlyticsCore()
        run(core, 14, error, mapOf("k" to "v"))
        // Kind 14 is expected to log the exception together with its key map as a single entry.
        assertEquals(listOf(error, mapOf("k" to "v")), core.loggedExceptions.single().toList())
    }

    private fun openPdf(plugin: PdfPlugin, bytes: ByteArray): List<Any?>? {
        val result = RecordingResult()
        // The bytes and id go in as openDocument arguments; the RecordingResult answer holds the
        // outcome first and its detail second.
        run(plugin, 15, MethodCall("openDocument", mapOf("documentBytes" to bytes, "documentID" to "doc")), result)
        return result.answer
    }

    @Test
    fun pdfOpensAndRepliesItsPageCount() {
        val plugin = PdfPlugin(context)
        // The minimal text declares a Pages count of 2 and two Page objects, and both the reply
        // and the stored renderer are expected to report 2.
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >>\n2 0 obj << /Type /Page >>\n3 0 obj << /Type/Page >>\n%%EOF"
        assertEquals(listOf("success", "2"), openPdf(plugin, pdf.toByteArray()))
        assertEquals(2, plugin.documents["doc"]!!.renderer!!.pageCount)
        // Text without a PDF header is expected to give PDF_RENDERER_ERROR, and a header with
        // /Encrypt to give PASSWORD_ERROR.
        assertEquals("PDF_RENDERER_ERROR", openPdf(PdfPlugin(context), "not a pdf".toByteArray())!![1])
        assertEquals("PASSWORD_ERROR", openPdf(PdfPlugin(context), "%PDF-1.7 /Encrypt 5 0 R".toByteArray())!![1])
    }

    @Test
    fun cameraAndAuthReplies() {
        val replies = ArrayList<Any?>()
        run(S_2(arrayListOf(), { replies += it }), 16, "code", "message")
        // Kind 16 is expected to reply code, message and null details as one list.
        assertEquals(listOf("code", "message", null), replies.removeAt(0))

        val app = o()
        run(app, 17, O_2(arrayListOf(), { replies += it }), true)
        // With no current user, kind 17 is expected to reply an error whose first element is
        // NO_CURRENT_USER.
        assertEquals("NO_CURRENT_USER", (replies.removeAt(0) as List<*>)[0])
        app.currentUser = FirebaseUser("u", "token-1")
        run(app, 17, O_2(arrayListOf(), { replies += it }), true)
        // A user holding token-1 is expected to get a reply list containing one map with that
        // token.
        assertEquals(listOf(mapOf("token" to "token-1")), replies.removeAt(0))
        app.currentUser = object : FirebaseUser("u", null) {
            override fun getIdToken(forceRefresh: Boolean) =
                Tasks.forException<GetTokenResult>(FirebaseAuthException("ERROR_USER_TOKEN_EXPIRED", "expired"))
        }
        run(app, 17, O_2(arrayListOf(), { replies += it }), false)
        // A failing getIdToken is expected to map ERROR_USER_TOKEN_EXPIRED to user-token-expired,
        // followed by the message and null details.
        assertEquals(listOf("user-token-expired", "expired", null), replies.removeAt(0))
    }

    @Test
    fun tikaReadsMetadataFromTheToolOutput() {
        // The pattern captures the text after Title: at the start of a line; the Pages line
        // matches no registered pattern.
        val parser = ExternalParser().apply { metadataPatterns[Pattern.compile("^Title: (.*)")] = "title" }
        val metadata = Metadata()
        run(parser, 18, ByteArrayInputStream("Pages: 3\nTitle: Hello\n".toByteArray()), metadata)
        assertEquals("Hello", metadata.get("title"))
    }

    @Test
    fun sessionTokenIsCachedUnderItsEvent() {
        val record = SessionRecord()
        val holder = SessionHolder(SessionHolder.Delegate(record))
        run(holder, 19, "s1", SessionEvent("e1", "token"))
        assertEquals("s1", record.currentId)
        assertTrue(record.state.pending)
        // Kind 19 is expected to set the current id, mark the state pending and publish the
        // event's token under e1.
        assertEquals(mapOf("e1" to "token"), record.state.published)
        record.state.pending = false
        // On this second run, pending has been cleared and the token is null.
        run(holder, 19, "s2", SessionEvent("e2", null))
        assertEquals("s2", record.currentId)
        assertFalse(record.state.pending)
        assertEquals(mapOf("e1" to "token"), record.state.details.cache.entries)
        // The id still changes while pending stays false, the cache holds only e1, and nothing is
        // published for e2.
        assertNull(record.state.published["e2"])
    }
}
