package webview

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to a managed instance, queued once the instance is collected. */
class InstanceReference(instance: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(instance, queue)
