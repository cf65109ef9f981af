package app.puzzle

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that orchestrates the loading of a puzzle image and splitting it into pieces.
 * First loads the bitmap via BitmapLoader, then splits it into tiles via TileSplitter.
 * Exceptions in either step are printed and do not stop the other step.
 *
 * @param viewModel The ViewModel managing puzzle state
 * @param imageFile State containing the image file
 * @param imageView The ImageView that displays the image
 * @param context Android context
 * @param puzzleFile PuzzleFileBean containing puzzle metadata
 * @param offsetXPx Board offset in x, passed to the tile splitter
 * @param offsetYPx Board offset in y, passed to the tile splitter
 */
class LoadImageCoroutine(
    private val viewModel: PuzzleViewModel,
    private val imageFile: State<File?>,
    private val imageView: ImageView,
    private val context: Context,
    private val puzzleFile: PuzzleFileBean,
    private val offsetXPx: Float,
    private val offsetYPx: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Load the bitmap
        try {
            // The !! throws when the file state holds null; the catch prints it, and splitting is
            // still attempted.
            val imagePath = imageFile.value!!.absolutePath
            // withContext suspends until BitmapLoader completes on the IO dispatcher, so splitting
            // starts only after loading has finished or failed.
            withContext(
                Dispatchers.IO,
                BitmapLoader(imageView, imagePath, viewModel)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Split the bitmap into tiles
        try {
            // The path is read again, so the file held at this point is the one that gets split.
            val imagePath = imageFile.value!!.absolutePath
            // Offsets are truncated to Int, so 120.7f becomes 120.
            withContext(
                Dispatchers.IO,
                TileSplitter(
                    viewModel.rowCount,  // rows
                    viewModel.columnCount,  // columns
                    imageView, // displayedImage
                    viewModel, // viewModel
                    imagePath, // imageFilePath
                    offsetXPx.toInt(), // offsetX
                    offsetYPx.toInt() // offsetY
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
