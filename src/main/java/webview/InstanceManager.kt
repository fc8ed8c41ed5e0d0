/*
 * Maps long ids to host objects, keeping a weak and a strong reference for each id plus a reverse
 * map from the weak reference to its id. addHostCreatedInstance fills all three maps. Each weak
 * reference is registered with referenceQueue, and the release task is first posted on the main
 * looper clearInterval ms after construction.
 */
package webview

import android.os.Handler
import android.os.Looper
import dispatch.TaskDispatcher
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * Keeps the host's instances under the ids Dart knows them by. Every [clearInterval] ms the
 * release task tells Dart which instances were collected, until [stopped] is set.
 */
class InstanceManager(val finalizationListener: FinalizationListener) {
    val weakInstances = HashMap<Long, WeakReference<Any>>()
    val strongInstances = HashMap<Long, Any>()
    val referenceIds = HashMap<InstanceReference, Long>()
    val referenceQueue = ReferenceQueue<Any>()
    val handler = Handler(Looper.getMainLooper())
    val releaseTask = TaskDispatcher(this, 4)
    val clearInterval = 3000L
    var stopped = false
    /**
     * Ids start at 65536 and rise by one for each added instance, so the first call returns 65536
     * and the next 65537.
     */
    private var nextIdentifier = 65536L

    init {
        handler.postDelayed(releaseTask, clearInterval)
    }

    /**
     * The comparison is by identity, so an equal but distinct object is not found; a collected
     * reference yields null, so passing null matches any collected entry.
     */
    fun containsInstance(instance: Any?): Boolean = weakInstances.values.any { it.get() === instance }

    /** Keeps [instance] under a new id and returns that id. */
    fun addHostCreatedInstance(instance: Any): Long {
        val id = nextIdentifier++
        val reference = InstanceReference(instance, referenceQueue)
        weakInstances[id] = reference
        // The strong entry keeps the instance reachable, so its weak reference is not queued while
        // the entry remains.
        strongInstances[id] = instance
        referenceIds[reference] = id
        return id
    }

    /** Holds the API that tells Dart an instance was collected. */
    class FinalizationListener(val api: Any)
}
