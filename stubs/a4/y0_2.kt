// Stand-in for the short OkHttp name a4.y0_2 (a response body) as the dead fragments
// app/converter/json/JsonResponseConverter.kt and converter/UuidConverter.java call it.
package a4

import java.io.Closeable

abstract class y0_2 : Closeable {
    abstract fun string(): String
}
