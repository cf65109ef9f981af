package app.asset

import android.content.res.AssetManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Assets
 *
 */
class AssetCopier(
    private val assets: AssetManager,
    private val assetPath: String,
    private val target: File
) {
    /**
     * Overwrites target with the asset's bytes. On an IOException the partly written target is
     * removed and the exception is rethrown to the caller.
     */
    suspend fun copy() {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = assets.open(assetPath)
            outputStream = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 only at end of stream, and each pass writes just the bytes read.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            target.delete()
            throw e
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

}
