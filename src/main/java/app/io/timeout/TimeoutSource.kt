package app.io.timeout

import b4.b_2
import okhttp3.internal.cache.CacheRequest
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutSource(
  @JvmField val source: BufferedSource,
  @JvmField val call: CacheRequest,
  @JvmField val bufferedSource: BufferedSink,
) : Source {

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
        call.abort()
      }
    }
    source.close()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    val read = try {
      source.read(sink, byteCount)
    } catch (e: IOException) {
      // The flag keeps call.abort() to at most one run across read failures and close.
      if (!throwTimeout) {
        throwTimeout = true
        call.abort()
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
    val buffer = bufferedSource.buffer
    sink.copyTo(
      buffer,
      sink.size - read,
      read
    )
    bufferedSource.emitCompleteSegments()
    return read
  }

  override fun timeout(): Timeout = source.timeout()
}
