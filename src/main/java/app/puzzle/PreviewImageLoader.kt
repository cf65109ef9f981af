/*
 * Prepares the puzzle preview in two steps. It asks PuzzleViewModel to load the pieces on the IO
 * dispatcher, then switches to the main dispatcher to redraw the ImageView.
 */
package app.puzzle

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PreviewImageLoader(
    private val viewModel: PuzzleViewModel,
    private val imageFile: State<File?>,
    private val imageView: ImageView,
    private val context: Context,
    private val puzzleFileBean: PuzzleFileBean,
    private val offsetXPx: Float,
    private val offsetYPx: Float
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed in is ignored. Work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    // Prepares the preview on the IO dispatcher, then finishes on the main thread
    suspend fun load() {
        withContext(Dispatchers.IO) {
            viewModel.loadPieces(imageFile, imageView, context, puzzleFileBean, offsetXPx, offsetYPx)
        }
        // View redraws must be requested on the main thread, and this runs only after loadPieces
        // has returned.
        withContext(Dispatchers.Main) {
            imageView.invalidate()
        }
    }
}
