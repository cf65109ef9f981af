package app.concurrent

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * 实现ThreadFactory接口的类，用于创建命名线程。
 *
 * @property name 线程的名称，用于标识线程。
 * @property threadFactory 用于创建线程的默认线程工厂。
 * @property atomicInteger 原子整型，用于生成唯一的线程编号。
 */
internal class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val threadFactory = Executors.defaultThreadFactory()
    private val atomicInteger = AtomicInteger(0)

    /**
     * 创建并返回一个新的线程。
     * @param runnable 可运行的任务，将在新创建的线程中执行。
     * @return 新创建的线程，线程的名字将自动加上唯一的编号。
     */
    override fun newThread(runnable: Runnable): Thread {
        // Delegating keeps the default factory's thread group, priority and non-daemon setting.
        // Only the name is replaced.
        val thread = threadFactory.newThread(runnable)
        // Numbering starts at 1 and rises per factory instance, for example "io-th-1", "io-th-2".
        thread.name = "$name-th-${atomicInteger.incrementAndGet()}"
        return thread
    }


}
