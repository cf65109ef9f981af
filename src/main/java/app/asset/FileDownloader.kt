package app.asset

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import retrofit2.HttpException

/**
 * 文件下载
 *
 */
class FileDownloader(private val url: String, private val file: File) {

    /**
     * 下载
     */
    suspend fun download(): File? {
        try {
            val call = AssetCache.downloadApiLazy.value.downloadFileCall(url)
            // execute() is synchronous and blocks the calling thread; nothing here switches
            // dispatcher.
            val response = call.execute()
            // A non-2xx status throws, and the catch below turns that into null.
            if (response.isSuccessful) {
                val responseBody = response.body()
                // use closes the body, and with it the input stream, whether or not the copy ends.
                responseBody!!.use {
                    try {
                        // A failed mkdirs is ignored; opening the file then throws and the
                        // download returns null.
                        file.parentFile?.mkdirs()
                    } catch (e: Exception) {
                        // ignore
                    }

                    val inputStream: InputStream = it.byteStream()

                    // FileOutputStream truncates any existing file at this path.
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        var totalBytesRead = 0
                        val contentLength = it.contentLength()

                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                            val progress = (totalBytesRead * 100) / contentLength
                        }

                        outputStream.flush()
                    }
                    return file
                }
            } else {
                throw RuntimeException("unKnow")
            }
        } catch (exception: Exception) {
            // Every failure ends in null, and a partly written file is removed so that the cache
            // does not take it for a whole one; the exception type only changes the logged line.
            file.delete()
            when (exception) {
                is IOException -> {
                    println("IOException：${exception.message}")
                    // 网络或读取异常
                }

                is HttpException -> {
                    println("HttpException：${exception.code()},${exception.message}")
                    // 服务器错误
                }

                else -> {
                    println("OtherException：${exception.message}")
                }
            }

        }
        return null
    }

}
