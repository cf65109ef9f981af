package app.io.timeout

import b4.b_2
import n4.b0_2
import n4.g
import n4.i
import n4.i0_2
import n4.k0_2
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutSource(
  @JvmField val source: i,
  @JvmField val call: a4.g,
  @JvmField val bufferedSource: b0_2,
) : i0_2 {

  /**
   * Latches on the first terminal action so later reads and close never repeat it.
   */
  @JvmField
  var throwTimeout = false

  override fun close() {
    if (!throwTimeout) {
      val finished = b_2.g(
        this,
        TimeUnit.MILLISECONDS
      )
      if (!finished) {
        throwTimeout = true
        call.a()
      }
    }
    source.close()
  }

  override fun read(sink: g, byteCount: Long): Long {
    val read = try {
      source.read(sink, byteCount)
    } catch (e: IOException) {
      // The flag keeps call.a() to at most one run across read failures and close.
      if (!throwTimeout) {
        throwTimeout = true
        call.a()
      }
      throw e
    }
    // At end of input the buffered source is closed once; later reads still return -1.
    if (read == -1L) {
      if (!throwTimeout) {
        throwTimeout = true
        bufferedSource.close()
      }
      return -1L
    }

    // Copy the bytes just read into the buffered sink's buffer.
    val buffer = bufferedSource.y()
    sink.d(
      sink.b - read,
      read,
      buffer
    )
    bufferedSource.emitCompleteSegments()
    return read
  }

  override fun timeout(): k0_2 = source.timeout()
}
