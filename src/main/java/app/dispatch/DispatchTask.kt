/*
 * Runs one of many unrelated jobs when executed, picking the job by the integer kind and reading
 * the untyped slots target, data and extra differently for each. Callers must pair each kind with
 * objects of exactly the types its branch casts to; a mismatch shows up only when run executes, as
 * a ClassCastException. Several branches report results asynchronously: they settle a
 * TaskCompletionSource, answer a Flutter MethodChannel.Result, or send over a Flutter
 * BasicMessageChannel. Most of those branches catch exceptions so the waiting caller fails instead
 * of the executing thread. Any kind outside 0 to 18 falls through to the session-record update at
 * the end.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.media3.common.K
import androidx.media3.exoplayer.U_2

import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1ySDK
import com.appsflyer.internal.AFi1cSDK
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.safetynet.internal.SafetyNetAppCheckProvider
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camera.`Messages$FlutterError` as FlutterError
import io.flutter.plugins.camera.S_2
import io.flutter.plugins.firebase.auth.K0_2
import io.flutter.plugins.firebase.auth.O_2
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.io.File
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor

import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser

import appcheck.AppCheckPlugin
import appcheck.AppCheckStreamHandler

import core.AppInfo
import core.CorePlugin

import emoji.EmojiContext

import fonts.FontCallbackHandler
import fonts.FontWorker

import media.TrackGroupInfo

import pdf.PdfDocument
import pdf.PdfPlugin

import session.SessionEvent
import session.SessionHolder
import session.SessionRecord

import support.FontCallback
import support.FontLookup

import errors.ExceptionMapper

import webview.InstanceManager
import app.uri.ReplyCallback
import app.uri.ValueMapper
import app.uri.WebViewClientImpl as WebViewInstance

/**
 * Holds its three operands by reference until run executes, so changes the caller makes to them in
 * the meantime are seen by the job.
 */
class DispatchTask(
    val target: Any?,
    val kind: Int,
    val data: Any?,
    val extra: Any?
) : Runnable {

    /**
     * Fixes kind to 11 and stores message in data and error in extra, the slots branch 11 reads
     * back; for example (sdk, ex, "m") becomes target=sdk, kind=11, data="m", extra=ex.
     */
    constructor(sdk: AFd1ySDK, error: Throwable, message: String) : this(sdk, 11, message, error)

    override fun run() {
        when (kind) {
            0 -> {
                // Sets the user id on the holder's analytics and completes with null; a null
                // userId is passed through as is, and any exception fails the completion instead
                // of escaping run.
                val holder = target as AnalyticsPlugin
                val userId = data as String?
                val completion = extra as TaskCompletionSource<Any?>
                try {
                    holder.analytics.setUserId(userId)
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            1 -> {
                val arguments = data as Map<String, Any?>
                val completion = extra as TaskCompletionSource<Any?>
                val plugin = target as AppCheckPlugin
                try {
                    // appName is required: a missing key makes requireNonNull throw, which fails
                    // the completion before any channel is created.
                    val appName = Objects.requireNonNull(arguments["appName"]) as String
                    val firebaseAppCheck = AppCheckPlugin.getAppCheck(arguments)
                    val handler = AppCheckStreamHandler(firebaseAppCheck)
                    // Each app gets its own token channel, e.g. app "alpha" yields
                    // plugins.flutter.io/firebase_app_check/token/alpha, and this name is the
                    // value the completion returns.
                    val channelName = "plugins.flutter.io/firebase_app_check/token/$appName"
                    val eventChannel = EventChannel(plugin.messenger, channelName)
                    eventChannel.setStreamHandler(handler)
                    // Recording the handler in the plugin's streamHandlers map, keyed by its
                    // channel, keeps a reference to it after run returns.
                    plugin.streamHandlers[eventChannel] = handler
                    completion.setResult(channelName)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            2 -> {
                val app = data as FirebaseApp
                val completion = extra as TaskCompletionSource<Any?>
                try {
                    val name = app.name
                    val options = CorePlugin.toOptionsMessage(app.options)
                    val dataCollectionDefaultEnabled = app.isDataCollectionDefaultEnabled()
                    // Tasks.await blocks the current thread until the registry task finishes, so
                    // this branch cannot run on the main thread; a failed task rethrows and fails
                    // the completion.
                    val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app))

                    completion.setResult(AppInfo().apply {
                        // checkNotNull throws IllegalStateException inside the try, so a missing
                        // name or missing constants settle the completion with an error rather
                        // than a partly filled AppInfo.
                        checkNotNull(name) { "Nonnull field \"name\" is null." }
                        this.name = name

                        this.options = options

                        this.enabled = dataCollectionDefaultEnabled

                        checkNotNull(pluginConstants) { "Nonnull field \"pluginConstants\" is null." }
                        this.constants = pluginConstants
                    })
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            3 -> {
                val emojiContext = target as EmojiContext
                val callback = data as FontCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    val provider = FontLookup.find(emojiContext.context)
                    // With no provider, the RuntimeException goes to the catch below, which
                    // reports the failure and shuts the executor down.
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontWorker = provider.worker as FontWorker
                    // The executor is assigned under the worker's lock, so code that reads it
                    // under the same lock sees the new value.
                    synchronized(fontWorker.lock) {
                        fontWorker.executor = executor
                    }
                    provider.worker.load(FontCallbackHandler(callback, executor))
                } catch (e: Throwable) {
                    callback.fail(e)
                    executor.shutdown()
                }
            }
            4 -> {
                val callback = ValueMapper(2)
                val client = target as WebViewInstance
                val api = client.api
                val view = data as WebView
                val request = extra as ClientCertRequest
                val registrar = api.pigeonRegistrar

                // The message is sent only when the client is registered in the instance manager.
                if (!(registrar.instanceManager as InstanceManager).containsInstance(client)) {
                    pigeon.FlutterError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messageCodec: MessageCodec<Any?> = registrar.codec()
                    // The payload is a single list of client, view and request in that order,
                    // encoded with the registrar's codec, and the reply is handled by a
                    // ReplyCallback tagged 6.
                    BasicMessageChannel<Any?>(
                        registrar.binaryMessenger as BinaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        messageCodec
                    ).send(listOf(client, view, request), ReplyCallback(callback, 6))
                }
            }
            // Same flow as kind 4, but for a WebResourceRequest on the requestLoading channel,
            // with the reply tagged 7.
            5 -> {
                val callback = ValueMapper(2)
                val client = target as WebViewInstance
                val api = client.api
                val view = data as WebView
                val request = extra as WebResourceRequest
                val registrar = api.pigeonRegistrar
                if (!(registrar.instanceManager as InstanceManager).containsInstance(client)) {
                    pigeon.FlutterError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messageCodec: MessageCodec<Any?> = registrar.codec()
                    BasicMessageChannel<Any?>(
                        registrar.binaryMessenger as BinaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        messageCodec
                    ).send(listOf(client, view, request), ReplyCallback(callback, 7))
                }
            }
            6 -> {
                val container = target as ViewGroup
                val animationInfo = extra as androidx.fragment.app.d_2
                // endViewTransition releases the container's hold on the view that
                // startViewTransition began; only after that is the same d_2 object passed on.
                container.endViewTransition(data as View)

                animationInfo.c.a.c(animationInfo)
            }
            7 -> {
                val controller = extra as androidx.fragment.app.l_2
                val inFragment = (target as androidx.fragment.app.A0_2).c
                val outFragment = (data as androidx.fragment.app.A0_2).c
                // controller.o chooses the side: when true, the outgoing fragment's enter
                // transition callback is fetched, otherwise the incoming fragment's.
                val isPop = controller.o
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            8 -> {
                val epicenterRect = extra as Rect
                androidx.fragment.app.v0_2.g(data as View, epicenterRect)
            }
            9 -> {
                val holder = target as U_2
                // The builder is built once here and copied into queueTracker.b; e and f change
                // only for a non-empty list, so an empty list leaves their previous values in
                // place.
                val list = (data as ImmutableList.Builder<*>).build()
                val tracker = holder.c
                val player = tracker.player
                val queueTracker = tracker.queueTracker

                queueTracker.b = ImmutableList.copyOf(list)
                if (!list.isEmpty()) {
                    queueTracker.e = list[0] as TrackGroupInfo
                    queueTracker.f = extra as TrackGroupInfo
                }
                // d is computed only while it is still null, so later runs keep the first value
                // even when the list changes.
                if (queueTracker.d == null) {
                    queueTracker.d = androidx.appcompat.widget.w_2.d(
                        player, queueTracker.b as ImmutableList<*>,
                        queueTracker.e as TrackGroupInfo?, queueTracker.a as K?
                    )
                }
                queueTracker.i(player.M())
            }
            // Kinds 10 to 14 forward their slots to static helpers; branch 11 takes the message
            // from data and the throwable from extra, matching the secondary constructor.
            10 -> AFa1ySDK.h(target as AFa1ySDK, data as Context?, extra as Intent?)
            11 -> AFd1ySDK.c(target as AFd1ySDK, extra as Throwable?, data as String?)
            12 -> AFj1sSDK.d(target as AFj1sSDK, data as AFi1cSDK?, extra as Runnable?)
            13 -> {
                val completion = extra as TaskCompletionSource<Any?>
                SafetyNetAppCheckProvider.c(target as GoogleApiAvailability?, data as Context?, completion)
            }
            14 -> CrashlyticsCore.i(target as CrashlyticsCore?, data as Throwable?, extra as Map<String?, String?>?)
            15 -> {
                val result = extra as MethodChannel.Result
                val plugin = target as PdfPlugin
                val call = data as MethodCall
                // A missing documentBytes makes the !! below throw NullPointerException, which is
                // reported as PDF_RENDERER_ERROR.
                val documentBytes = call.argument<ByteArray>("documentBytes")
                val documentId = call.argument<String>("documentID")
                val password = call.argument<String>("password")
                try {
                    // Create temp PDF
                    val tempFile = File.createTempFile(".syncfusion", ".pdf", plugin.context.cacheDir)
                    // use closes the stream even when write throws.
                    tempFile.outputStream().use { it.write(documentBytes!!) }

                    // PdfRenderer needs a seekable file descriptor, so the bytes are staged in a
                    // file in the cache directory rather than read from a stream.
                    val descriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)

                    val pdfRenderer = try {
                        when {
                            // The password path runs only on API level 35 and above with a
                            // non-null password; otherwise the plain constructor runs, and it
                            // throws SecurityException for a protected file.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && password != null -> PdfPlugin.openWithPassword(descriptor, password)
                            else -> PdfRenderer(descriptor)
                        }
                    } catch (e: Exception) {
                        // A failed open releases the descriptor and the temporary copy.
                        descriptor.close()
                        tempFile.delete()
                        throw e
                    }

                    // The descriptor is kept with the renderer so both stay open for later page
                    // rendering under documentId; reusing an id replaces the earlier entry.
                    plugin.documents[documentId] = PdfDocument().apply {
                        this.renderer = pdfRenderer
                        this.descriptor = descriptor
                    }

                    val pageCount = pdfRenderer.pageCount

                    // The file can be deleted here because the open descriptor keeps its data
                    // readable.
                    tempFile.delete()

                    // The page count is sent back as a string, e.g. a 12-page file replies "12".
                    result.success(pageCount.toString())
                } catch (e: SecurityException) {
                    // SecurityException is caught before the general handler, so a wrong password
                    // gets its own error code.
                    result.error("PASSWORD_ERROR", "Incorrect password or document is encrypted", null)
                } catch (e: Exception) {
                    result.error("PDF_RENDERER_ERROR", e.message, null)
                }
            }
            16 -> {
                // Builds the error with its code from data, its message from extra and no details,
                // then hands it to target.
                val error = FlutterError(data as String?, extra as String?, null)
                (target as S_2).a(error)
            }
            17 -> {
                val forceRefresh = extra as Boolean?
                val user = io.flutter.plugins.firebase.auth.l_2.b(target as io.flutter.plugins.firebase.auth.o)
                val reply = data as O_2

                // With no signed-in user, the reply gets the noUser error and no token is
                // requested.
                if (user == null) {
                    reply.a(FontCallback.noUser())
                } else {
                    try {
                        // forceRefresh!! requires a non-null flag, and Tasks.await blocks until
                        // the token task completes; a null flag or a failed task is turned by
                        // ExceptionMapper into the reply's error.
                        val tokenResult = K0_2.h(Tasks.await(user.getIdToken(forceRefresh!!)))
                        val wrapped = reply.a
                        // The token result is inserted at index 0 of reply.a's list, and that list
                        // is then sent through reply.b.
                        wrapped.add(0, tokenResult)
                        reply.b.reply(wrapped)
                    } catch (e: Exception) {
                        reply.a(ExceptionMapper.toFlutterError(e))
                    }
                }
            }
            18 -> ExternalParser.d(target as ExternalParser, data as InputStream?, extra as Metadata?)
            else -> {
                // The default branch handles every kind not matched above.
                val delegate = (target as SessionHolder).delegate
                val id = data as String?
                val record = delegate.b as SessionRecord
                // currentId is set before any token handling, so it changes even when the event
                // carries no token.
                record.currentId = id
                val event = extra as SessionEvent
                val token = event.token()
                val state = record.state
                // A non-null token is cached under the event id and marks the state pending, e.g.
                // id "a" with token "t" stores entries["a"] = "t"; refresh runs in either case.
                if (token != null) {
                    val details = state.details
                    val key = event.id()
                    details.cache.entries[key] = token
                    state.pending = true
                }
                state.refresh()
            }
        }
    }
}
