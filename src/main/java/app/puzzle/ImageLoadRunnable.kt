package app.puzzle

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Runnable that launches the image loading coroutine for a puzzle image view.
 *
 * @param scope Scope the loading coroutine is launched in
 * @param viewModel PuzzleViewModel for kind 0, PuzzleViewModel2 otherwise
 * @param imageFile State holding the image file
 * @param imageView ImageView to display the image
 * @param context Android context
 * @param puzzleFile The puzzle file data
 * @param offsetXPx Board offset in x, passed on to the loading coroutine
 * @param offsetYPx Board offset in y, passed on to the loading coroutine
 * @param kind Selects which loading coroutine is launched
 */
class ImageLoadRunnable(
    private val scope: CoroutineScope,
    private val viewModel: ViewModel,
    private val imageFile: State<File?>,
    private val imageView: ImageView,
    private val context: Context,
    private val puzzleFile: PuzzleFileBean,
    private val offsetXPx: Float,
    private val offsetYPx: Float,
    private val kind: Int
) : java.lang.Runnable {
    override fun run() {
        // Only kind 0 selects the preview loader; every other value, including negatives, takes
        // the puzzle path.
        when (kind) {
            // preview
            0 -> {
                // The cast throws ClassCastException when kind and the view model type disagree,
                // and nothing is launched.
                val previewViewModel: PuzzleViewModel = viewModel as PuzzleViewModel
                // launch returns at once. run() does not wait for the image to load, and the
                // returned Job is not kept.
                scope.launch(
                    block = PreviewImageLoader(
                        previewViewModel,  // viewModel
                        imageFile,  // state: State<File?>,
                        imageView,  // puzzleImage: ImageView,
                        context,  // context,
                        puzzleFile, // puzzleFile,
                        offsetXPx, // offsetX,
                        offsetYPx, // offsetY
                    )
                )
            }
            // puzzle style
            else -> {
                // Any kind other than 0 requires a PuzzleViewModel2, or the cast throws here.
                val puzzleViewModel: PuzzleViewModel2 = viewModel as PuzzleViewModel2
                scope.launch(
                    block = { puzzleLoadCoroutine(
                        puzzleViewModel,  // viewModel
                        imageFile,  // state: State<File?>,
                        imageView,  // puzzleImage: ImageView,
                        context,  // context,
                        puzzleFile, // puzzleFile,
                        offsetXPx, // offsetX,
                        offsetYPx, // offsetY
                    ) }
                )
            }
        }
    }
}
