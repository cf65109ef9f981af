/*
 * Checks AssetCache.resolveCachedFile on two kinds of URL. An android_asset URL is copied once
 * into img/ under the external cache dir, or the internal one when there is none. A picture URL is
 * fetched once into the cache root through the local server named by jigsaw.baseUrl. The handler
 * logs every requested path, so the tests can count downloads, and each failure must give null.
 */
package app.asset

import app.data.dao.startApp
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AssetCacheTest {
    /**
     * The bytes served for sea.webp and cut.webp; the test compares the cached file against them
     * byte for byte.
     */
    private val picture = byteArrayOf(82, 73, 70, 70, 1, 2, 3, 4)
    private val requests = mutableListOf<String>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val found = exchange.requestURI.path == "/pictures/sea.webp"
            // cut.webp promises twice the bytes it sends, then the connection drops.
            val cut = exchange.requestURI.path == "/pictures/cut.webp"
            // A length of -1 sends headers with no body, as the 404 does; sea.webp declares
            // exactly its 8 bytes, while cut.webp declares 16.
            exchange.sendResponseHeaders(if (found || cut) 200 else 404, if (found) picture.size.toLong() else if (cut) picture.size * 2L else -1)
            if (found || cut) exchange.responseBody.write(picture)
            exchange.close()
        }
        server.start()
        System.setProperty("jigsaw.baseUrl", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        System.clearProperty("jigsaw.baseUrl")
        server.stop(0)
    }

    @Test
    fun assetPictureIsCopiedOnceIntoTheCache() = runBlocking {
        val app = startApp()
        val img = File(app.externalCacheDir ?: app.cacheDir, "img")
        img.deleteRecursively()
        // A plain file named img sits where the cache directory goes, so the assertions below only
        // pass if resolveCachedFile puts a directory in its place.
        img.writeText("a plain file where the directory goes")

        val file = AssetCache.resolveCachedFile(app, "file:///android_asset/img/photo|2.webp") as File
        assertEquals(File(img, "photo|2.webp"), file)
        assertArrayEquals(app.assets.open("img/photo|2.webp").readBytes(), file.readBytes())

        // Overwriting the copy and reading "cached" back on the second call shows that the
        // existing file is reused, not copied again.
        file.writeText("cached")
        assertEquals("cached", (AssetCache.resolveCachedFile(app, "file:///android_asset/img/photo|2.webp") as File).readText())
    }

    @Test
    fun pictureUrlIsDownloadedOnce() = runBlocking {
        val app = startApp()
        // Removes a sea.webp left in the cache by an earlier run, so the first call below must
        // download it.
        File(app.externalCacheDir ?: app.cacheDir, "sea.webp").delete()

        val file = AssetCache.resolveCachedFile(app, "https://example.com/pictures/sea.webp") as File
        assertArrayEquals(picture, file.readBytes())
        assertEquals(file, AssetCache.resolveCachedFile(app, "https://example.com/pictures/sea.webp"))
        // A single request for two calls: the second is answered from the cached file.
        assertEquals(listOf("/pictures/sea.webp"), requests)
    }

    @Test
    fun failedDownloadGivesNull() = runBlocking {
        val app = startApp()
        assertNull(AssetCache.resolveCachedFile(app, "https://example.com/pictures/gone.webp"))
        assertEquals(listOf("/pictures/gone.webp"), requests)

        // A download cut off partway leaves no file behind, so the next call fetches it again.
        assertNull(AssetCache.resolveCachedFile(app, "https://example.com/pictures/cut.webp"))
        assertNull(AssetCache.resolveCachedFile(app, "https://example.com/pictures/cut.webp"))
        assertEquals(listOf("/pictures/gone.webp", "/pictures/cut.webp", "/pictures/cut.webp"), requests)
    }
}
