/*
 * Runs ImageLoadCoroutine with the given arguments on the IO dispatcher, then switches to the main
 * dispatcher to invalidate the ImageView so it redraws after loading.
 */
package app.puzzle

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun puzzleLoadCoroutine(
    viewModel: PuzzleViewModel2,
    imageFile: State<File?>,
    imageView: ImageView,
    context: Context,
    puzzleFileBean: PuzzleFileBean?,
    offsetXPx: Float,
    offsetYPx: Float
) {
    // 切换到 IO 线程加载拼图数据
    withContext(Dispatchers.IO) {
        // The !! throws a NullPointerException when puzzleFileBean is null, so ImageLoadCoroutine
        // is never built or run.
        ImageLoadCoroutine(viewModel, imageFile, imageView, context, puzzleFileBean!!, offsetXPx, offsetYPx).run()
    }
    // 回到 Dispatchers.Main 更新 UI
    withContext(Dispatchers.Main) {
        imageView.invalidate()
    }
}
