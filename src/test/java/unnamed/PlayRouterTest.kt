/*
 * A plain JUnit test of PlayRouter.mergeHeaders, with network headers first and cached headers
 * second. The network ETag replaces the cached one, the cached "110 stale" Warning is dropped, and
 * the cached Date and Content-Type are kept.
 */
package unnamed

import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlayRouterTest {
    @Test
    fun mergedHeadersTakeTheNetworksEndToEndValuesAndDropStaleWarnings() {
        val network = headersOf("ETag", "new")
        val cache = headersOf("ETag", "old", "Warning", "110 stale", "Date", "then", "Content-Type", "image/webp")
        val merged = PlayRouter.mergeHeaders(network, cache)
        assertEquals("new", merged["ETag"])
        assertNull(merged["Warning"])
        assertEquals(listOf("then", "image/webp"), listOf(merged["Date"], merged["Content-Type"]))
    }
}
