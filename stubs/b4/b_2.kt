// Stand-in for the short OkHttp name b4.b_2 (its Util discard) as the dead fragment app/io/timeout/TimeoutSource.kt
// calls it.
package b4

import okio.Source
import java.util.concurrent.TimeUnit

class b_2 {
    companion object {
        @JvmStatic
        fun g(source: Source, unit: TimeUnit): Boolean = false
    }
}
