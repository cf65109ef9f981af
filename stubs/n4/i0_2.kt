// Stand-ins for the short okio names n4.i0_2 (Source), n4.i (BufferedSource), n4.b0_2 (BufferedSink), n4.g (Buffer)
// and n4.k0_2 (Timeout) as the dead OkHttp fragment app/io/timeout/TimeoutSource.kt calls them.
package n4

interface i0_2 {
    fun read(sink: g, byteCount: Long): Long
    fun timeout(): k0_2
    fun close()
}

interface i : i0_2

interface b0_2 {
    fun y(): g
    fun emitCompleteSegments()
    fun close()
}

class g {
    @JvmField
    var b: Long = 0

    fun d(offset: Long, byteCount: Long, out: g) {}
}

class k0_2
