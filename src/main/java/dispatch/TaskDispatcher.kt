/*
 * Runs one of many small deferred jobs, picked by the kind code passed with a target object, so
 * one Runnable type can be posted for unrelated work. run casts target to the type that kind
 * expects and does the job inline on the calling thread, so a mismatched pair fails with a
 * ClassCastException only when it runs. The jobs include resetting a bandwidth meter after a
 * network change, loading emoji font metadata and reporting it to a callback, and releasing
 * collected WebView instances. They also include closing resources, draining an operation queue
 * and answering camera channel calls. Apart from target and kind the class keeps no state, so each
 * instance does one fixed job each time it runs.
 */
package dispatch

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import callbacks.MultiCallback
import com.appsflyer.AFLogger
import com.google.common.base.Ascii
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.installations.FirebaseInstallations
import connectivity.ConnectivityStream
import emoji.FontMetadataLoader
import emojidata.EmojiMetadata
import executor.SerialExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.camera.L_2
import loader.FileMapper
import media.IndexedTask
import media.LooperHandler
import media.NetworkTypeUpdate
import operations.PendingOperation
import output.OutputRenderer
import output.OutputState
import playback.ReceiverRegistration
import scheduler.ScheduledTask
import scheduling.OperationQueue
import sound.AudioManagerProvider
import stats.StatsCollector
import typeface.TypefaceFactory
import upstream.NetworkTypeListener
import webview.InstanceManager
import webview.InstanceManagerApi
import webview.InstanceReference
import webview.RemovalCallback
import java.io.InputStream
import java.util.Locale
import java.util.logging.Level
import org.apache.tika.parser.external.ExternalParser

/**
 * target must match the cast in the branch that kind selects, for example a FontMetadataLoader for
 * 3; any kind outside 0 to 28 is treated as an InputStream.
 */
public class TaskDispatcher(val target: Any, val kind: Int) : Runnable {

    /** Applies a changed network type to the bandwidth estimate of the listening meter. */
    private fun updateNetworkType() {
        val update = target as NetworkTypeUpdate
        // When listenerRef yields null, the update is dropped without touching any meter.
        val listener = update.listenerRef.get() as NetworkTypeListener?
        if (listener != null) {
            val networkType = update.observer.currentNetworkType()
            val meter = listener.meter
            // Holding the meter's lock makes the type check and the reset below one step for any
            // other code that locks the same meter.
            synchronized(meter) {
                val current = meter.networkType
                // The meter goes on only on its first report, while networkType is still 0, or
                // when it is set to reset on every change; otherwise later changes are ignored.
                if (current == 0 || meter.resetOnNetworkTypeChange) {
                    // The same type again is a no-op once the country is known, but with no
                    // country yet the code goes on so that the country gets filled in.
                    if (current == networkType && meter.countryCode != null) {
                        return
                    }
                    meter.networkType = networkType
                    // Unknown, offline and ethernet types keep the current estimate
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        // The country is looked up once: the upper-cased network ISO code from
                        // telephony, or the default locale's country when there is no telephony
                        // service or the code is empty, so "gb" becomes "GB".
                        if (meter.countryCode == null) {
                            val context = meter.context
                            val telephony =
                                if (context != null) context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? else null
                            val networkCountryIso = telephony?.networkCountryIso
                            val countryCode = if (telephony != null && !TextUtils.isEmpty(networkCountryIso)) {
                                Ascii.toUpperCase(networkCountryIso!!)
                            } else {
                                Ascii.toUpperCase(Locale.getDefault().country)
                            }
                            meter.countryCode = countryCode
                        }
                        // The estimate restarts from the initial value for the new type. The
                        // pending sample is reported with the time since sampleStartTimeMs only
                        // while streamCount > 0, and with 0 ms otherwise, before all counters are
                        // zeroed.
                        meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        meter.notifyBandwidthSample(
                            if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTimeMs).toInt() else 0,
                            meter.sampleBytesTransferred,
                            meter.bitrateEstimate
                        )
                        meter.sampleStartTimeMs = elapsedRealtime
                        meter.sampleBytesTransferred = 0L
                        meter.totalBytesTransferred = 0L
                        meter.totalElapsedTimeMs = 0L
                        // Clearing the percentile samples and resetting sortOrder, index and
                        // weight keeps bitrates measured on the old network out of later
                        // estimates.
                        val samples = meter.slidingPercentile
                        samples.samples.clear()
                        samples.sortOrder = -1
                        samples.nextSampleIndex = 0
                        samples.totalWeight = 0
                    }
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> (target as FrameRenderer).scheduler.refresh()
            1 -> (target as FrameCounter).pendingCount--
            2 -> {
                val task = target as ScheduledTask
                // The task is wrapped in a MultiCallback and submitted to its own serial executor,
                // so the work runs there and not on this thread.
                val callback = MultiCallback(task, 8)
                (task.executor as SerialExecutor).submit(callback)
            }
            3 -> {
                val loader = target as FontMetadataLoader
                // With no callback registered there is no one to notify, so the font fetch is
                // skipped.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val result = loader.retrieveFontInfo()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                            // empty synchronized block
                        }
                    }
                    // Any non-zero result code is turned into an exception, so it reaches onFailed
                    // through the catch below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Both the typeface and the mapped font file are needed, and if either is null
                    // the load fails with "Unable to open file.". Each trace section ends in a
                    // finally block, so the sections stay balanced when an exception escapes.
                    val res = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.create(loader.context, arrayOf(result), 0)
                        val buffer = FileMapper.mapFile(loader.context, result.uri)
                        if (buffer != null && typeface != null) {
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                val meta = kotlin.reflect.w_2.e(buffer)
                                EmojiMetadata(typeface, meta)
                            } finally {
                                Trace.endSection()
                            }
                        } else {
                            throw RuntimeException("Unable to open file.")
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have changed during
                    // loading; cleanUp runs after success and after failure.
                    synchronized(loader.lock) {
                        val cb = loader.callback
                        if (cb != null) {
                            cb.onLoaded(res)
                        }
                    }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        val cb = loader.callback
                        if (cb != null) {
                            cb.onFailed(t)
                        }
                    }
                    loader.cleanUp()
                }
            }
            4 -> {
                val manager = target as InstanceManager
                // Once the manager is stopped nothing is drained, and the task no longer reposts
                // itself.
                if (!manager.stopped) {
                    // Drain collected references and ask the Dart side to drop their strong references
                    while (true) {
                        // Each reference polled from the queue is mapped back to its identifier,
                        // and references missing from referenceIds are skipped.
                        val reference = manager.referenceQueue.poll() as InstanceReference? ?: break
                        val instanceId = manager.referenceIds.remove(reference) as Long?
                        if (instanceId != null) {
                            // The instance is dropped from both local maps before the Dart side is
                            // told, and the reply goes to a RemovalCallback for that identifier.
                            manager.weakInstances.remove(instanceId)
                            manager.strongInstances.remove(instanceId)
                            val holder = manager.finalizationListener
                            val callback = RemovalCallback(instanceId)
                            val api = holder.api as InstanceManagerApi
                            @Suppress("UNCHECKED_CAST")
                            val codec = InstanceManagerApi.codec.value as MessageCodec<Any?>
                            val messenger = api.messenger
                            // The identifier goes out as a one-element list over this pigeon
                            // channel, using the shared InstanceManagerApi codec.
                            BasicMessageChannel<Any?>(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                codec
                            ).send(listOf(instanceId), MultiCallback(callback, 11))
                        }
                    }
                    // Posting releaseTask again after clearInterval makes the drain repeat for as
                    // long as the manager is not stopped.
                    manager.handler.postDelayed(manager.releaseTask, manager.clearInterval)
                }
            }
            5 -> {
                val registration = target as ReceiverRegistration
                val context = registration.context as Context
                context.unregisterReceiver(registration.receiver as androidx.media3.exoplayer.b_2)
            }
            6 -> {
                val receiver = target as androidx.media3.exoplayer.b_2
                val focus = receiver.c
                if (focus.a) {
                    receiver.a.a.m0(3, false)
                }
            }
            7 -> {
                val player = target as androidx.media3.exoplayer.D_2
                val ctx = player.e
                // A new audio session id from the system AudioManager is stored on the holder
                // first, so the holder keeps it even when the post below is skipped.
                val sessionId: Int = AudioManagerProvider.getAudioManager(ctx).generateAudioSessionId()
                val holder = player.O
                holder.audioSessionId = sessionId
                val sink = IndexedTask(holder, sessionId, 0)
                val looperHandler = holder.eventHandler as LooperHandler
                // The id is posted only while the event handler's looper thread is alive, so a
                // dead looper gets no message.
                if (looperHandler.handler.looper.thread.isAlive) {
                    looperHandler.post(sink)
                }
            }
            8 -> (target as androidx.media3.common.c_2).K()
            9 -> {
                val consumer = target as androidx.core.util.a_2
                val result = androidx.window.layout.i(emptyList<Any?>())
                consumer.accept(result)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                AFLogger.c(target as (Any?) -> Unit)
            }
            11 -> {
                val closeable = target as AutoCloseable
                try {
                    closeable.close()
                } catch (e: Exception) {
                    // Closing errors are logged at WARNING and not rethrown, but an
                    // InterruptedException first restores the thread's interrupt flag so later
                    // code can still see it.
                    if (e is InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                    com.google.common.util.concurrent.w_2.a.a().log(
                        Level.WARNING,
                        "thrown by close()",
                        e
                    )
                }
            }
            12 -> DefaultTokenRefresher.b(target as DefaultTokenRefresher)
            13 -> FirebaseInstallations.d(target as FirebaseInstallations)
            14 -> (target as com.mr.flutter.plugin.filepicker.i).a.notImplemented()
            15 -> {
                val plugin = target as com.ryanheise.just_audio.b_2
                val player = plugin.f
                if (player.k0()) {
                    player.m()
                }
            }
            16 -> updateNetworkType()
            17 -> {
                val collector = target as StatsCollector
                // The final event is sent before the listener set is released, so current
                // listeners still receive it.
                collector.sendEvent(collector.createCurrentEventStamp(), 1028, com.google.gson.internal.d_2(27))
                collector.listenerSet.release()
            }
            18 -> {
                val queue = target as OperationQueue
                val tasks = queue.pendingOperations
                // Operations run in order from the head until one sets activeOperation, and the
                // rest wait for a later drain. The head is removed only after its action returns,
                // so an action that throws stays at the head.
                while (tasks.isNotEmpty() && queue.activeOperation == null) {
                    val task = tasks[0] as PendingOperation
                    task.action.run()
                    tasks.removeAt(0)
                }
            }
            19 -> PlatformViewsController.c(target as PlatformViewsController)
            20 -> {
                val call = target as io.flutter.plugins.camera.G_2
                val replyList = call.a
                // Branches 20 to 24 each put null at index 0 of the call's reply list and send
                // that list as the reply; they differ only in the call type they cast to.
                replyList.add(0, null)
                call.b.reply(replyList)
            }
            21 -> {
                val call = target as io.flutter.plugins.camera.D_2
                val replyList = call.a
                replyList.add(0, null)
                call.b.reply(replyList)
            }
            22 -> {
                val call = target as io.flutter.plugins.camera.C_2
                val replyList = call.a
                replyList.add(0, null)
                call.b.reply(replyList)
            }
            23 -> {
                val call = target as io.flutter.plugins.camera.E_2
                val replyList = call.a
                replyList.add(0, null)
                call.b.reply(replyList)
            }
            24 -> {
                val call = target as io.flutter.plugins.camera.H_2
                val replyList = call.a
                replyList.add(0, null)
                call.b.reply(replyList)
            }
            25 -> {
                val camera = target as io.flutter.plugins.camera.i
                camera.t_2.start()
            }
            26 -> {
                val callback = com.bumptech.glide.load.engine.v_2(15)
                val api = (target as io.flutter.plugins.camera.w_2).c
                // The closed-event channel name gets api.b appended as a suffix, and null is sent
                // with no payload.
                val channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + api.b
                val codec = L_2.a
                val messenger = api.a
                BasicMessageChannel<Any?>(messenger, channelName, codec)
                    .send(null, com.google.gson.internal.c_2(callback, channelName, 6))
            }
            27 -> {
                val state = target as OutputState
                val elapsed = state.elapsedTime
                // Once 300000 ms (five minutes) or more have built up, the owning renderer is
                // flagged for reset and elapsedTime restarts at 0; a value such as 299999 leaves
                // both unchanged.
                if (elapsed >= 300000L) {
                    val impl = state.owner.target as OutputRenderer
                    impl.needsReset = true
                    state.elapsedTime = 0L
                }
            }
            28 -> {
                val stream = target as ConnectivityStream
                val sink = stream.events
                val manager = stream.connectivity.manager as ConnectivityManager
                // Reads the capabilities of the active network and sends the converted value to
                // the event sink.
                val network = manager.activeNetwork
                val capabilities = manager.getNetworkCapabilities(network)
                sink.success(androidx.media3.common.c_2.v(capabilities))
            }
            else -> ExternalParser.a(target as InputStream)
        }
    }
}
