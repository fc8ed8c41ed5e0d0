/*
 * Checks, under Robolectric, the wrappers that i builds from a target and a kind number. Each test
 * feeds a wrapper a result and asserts what reaches the reply list, a messenger, a tracker, a
 * latch or a returned task. The shared reply lambda appends every reply to replies, so assertions
 * read replies in the order the wrappers answered. JUnit creates a new instance for each test, so
 * the list starts empty every time.
 */
package crashlytics

import analytics.PlaybackMetricsTracker
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.g_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.*
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.i
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.camera.c_2
import io.flutter.plugins.camera.w_2
import io.flutter.plugins.firebase.auth.*
import java.util.concurrent.CountDownLatch
import media.LoadData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackTest {
    private val replies = ArrayList<Any?>()
    /**
     * Returns Unit explicitly so the lambda has the type (Any?) -> Unit.
     */
    private val reply = { r: Any? -> replies += r; Unit }

    @Test
    fun cameraFailuresReplyTheirErrorOrReachTheCamera() {
        // Kinds 13 and 18 are expected to reply fixed error lists whatever text is passed, as the
        // assertion below shows.
        i(io.flutter.plugins.camera.G_2(arrayListOf(), reply), 13).a("ignored")
        i(io.flutter.plugins.camera.H_2(arrayListOf(), reply), 18).a("ignored")
        assertEquals(listOf(listOf("setFocusPointFailed", "Could not set focus point.", null), listOf("setZoomLevelFailed", "Could not set zoom level.", null)), replies)
        val messenger = BinaryMessenger()
        // Kind 3 on an event API with suffix .2 is expected to send the passed text on the error
        // channel whose name ends in that suffix.
        i(c_2(io.flutter.plugins.camera.i(w_2(messenger, ".2"))), 3).a("lens lost")
        assertEquals(listOf("dev.flutter.pigeon.camera_android.CameraEventApi.error.2", listOf("lens lost")), messenger.sentToDart.single().toList())
    }

    class Made(val n: Int) {
        /**
         * The no-argument constructor gives n = 7, so getting 7 back shows that this constructor
         * ran and not the primary one.
         */
        constructor() : this(7)
    }

    @Test
    fun loggerConstructorsListenersAndKeys() {
        // Kind 0 on the logger is expected to encode the session event as JSON bytes, with
        // event_type before session_id.
        val bytes = i(EventGDTLogger(), 0).apply(SessionEvent("SESSION_START", "s1")) as ByteArray
        assertEquals("{\"event_type\":\"SESSION_START\",\"session_id\":\"s1\"}", String(bytes))
        // Kinds 5 and 6 take a class and a constructor respectively, and both are expected to
        // build through the no-argument constructor.
        assertEquals(7, (i(Made::class.java, 5).construct() as Made).n)
        assertEquals(7, (i(Made::class.java.getConstructor(), 6).construct() as Made).n)

        val tracker = PlaybackMetricsTracker().apply { droppedFrames = 3 }
        val error = PlaybackException("decoder")
        i(error, 8).invoke(tracker)
        // Expected totals: 5 dropped frames is the starting 3 plus the 2 given here, and 40 played
        // frames is the 40 given.
        i(g_2().apply { g = 2; e = 40 }, 9).invoke(tracker)
        // The five-argument form is expected to copy the LoadData value 4 into loadErrorType.
        i(null, null, LoadData(4), null, false).invoke(tracker)
        assertEquals(listOf(error, 5, 40, 4), listOf(tracker.pendingError, tracker.droppedFrames, tracker.playedFrames, tracker.loadErrorType))
        // A null target under kind 0 must throw NullPointerException when invoked.
        assertThrows(NullPointerException::class.java) { i(null, 0).invoke(null) }

        var handled: Boolean? = null
        // Kind 0 around a key-handled callback is expected to pass the framework's true through
        // unchanged.
        i(KeyboardManager.Responder.OnKeyEventHandledCallback { handled = it }, 0).onFrameworkResponse(true)
        assertEquals(true, handled)
    }

    /**
     * An already-completed task whose result holds user uid-1 with a null second field.
     */
    private val signedIn = Tasks.forResult<AuthResult>(AuthResult { FirebaseUser("uid-1", null) })

    @Test
    fun authTasksReplyResultOrMappedError() {
        // Replies come in call order: first a list holding a B0_2 built from the user, then code,
        // then null for the void result, then the mapped error.
        i(s_2(arrayListOf(), reply), 21).onComplete(signedIn)
        i(x_2(arrayListOf(), reply), 24).onComplete(Tasks.forResult("code"))
        i(B_2(arrayListOf(), reply), 40).onComplete(Tasks.forResult(null))
        i(t(arrayListOf(), reply), 28).onComplete(Tasks.forException<AuthResult>(FirebaseAuthException("ERROR_WRONG_PASSWORD", "wrong")))
        assertEquals("uid-1", ((replies[0] as List<*>)[0] as B0_2).a)
        // The failure reply shows the mapping: ERROR_WRONG_PASSWORD becomes wrong-password,
        // followed by the message and null details.
        assertEquals(listOf(listOf("code"), listOf(null), listOf("wrong-password", "wrong", null)), replies.drop(1))
    }

    @Test
    fun actionCodeOperations() {
        // Operation 5 is expected to come out as VERIFY_AND_CHANGE_EMAIL, with the email info's
        // two addresses kept in order.
        i(A_2(arrayListOf(), reply), 26).onComplete(Tasks.forResult(ActionCodeResult(5, ActionCodeEmailInfo("new@x", "old@x"))))
        val info = (replies.single() as List<*>)[0] as p0_2
        assertEquals("VERIFY_AND_CHANGE_EMAIL", info.a.name)
        assertEquals("new@x" to "old@x", info.b.a to info.b.b)
        // A result with operation 3 and no email info is expected to come out as UNKNOWN.
        i(A_2(arrayListOf(), reply), 26).onComplete(Tasks.forResult(ActionCodeResult(3, null)))
        assertEquals("UNKNOWN", ((replies[1] as List<*>)[0] as p0_2).a.name)
    }

    @Test
    fun crashlyticsContinuations() {
        val coordinator = SessionReportingCoordinator()
        // Kind 0 on the coordinator is expected to return true and count one sent report.
        assertEquals(true, i(coordinator, 0).then(Tasks.forResult(null)))
        assertEquals(1, coordinator.reportsSent)
        val latch = CountDownLatch(1)
        // Kind 1 is expected to count the latch down to zero.
        i(latch, 1).then(Tasks.forResult(null))
        assertEquals(0L, latch.count)
        var ran = false
        // Kind 2 is expected to run the runnable and return a successful task.
        assertTrue((i(Runnable { ran = true }, 2).then(Tasks.forResult(null)) as Task<*>).isSuccessful && ran)
        val next = i(SuccessContinuation<Any?, Any?> { Tasks.forResult("after $it") }, 3)
        // Kind 3 passes a successful task's result 1 to the continuation, giving after 1.
        assertEquals("after 1", (next.then(Tasks.forResult(1)) as Task<*>).result)
        val failed = Tasks.forException<Any>(IllegalStateException("x"))
        // A failed task is expected back as the very same object, unchanged.
        assertSame(failed, next.then(failed))
    }
}
