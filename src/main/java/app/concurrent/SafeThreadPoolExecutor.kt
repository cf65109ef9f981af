package app.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 实现一个自定义的线程池执行器，继承自 Java 的 ThreadPoolExecutor。
 * 提供了一种安全的线程池执行方式，防止因资源耗尽导致的异常。
 *
 * @param corePoolSize 线程池的核心线程数。
 * @param maximumPoolSize 线程池允许的最大线程数。
 * @param keepAliveTime 线程空闲时保持存活的时间。
 * @param unit 保持存活时间的单位。
 * @param workQueue 任务提交的工作队列。
 * @param threadFactory 创建新线程的工厂。
 */
internal class SafeThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    threadFactory: ThreadFactory
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    workQueue,
    threadFactory
) {
    init {
        // Core threads also exit after keepAliveTime idle, so an idle pool can shrink to zero
        // threads.
        allowCoreThreadTimeOut(true)
    }

    /**
     * 重写 execute 方法，忽略提交时的内存溢出异常。
     *
     * @param command 要执行的任务。
     */
    override fun execute(command: Runnable) {
        try {
            // Only OutOfMemoryError is swallowed, and the command is then dropped without notice.
            // RejectedExecutionException still reaches the caller. A task from submit rethrows it,
            // so that submit hands back a failed Future instead of one that never ends.
            super.execute(command)
        } catch (e: OutOfMemoryError) {
            // 忽略内存溢出异常。
            if (command is RunnableFuture<*>) throw e
        }
    }

    /**
     * 执行任务，提供额外的安全性和回调机制。
     *
     * @param task 要执行的任务。
     * @param nextTask 任务提交失败时执行的备选任务。
     */
    fun execute(task: Runnable, nextTask: Runnable?) {
        try {
            // nextTask runs on the submitting thread, and only when submission throws
            // OutOfMemoryError. With a null nextTask the task is just dropped.
            super.execute(task)
        } catch (e: OutOfMemoryError) {
            // 捕获资源耗尽异常，执行备选任务。
            nextTask?.run()
        }
    }

    /**
     * 安全地重写 ThreadPoolExecutor 的 submit 方法，以处理可能的内存溢出异常。
     *
     * @param task 要提交的任务对象。
     * @return 返回提交任务的结果，这是一个 Future 对象。如果提交失败（例如因为内存溢出），则返回一个失败的 Future。
     */
    override fun submit(task: Runnable): Future<*> {
        try {
            // On OutOfMemoryError the task never runs. The caller gets FailedFuture(null) instead
            // of an exception.
            return super.submit(task)
        } catch (e: OutOfMemoryError) {
            // 捕获内存溢出异常，返回一个表示失败的 Future。
            return FailedFuture<Any?>(null)
        }
    }

    /**
     * 安全地处理任务提交过程中可能发生的内存溢出异常。
     *
     * 该方法尝试将一个任务提交到线程池中执行。如果由于内存不足而提交失败，
     * 方法会捕获到OutOfMemoryError异常，并返回一个代表失败的Future对象。
     *
     * @param task 尝试提交的任务。
     * @param result 任务完成时返回的结果。
     * @return 返回一个Future对象，代表提交的任务。如果提交失败，返回一个代表失败的Future对象。
     */
    override fun <T> submit(task: Runnable, result: T): Future<T> {
        try {
            return super.submit(task, result)
        } catch (e: OutOfMemoryError) {
            // 捕获OutOfMemoryError，并返回一个代表失败的Future对象。
            return FailedFuture(null)
        }
    }

    /**
     * 安全地处理任务提交过程中可能发生的内存溢出异常。
     *
     * 该方法尝试将一个任务提交到线程池中执行。如果由于内存不足而提交失败，
     * 方法会捕获到OutOfMemoryError异常，执行备选任务，并返回一个代表失败的Future对象。
     *
     * @param task 尝试提交的主要任务。
     * @param nextTask 当主要任务提交失败时，执行的备选任务。
     * @return 返回一个Future对象，代表提交的任务。如果提交失败，返回一个代表失败的Future对象。
     */
    fun submit(task: Runnable, nextTask: Runnable?): Future<*> {
        try {
            // Unlike execute(task, nextTask), this also returns FailedFuture(null) after running
            // nextTask.
            return super.submit(task)
        } catch (e: OutOfMemoryError) {
            // 捕获OutOfMemoryError，并执行备选任务。
            nextTask?.run()
            return FailedFuture<Any?>(null)
        }
    }
    /**
     * 安全地重写 ThreadPoolExecutor 的 submit 方法，以处理可能的内存溢出异常。
     *
     * @param task 要提交的 Callable 任务对象。
     * @return 返回提交任务的结果，这是一个 Future 对象。如果提交失败（例如因为内存溢出），则返回一个失败的 Future。
     */
    override fun <T> submit(task: Callable<T>): Future<T> {
        try {
            // Rejection still throws RejectedExecutionException. Only OutOfMemoryError becomes a
            // FailedFuture.
            return super.submit(task)
        } catch (e: OutOfMemoryError) {
            // 捕获内存溢出异常，返回一个表示失败的 Future。
            return FailedFuture(null)
        }
    }
}
