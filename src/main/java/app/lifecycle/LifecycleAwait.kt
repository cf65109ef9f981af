/*
 * Suspends a coroutine until a Lifecycle reaches STARTED, and returns at once if it is already
 * there.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend until the lifecycle reaches [Lifecycle.State.STARTED].
 */
public suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // Declared outside the suspend block so that the finally block can remove the observer whether
    // the coroutine resumed or was cancelled.
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            addObserver(observer!!)
        }
    } finally {
        // The observer is null only if the coroutine ended before the block registered one.
        observer?.let { removeObserver(it) }
    }
}
