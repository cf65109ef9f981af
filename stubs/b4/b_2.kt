// Stand-in for the short OkHttp name b4.b_2 (its Util discard) as the dead fragment app/io/timeout/TimeoutSource.kt
// calls it.
package b4

import java.util.concurrent.TimeUnit

class b_2 {
    companion object {
        @JvmStatic
        fun g(source: n4.i0_2, unit: TimeUnit): Boolean = false
    }
}
