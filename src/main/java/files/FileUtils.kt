package files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Helpers for files picked through the system's document picker. */
object FileUtils {
    /**
     * Copies the content behind [uri] into the app's cache (under its display name) and returns that
     * file; null when there is no uri or it can't be read.
     */
    fun fileFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        return try {
            var name = uri.lastPathSegment?.substringAfterLast('/') ?: "picked"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
            }
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val file = File(context.cacheDir, name)
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            null
        }
    }
}
