/*
 * Checks that SafeThreadPoolExecutor copes when its thread factory throws OutOfMemoryError: the
 * executed task is dropped, the submitted task's future fails, and a submit with nextTask runs
 * that task instead.
 */
package app.concurrent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class SafeThreadPoolExecutorTest {
    /** A pool whose threads can't be made, as when memory runs out. */
    private val pool = SafeThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()) { throw OutOfMemoryError() }

    @Test
    fun aTaskThatCantStartIsDroppedOrEndsInAFailedFuture() {
        var ran = 0
        pool.execute { ran++ }
        assertThrows(ExecutionException::class.java) { pool.submit(Runnable { ran++ }).get(5, TimeUnit.SECONDS) }
        pool.submit(Runnable { ran++ }, nextTask = Runnable { ran += 10 })
        // 10 means only nextTask ran; none of the three increments did.
        assertEquals(10, ran)
    }
}
