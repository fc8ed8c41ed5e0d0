/*
 * Runs TaskDispatcher, with a target object and an integer kind that picks the action, and also
 * runs SessionTask directly. These run against Robolectric shadows, a local font provider and
 * recording listeners. Each test runs on the test thread and reads back the state left on the
 * target: counters, queues, messages sent through the messenger, registered receivers or completed
 * tasks. Work that moves to pool threads or the main looper is awaited explicitly, by polling,
 * idling the looper or checking handler callbacks.
 */
package taskdispatcher

import analytics.PlaybackMetricsTracker
import android.content.*
import android.database.MatrixCursor
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.*
import android.telephony.TelephonyManager
import androidx.media3.exoplayer.D_2
import androidx.media3.exoplayer.b_2
import app.dispatch.AnalyticsPlugin
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import connectivity.ConnectivityStream
import dispatch.*
import emoji.FontMetadataLoader
import emojidata.EmojiMetadata
import executor.SerialExecutor
import fonts.FontCallbackHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.camera.G_2
import io.flutter.plugins.camera.w_2
import java.io.File
import java.util.Collections
import java.util.concurrent.*
import media.NetworkTypeUpdate
import operations.PendingOperation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import output.OutputRenderer
import output.OutputState
import playback.ReceiverRegistration
import scheduler.ScheduledTask
import scheduling.OperationQueue
import support.FontCallback
import upstream.BandwidthMeter
import upstream.NetworkTypeListener
import webview.InstanceManager
import webview.InstanceManagerApi

/**
 * Answers every query with one row holding file_id 7 and the shared resultCode, and opens the
 * cache's font.ttf read-only for any URI; the write methods do nothing.
 */
class FontProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("file_id", "result_code")).apply { addRow(arrayOf(7, resultCode)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "font.ttf"), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Shared by all provider instances; the emoji test sets it to 2 to make the font fetch
         * fail.
         */
        var resultCode = 0
    }
}

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun run(target: Any, kind: Int) = TaskDispatcher(target, kind).run()

    /**
     * At 50 Hz the vsync period is 1_000_000_000 / 50 = 20_000_000 ns. Kind 1 decrements
     * pendingCount. Kind 2 hands the runnable to the SerialExecutor, whose tasks run one at a time
     * in submission order even on a three-thread pool. If two tasks overlap, the running check
     * fails and that task never adds its number.
     */
    @Test
    fun framesAndSerialTasks() {
        ShadowDisplay.getDefaultDisplay().let { shadowOf(it).setRefreshRate(50f) }
        val renderer = FrameRenderer(context)
        run(renderer, 0)
        assertEquals(20_000_000L, renderer.scheduler.vsyncDurationNs)
        val counter = FrameCounter().apply { pendingCount = 2 }
        run(counter, 1)
        assertEquals(1, counter.pendingCount)

        val order = Collections.synchronizedList(ArrayList<Int>())
        val running = java.util.concurrent.atomic.AtomicInteger()
        val pool = Executors.newFixedThreadPool(3)
        val serial = SerialExecutor(pool)
        (1..3).forEach { i ->
            run(ScheduledTask(serial, Runnable { check(running.incrementAndGet() == 1); Thread.sleep(20); order += i; running.decrementAndGet() }), 2)
        }
        // Waits up to 100 × 20 ms for the three tasks, since they finish on pool threads.
        repeat(100) { if (order.size < 3) Thread.sleep(20) }
        pool.shutdown()
        assertEquals(listOf(1, 2, 3), order)
    }

    /**
     * Collects successes and failures in one list, so their order can be checked by index.
     */
    private class Outcome : FontCallback {
        val outcomes = ArrayList<Any>()
        override fun loaded(metadata: EmojiMetadata) { outcomes += metadata }
        override fun fail(throwable: Throwable) { outcomes += throwable }
    }

    /**
     * The first run has no callback set and only has to complete. With a callback, success
     * delivers metadata whose buffer holds the whole font file, and both success and failure clear
     * the callback. A non-zero result code fails with that code in the message, and the callback's
     * executor is shut down by the end.
     */
    @Test
    fun emojiMetadataFromTheProvidersFont() {
        File(context.cacheDir, "font.ttf").writeText("glyphs and emoji metadata")
        Robolectric.setupContentProvider(FontProvider::class.java, "fonts.test")
        val loader = FontMetadataLoader(context, "fonts.test", "emoji")
        run(loader, 3)
        val outcome = Outcome()
        val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        loader.callback = FontCallbackHandler(outcome, executor)
        run(loader, 3)
        assertEquals(File(context.cacheDir, "font.ttf").length().toInt(), (outcome.outcomes.single() as EmojiMetadata).metadata.remaining())
        assertNull(loader.callback)
        FontProvider.resultCode = 2
        loader.callback = FontCallbackHandler(outcome, executor)
        run(loader, 3)
        assertEquals("fetchFonts result is not OK. (2)", (outcome.outcomes[1] as Throwable).message)
        assertNull(loader.callback)
        assertTrue(executor.isShutdown)
    }

    /**
     * Enqueuing the weak reference makes the instance look collected, and removing the scheduled
     * releaseTask leaves only the explicit kind-4 runs. Two runs send removeStrongReference once
     * with the instance id, empty all three maps and reschedule releaseTask. Once stopped is set,
     * a run no longer reschedules it.
     */
    @Test
    fun instanceManagerTellsDartOfCollectedInstancesOnce() {
        val messenger = BinaryMessenger()
        val manager = InstanceManager(InstanceManager.FinalizationListener(InstanceManagerApi(messenger)))
        val id = manager.addHostCreatedInstance(Any())
        manager.referenceIds.keys.single().enqueue()
        manager.handler.removeCallbacks(manager.releaseTask)
        run(manager, 4)
        run(manager, 4)
        assertEquals("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", messenger.sentToDart.single()[0])
        assertEquals(listOf(id), messenger.sentToDart.single()[1])
        assertTrue(manager.weakInstances.isEmpty() && manager.strongInstances.isEmpty() && manager.referenceIds.isEmpty())
        assertTrue(manager.handler.hasCallbacks(manager.releaseTask))
        manager.handler.removeCallbacks(manager.releaseTask)
        manager.stopped = true
        run(manager, 4)
        assertFalse(manager.handler.hasCallbacks(manager.releaseTask))
    }

    /**
     * The first broadcast leaves playWhenReady true. After receiver.c.a is set to true, kind 6
     * pauses with change reason 3. Kind 5 on ReceiverRegistration unregisters the receiver. Kind 7
     * announces the audio session id, which only arrives after the main looper is idled.
     */
    @Test
    fun noisyReceiverAndAudioSession() {
        val player = D_2(context)
        val receiver = b_2(D_2.Listener(player))
        context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        receiver.onReceive(context, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(player.playWhenReady)
        receiver.c.a = true
        run(receiver, 6)
        assertEquals(false to 3, player.playWhenReady to player.playWhenReadyChangeReason)
        run(ReceiverRegistration(context, receiver), 5)
        assertTrue(shadowOf(context as android.app.Application).registeredReceivers.none { it.broadcastReceiver === receiver })
        run(player, 7)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(player.O.audioSessionId), player.O.announcedSessionIds)
    }

    /**
     * Each kind makes one call on its target, so the counters read 1 after one run each. Kind 9
     * hands the consumer a layout info with no display features, kind 10 adds the lambda to the
     * logger's callbacks, and kind 14 answers notImplemented. Kind 29 drains the stream, and kind
     * 15 steps the player only when due is set.
     */
    @Test
    fun callsReachTheirSdks() {
        val media = androidx.media3.common.c_2()
        run(media, 8)
        assertEquals(1, media.calls)
        var layout: Any? = null
        run(androidx.core.util.a_2 { layout = it }, 9)
        assertEquals(emptyList<Any>(), (layout as androidx.window.layout.i).displayFeatures)
        val logged: (Any?) -> Unit = {}
        run(logged, 10)
        assertTrue(com.appsflyer.AFLogger.callbacks.contains(logged))
        val refresher = com.google.firebase.appcheck.internal.DefaultTokenRefresher()
        run(refresher, 12)
        val installations = com.google.firebase.installations.FirebaseInstallations()
        run(installations, 13)
        val views = io.flutter.plugin.platform.PlatformViewsController()
        run(views, 19)
        assertEquals(listOf(1, 1, 1), listOf(refresher.refreshes, installations.calls, views.calls))
        val result = standalone.RecordingResult()
        run(com.mr.flutter.plugin.filepicker.i(result), 14)
        assertEquals(listOf("notImplemented"), result.answer)
        val camera = io.flutter.plugins.camera.i(w_2(BinaryMessenger(), ""))
        run(camera, 25)
        assertTrue(camera.t_2.isAlive)
        camera.t_2.quit()
        val output = java.io.ByteArrayInputStream(ByteArray(10))
        run(output, 29)
        assertEquals(0, output.available())
        val player = com.ryanheise.just_audio.b_2.Player()
        run(com.ryanheise.just_audio.b_2(player), 15)
        player.due = true
        run(com.ryanheise.just_audio.b_2(player), 15)
        assertEquals(1, player.steps)
    }

    /**
     * Kind 11 closes the AutoCloseable. An IOException is logged rather than thrown. An
     * InterruptedException re-sets the thread's interrupt flag, which Thread.interrupted() then
     * checks and clears so it does not carry into later tests.
     */
    @Test
    fun closeFailuresAreLoggedAndInterruptsKept() {
        val records = ArrayList<java.util.logging.LogRecord>()
        com.google.common.util.concurrent.w_2.a.a().addHandler(object : java.util.logging.Handler() {
            override fun publish(record: java.util.logging.LogRecord) { records += record }
            override fun flush() {}
            override fun close() {}
        })
        var closed = 0
        run(AutoCloseable { closed++ }, 11)
        run(AutoCloseable { throw java.io.IOException("disk") }, 11)
        assertEquals(1 to "disk", closed to records.single().thrown.message)
        run(AutoCloseable { throw InterruptedException() }, 11)
        assertTrue(Thread.interrupted())
    }

    /**
     * On a new network type, kind 16 uppercases the country code, sets the type and its bitrate
     * estimate, and reports the 500 pending sample bytes to listeners once. It also zeroes both
     * byte counters and clears the percentile samples. A second run on the same network reports
     * nothing new, and ethernet then sets type 8 with no new sample.
     */
    @Test
    fun bandwidthMeterTakesANewNetworkType() {
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        fun connect(type: Int) = connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        val meter = BandwidthMeter(context, true).apply { streamCount = 1; sampleBytesTransferred = 500; totalBytesTransferred = 900 }
        meter.slidingPercentile.samples += 1
        val samples = ArrayList<Long>()
        meter.listeners += { _, bytes, _ -> samples += bytes }
        val listener = NetworkTypeListener(meter)
        val update = NetworkTypeUpdate(listener, NetworkTypeUpdate.Observer(context))
        connect(ConnectivityManager.TYPE_WIFI)
        run(update, 16)
        assertEquals(listOf("DE", 2, 6_000_000L), listOf(meter.countryCode, meter.networkType, meter.bitrateEstimate))
        assertEquals(listOf(500L), samples)
        assertEquals(0L, meter.sampleBytesTransferred + meter.totalBytesTransferred)
        assertTrue(meter.slidingPercentile.samples.isEmpty())
        run(update, 16)
        connect(ConnectivityManager.TYPE_ETHERNET)
        run(update, 16)
        assertEquals(8 to 6_000_000L, meter.networkType to meter.bitrateEstimate)
        assertEquals(1, samples.size)
    }

    @Test
    fun collectorQueueCameraOutputAndConnectivity() {
        val player = D_2(context)
        val tracker = PlaybackMetricsTracker()
        player.E.listenerSet.add(tracker)
        run(player.E, 17)
        player.E.listenerSet.e(1, webview.IndexedCallback(5))
        assertEquals(listOf(27), tracker.events)
        assertTrue(player.E.eventStamps.containsKey(1028))

        // Kind 18 runs pending operations in order until one sets activeOperation, so 1 and 2 run
        // and 3 stays queued.
        val queue = OperationQueue()
        val ran = ArrayList<Int>()
        queue.pendingOperations.addAll(listOf(1, 2, 3).map { i -> PendingOperation { ran += i; if (i == 2) queue.activeOperation = i } })
        run(queue, 18)
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, queue.pendingOperations.size)

        val replies = ArrayList<Any?>()
        val reply = { r: Any? -> replies += r; Unit }
        // Kinds 20 to 24 each reply with null followed by the holder's list, giving [null, "a"]
        // five times.
        listOf(G_2(arrayListOf("a"), reply), io.flutter.plugins.camera.D_2(arrayListOf("a"), reply),
            io.flutter.plugins.camera.C_2(arrayListOf("a"), reply), io.flutter.plugins.camera.E_2(arrayListOf("a"), reply),
            io.flutter.plugins.camera.H_2(arrayListOf("a"), reply)).forEachIndexed { i, holder -> run(holder, 20 + i) }
        assertEquals(List(5) { listOf(null, "a") }, replies)
        val messenger = BinaryMessenger()
        // Kind 26 sends on the closed channel with the suffix ".3" given at construction appended,
        // and with null arguments.
        run(w_2(messenger, ".3"), 26)
        assertEquals(listOf("dev.flutter.pigeon.camera_android.CameraEventApi.closed.3", null), messenger.sentToDart.single().toList())

        val renderer = OutputRenderer()
        // Kind 27 resets the renderer only once elapsedTime reaches 300_000, then zeroes
        // elapsedTime; 299_999 is the value just below.
        val state = OutputState(OutputState.Owner(renderer)).apply { elapsedTime = 299_999L }
        run(state, 27)
        assertFalse(renderer.needsReset)
        state.elapsedTime = 300_000L
        run(state, 27)
        assertEquals(true to 0L, renderer.needsReset to state.elapsedTime)

        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val events = ArrayList<Any?>()
        // Kind 28 reports the active network's transports as names, so a WiFi-only network gives
        // ["wifi"].
        run(ConnectivityStream({ events += it }, ConnectivityStream.Connectivity(manager)), 28)
        assertEquals(listOf(listOf("wifi")), events)
    }

    /**
     * SessionTask(dispatcher, session, 5L) always stamps event 26, but it reaches the tracker, as
     * event 29, only when the session is the object assigned to player.b0. SessionTask(plugin,
     * 1800L, task) sets the session timeout and completes the task. An AnalyticsPlugin whose
     * analytics was never set fails the task with UninitializedPropertyAccessException.
     */
    @Test
    fun sessionTasks() {
        val player = D_2(context)
        val tracker = PlaybackMetricsTracker()
        player.y.add(tracker)
        val dispatcher = VideoEventDispatcher(VideoEventDispatcher.Listener(player))
        SessionTask(dispatcher, Any(), 5L).run()
        assertTrue(player.E.eventStamps.containsKey(26) && tracker.events.isEmpty())
        player.b0 = Any()
        SessionTask(dispatcher, player.b0, 5L).run()
        assertEquals(listOf(29), tracker.events)

        val plugin = AnalyticsPlugin().apply { analytics = FirebaseAnalytics() }
        val done = TaskCompletionSource<Any?>()
        SessionTask(plugin, 1800L, done).run()
        assertEquals(true to 1800L, done.task.isSuccessful to plugin.analytics.sessionTimeoutDuration)
        val failed = TaskCompletionSource<Any?>()
        SessionTask(AnalyticsPlugin(), 1800L, failed).run()
        assertTrue(failed.task.exception is UninitializedPropertyAccessException)
    }
}
