/*
 * Loads the chosen image file into an ImageView through PuzzleViewModel2, then asks the same view
 * model to cut it into a grid of pieces. It uses the view model's column and row counts and the
 * pixel offsets. The two steps run in turn inside run().
 */
package app.puzzle

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import java.io.File

class ImageLoadCoroutine(
    private val viewModel: PuzzleViewModel2,
    private val imageFile: State<File?>,
    private val imageView: ImageView,
    private val context: android.content.Context,
    private val puzzleFileBean: PuzzleFileBean,
    private val offsetXPx: Float,
    private val offsetYPx: Float
) {
    // Loads the image into the view, then splits it into pieces
    suspend fun run() {
        // This is a separate try, so a failed image load is only printed and the split is still
        // attempted.
        try {
            // A null file makes the !! throw, which the catch below prints.
            val filePath = imageFile.value!!.absolutePath
            viewModel.loadImage(imageView, filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val columnSize = viewModel.columnCount
            val rowSize = viewModel.rowCount
            // Offsets are truncated, not rounded. For example, 12.7f becomes 12.
            val offsetX = offsetXPx.toInt()
            val offsetY = offsetYPx.toInt()
            val targetPath = imageFile.value!!.absolutePath
            viewModel.split(
                columnSize,
                rowSize,
                imageView,
                targetPath,
                offsetX,
                offsetY,
                context
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
