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
  @JvmField val cacheRequest: CacheRequest,
  @JvmField val cacheBody: BufferedSink,
) : Source {

  /**
   * Latches on the first terminal action so later reads and close never repeat it.
   */
  @JvmField
  var cacheRequestClosed = false

  override fun close() {
    if (!cacheRequestClosed) {
      val finished = b_2.g(
        this,
        TimeUnit.MILLISECONDS
      )
      if (!finished) {
        cacheRequestClosed = true
        cacheRequest.abort()
      }
    }
    source.close()
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    val read = try {
      source.read(sink, byteCount)
    } catch (e: IOException) {
      // The flag keeps cacheRequest.abort() to at most one run across read failures and close.
      if (!cacheRequestClosed) {
        cacheRequestClosed = true
        cacheRequest.abort()
      }
      throw e
    }
    // At end of input the cache body is closed once; later reads still return -1.
    if (read == -1L) {
      if (!cacheRequestClosed) {
        cacheRequestClosed = true
        cacheBody.close()
      }
      return -1L
    }

    // Copy the bytes just read into the cache body's buffer.
    val buffer = cacheBody.buffer
    sink.copyTo(
      buffer,
      sink.size - read,
      read
    )
    cacheBody.emitCompleteSegments()
    return read
  }

  override fun timeout(): Timeout = source.timeout()
}
