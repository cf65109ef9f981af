package app.concurrent

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** The Future SafeThreadPoolExecutor hands back when a task could not be submitted: done, and failed with [cause]. */
class FailedFuture<T>(private val cause: Throwable?) : Future<T> {
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): T = throw ExecutionException(cause)
    override fun get(timeout: Long, unit: TimeUnit): T = get()

    companion object {
        const val TAG = "SafeThreadPoolExecutor"
    }
}
