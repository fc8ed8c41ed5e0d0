/*
 * Bundles a receiver, up to three arguments and an integer selector into a Runnable, so work can
 * be set up in one place and run later on whatever thread or executor receives it. run switches on
 * kind and casts target and the arg slots to the types that branch reads, so callers must fill the
 * slots in that branch's order. Outcomes go back through objects passed in: Flutter method
 * results, task completion sources, a schedule callback or a message channel. The Firebase branch
 * blocks its thread while waiting, and the audio branch updates a lock-guarded static counter.
 */
package plugin.callbacks

import android.content.Context
import android.media.AudioTrack
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.dispatch.AnalyticsPlugin
import app.dispatch.DispatchTask
import app.uri.ReplyCallback
import app.uri.ValueMapper
import app.uri.WebViewClientImpl
import audio.AudioTrackSink
import audio.TrackConfig
import backend.EventBackend
import com.appsflyer.internal.AFd1zSDK
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import events.EventContext
import events.EventRecord
import core.CorePlugin as FirebaseAppHost
import firebase.FirebaseAppOptions
import core.AppInfo as InitializedApp
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import media.ListenerTask
import pigeon.FlutterError
import schedule.ScheduleCallback
import scheduling.EventScheduler
import shared.GuardedTask
import store.EventStore
import webview.InstanceManager

/** Runs one of several deferred callbacks, selected by [kind]. */
class DispatchRunnable(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Runnable {

  /**
   * Builds the kind 3 Firebase task; the slot order differs from the parameter order, with appName
   * going to arg1 and options to arg2, which is how branch 3 reads them.
   */
  constructor(
      host: FirebaseAppHost,
      options: FirebaseAppOptions,
      appName: String,
      completion: TaskCompletionSource<*>
  ) : this(host, appName, options, completion, 3)

  /**
   * Any kind outside 0 to 11 falls to the final else. A slot of the wrong type fails with
   * ClassCastException before a branch's own error handling starts.
   */
  override fun run() {
    when (kind) {
      // The details are the StringBuilder's text at run time, so appends made before run are
      // included.
      0 -> {
        (target as MethodChannel.Result).error(arg1 as String, arg2 as String?, (arg3 as StringBuilder).toString())
      }
      1 -> {
        val plugin = target as AnalyticsPlugin
        val name = arg1 as String
        val value = arg2 as String
        val completion = arg3 as TaskCompletionSource<Void?>
        // Exceptions from setUserProperty go to the completion source instead of escaping run, so
        // the waiting task finishes either way, with null on success.
        try {
          plugin.analytics.setUserProperty(name, value)
          completion.setResult(null)
        } catch (e: Exception) {
          completion.setException(e)
        }
      }
      2 -> {
        val jobInfo = arg1 as EventContext
        val backendName = jobInfo.backendName
        val result = arg2 as ScheduleCallback
        val event = arg3 as EventRecord
        val dispatcher = target as EventScheduler
        try {
          val transport = dispatcher.backendRegistry.get(backendName)
          // An unregistered backend is reported through the callback as an
          // IllegalArgumentException rather than thrown.
          if (transport == null) {
            val error = "Transport backend '$backendName' is not registered"
            EventScheduler.LOGGER.warning(error)
            result.onScheduled(IllegalArgumentException(error))
          } else {
            // The event is encoded first, and success is signalled only after runGuarded returns.
            val encoded = (transport as EventBackend).prepare(event)
            (dispatcher.guard as EventStore).runGuarded(GuardedTask(dispatcher, 1, jobInfo, encoded))
            result.onScheduled(null)
          }
        } catch (e: Exception) {
          // Failures in lookup, encoding or the guarded write are logged and passed to the same
          // callback.
          EventScheduler.LOGGER.warning("Error scheduling event " + e.message)
          result.onScheduled(e)
        }
      }
      3 -> {
        val options = arg2 as FirebaseAppOptions
        val taskCompletionSource = arg3 as TaskCompletionSource<InitializedApp>
        val firebaseInstance = target as FirebaseAppHost
        try {
          val firebaseOptions =
            FirebaseOptions.Builder()
              .setApiKey(options.apiKey)
              .setApplicationId(options.appId)
              .setDatabaseUrl(options.databaseUrl)
              .setGcmSenderId(options.messagingSenderId)
              .setProjectId(options.projectId)
              .setStorageBucket(options.storageBucket)
              .setGaTrackingId(options.trackingId)
              .build()
          // Looper.prepare throws when the thread already has a Looper, as a reused pool thread
          // may; the empty catch lets the branch continue.
          try {
            Looper.prepare()
          } catch (ignored: Exception) {}
          val appName = arg1 as String
          options.appSetting?.let { FirebaseAppHost.appSettings[appName] = it }
          val firebaseApp = FirebaseApp.initializeApp(firebaseInstance.applicationContext, firebaseOptions, appName)
          val source = TaskCompletionSource<InitializedApp>()
          // The follow-up runs on the shared pool and completes source; this thread blocks in
          // Tasks.await until then, and any failure is caught below, so the outer source gets
          // either the app info or the exception. Tasks.await throws on the main thread, so this
          // branch must run off it.
          FlutterFirebasePlugin.cachedThreadPool.execute(
            DispatchTask(firebaseInstance, 2, firebaseApp, source)
          )
          taskCompletionSource.setResult(
            Tasks.await(source.task)
          )
        } catch (e: Exception) {
          taskCompletionSource.setException(e)
        }
      }
      // Branches 4 to 7 share one pattern: only if the view client is still registered in the
      // instance manager do they send the client, the view and two callback values as a list on a
      // channel named after the callback; otherwise nothing is sent.
      4 -> {
        val callback = ValueMapper(2)
        val viewClient = target as WebViewClientImpl
        val pigeonRegistrar = viewClient.api.pigeonRegistrar
        val view = arg1 as WebView
        val dontResend = arg2 as Message
        val resend = arg3 as Message
        if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(viewClient)) {
          FlutterError(
            "missing-instance-error",
            "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val channel =
              BasicMessageChannel<Any?>(
                pigeonRegistrar.binaryMessenger as BinaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                pigeonRegistrar.codec()
              )
          channel.send(listOf(viewClient, view, dontResend, resend), ReplyCallback(callback, 12))
        }
      }
      // Same pattern, sending the SSL error handler and the error.
      5 -> {
        val callback = ValueMapper(2)
        val viewClient = target as WebViewClientImpl
        val pigeonRegistrar = viewClient.api.pigeonRegistrar
        val view = arg1 as WebView
        val handler = arg2 as SslErrorHandler
        val error = arg3 as SslError
        if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(viewClient)) {
          FlutterError(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val channel =
              BasicMessageChannel<Any?>(
                pigeonRegistrar.binaryMessenger as BinaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                pigeonRegistrar.codec()
              )
          channel.send(listOf(viewClient, view, handler, error), ReplyCallback(callback, 13))
        }
      }
      // Same pattern for a failed request, sending the request and its WebResourceError.
      6 -> {
        val callback = ValueMapper(2)
        val viewClient = target as WebViewClientImpl
        val pigeonRegistrar = viewClient.api.pigeonRegistrar
        val view = arg1 as WebView
        val request = arg2 as WebResourceRequest
        val error = arg3 as WebResourceError
        if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(viewClient)) {
          FlutterError(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val channel =
              BasicMessageChannel<Any?>(
                pigeonRegistrar.binaryMessenger as BinaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                pigeonRegistrar.codec()
              )
          channel.send(listOf(viewClient, view, request, error), ReplyCallback(callback, 9))
        }
      }
      // Same pattern for an HTTP error, sending the request and its response.
      7 -> {
        val callback = ValueMapper(2)
        val viewClient = target as WebViewClientImpl
        val pigeonRegistrar = viewClient.api.pigeonRegistrar
        val view = arg1 as WebView
        val request = arg2 as WebResourceRequest
        val response = arg3 as WebResourceResponse
        if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(viewClient)) {
          FlutterError(
            "missing-instance-error",
            "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
            ""
          )
        } else {
          val channel =
              BasicMessageChannel<Any?>(
                pigeonRegistrar.binaryMessenger as BinaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                pigeonRegistrar.codec()
              )
          channel.send(listOf(viewClient, view, request, response), ReplyCallback(callback, 2))
        }
      }
      8 -> {
        // Slots are cast to nullable types, so null slots are forwarded as null instead of failing
        // the cast.
        val sdk = target as AFj1sSDK?
        val ctx = arg1 as Context?
        AFj1sSDK.a(sdk, ctx, arg2 as Runnable?, arg3 as AFd1zSDK?)
      }
      9 ->
        UserMetadata.c(
          target as UserMetadata?,
          arg1 as String?,
          arg2 as Map<String, String>?,
          arg3 as List<Nothing>?
        )
      10 ->
        (target as com.mr.flutter.plugin.filepicker.i).a.error(
          arg1 as String,
          arg2 as String?,
          arg3
        )
      11 -> {
        val audioTrack = target as AudioTrack
        val mediaItem = arg1 as androidx.media3.common.c_2?
        val handler = arg2 as Handler
        val listener = arg3 as TrackConfig
        // The finally block runs even if flush or release throws, so the listener notice and
        // counter decrement happen on every path.
        try {
          audioTrack.flush()
          audioTrack.release()
        } finally {
          if (mediaItem != null) {
            val thread = handler.looper.thread
            // The notice is posted only when a media item was given and the handler's looper
            // thread is still alive.
            if (thread.isAlive) {
              handler.post(ListenerTask(12, mediaItem, listener))
            }
          }
          // The release that brings the shared count to zero, such as the second of two pending
          // ones (2 to 1 to 0), shuts down and clears the executor; the !! assumes it is still set
          // then.
          synchronized(AudioTrackSink.releaseLock) {
            AudioTrackSink.pendingReleaseCount--
            if (AudioTrackSink.pendingReleaseCount == 0) {
              AudioTrackSink.releaseExecutor!!.shutdown()
              AudioTrackSink.releaseExecutor = null
            }
          }
        }
      }
      else -> (target as MethodChannel.Result).error(arg1 as String, arg2 as String?, arg3)
    }
  }
}
