package app.asset

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * 资源缓存
 */
internal object AssetCache {
    @JvmField
    val ioExecutorLazy = lazy { Dispatchers.IO.asExecutor() }

    @JvmField
    val downloadApiLazy = lazy { RetrofitProvider().create(DownloadApi::class.java) }

    /**
     * 检查Asset资源是否存在
     *
     * 通过尝试打开资源文件来判断其是否存在，使用use确保资源文件自动关闭
     * 如果发生异常，说明资源不存在，返回false
     *
     * @receiver 上下文对象，用于访问应用资源
     * @param fileName 要检查的资源文件名
     * @return 布尔值，表示资源是否存在
     */
    @JvmStatic
    fun assetExists(context: Context, fileName: String): Boolean {
        return try {
            context.assets.open(fileName).use {
                true
            }
        } catch (e: IOException) {
            // Any IOException from open, not only a missing file, is reported as absence.
            false
        }
    }

    /**
     * 协程函数，用于解析缓存文件
     *
     * @param context 上下文对象，用于获取缓存目录和资源
     * @param path 文件路径，可以是资源文件路径或普通文件路径
     * @return 返回缓存目录中的文件对象
     */
    suspend fun resolveCachedFile(context: Context, path: String): Any? {
        // 检查路径是否以"file:///android_asset/"开头，即是否为assets目录下的文件
        return if (!path.startsWith("file:///android_asset/")) {
            // 非assets文件：提取文件名并构建缓存文件对象
            // Only the last path segment names the cache file, so "a/x.png" and "b/x.png" map to
            // the same file.
            val filename = path.substringAfterLast("/")
            // 获取缓存目录，优先使用外部缓存目录，若不可用则使用内部缓存目录
            val dir = context.externalCacheDir ?: context.cacheDir
            val cacheFile = File(dir, filename)
            // 如果缓存文件已存在，则直接返回
            if (cacheFile.exists()) {
                cacheFile
            } else {
                // 缓存文件不存在，在IO线程中下载并返回结果
                withContext(Dispatchers.IO) {
                    // 执行网络下载操作，将下载结果保存到缓存文件
                    FileDownloader(path, cacheFile).download()
                }
            }
        } else {
            // assets文件处理逻辑开始
            // 获取缓存目录
            val cacheRootDir = context.externalCacheDir ?: context.cacheDir
            // A plain file already holding the name img is deleted so that the folder can be
            // created.
            val dir = File(cacheRootDir, "img")
            if (!dir.exists()) {
                dir.mkdirs()
            } else if (!dir.isDirectory) {
                dir.delete()
                dir.mkdirs()
            }

            // 提取assets文件路径并处理文件名
            val assetPath = path.replace("file:///android_asset/", "")
            val filename = assetPath.substringAfterLast("/")

            val cacheFile = File(dir, filename)
            // 如果缓存文件已存在，直接返回缓存文件
            if (cacheFile.exists()) {
                cacheFile
            } else {
                val assetManager = context.assets
                // The copy runs on the IO dispatcher, and an IOException from open reaches the
                // caller.
                withContext(Dispatchers.IO) {
                    // 将assets文件复制到缓存文件
                    assetManager.open(assetPath).use { input ->
                        cacheFile.outputStream().use { output -> input.copyTo(output) }
                    }
                }
                // 返回新生成的缓存文件
                cacheFile
            }
        }
    }

    suspend fun queryFile(context: Context, path: String): Any? = resolveCachedFile(context, path)
}
