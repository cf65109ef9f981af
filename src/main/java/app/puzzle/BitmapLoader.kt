/*
 * Decodes an image file at a size reduced to fit the ImageView, rotates it to match its EXIF
 * orientation, and shows it in the view. It runs as a suspending lambda, but invoke ignores the
 * scope and calls load directly. Any failure is only printed.
 */
package app.puzzle

import kotlinx.coroutines.CoroutineScope
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.widget.ImageView
import java.io.IOException

internal class BitmapLoader(
    private val imageView: ImageView,
    private val filePath: String,
    private val viewModel: PuzzleViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and load does not suspend.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    fun load() {
        try {
            val viewWidth = imageView.width
            val viewHeight = imageView.height

            // This first pass reads only the image dimensions into outWidth and outHeight and
            // decodes no pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(filePath, options)

            val imageWidth = options.outWidth
            val imageHeight = options.outHeight
            // Integer ratio of image to view, e.g. 4000x3000 into 1000x1000 gives min(4, 3) = 3; a
            // result of 0 decodes at full size, as does a view not laid out yet (size 0).
            val scale = if (viewWidth > 0 && viewHeight > 0) minOf(imageWidth / viewWidth, imageHeight / viewHeight) else 1

            options.apply {
                inJustDecodeBounds = false
                inSampleSize = scale
                inPurgeable = true
            }

            // This second pass decodes pixels, with each side divided by inSampleSize.
            var bitmap = BitmapFactory.decodeFile(filePath, options)
            // An unreadable EXIF block gives null and skips rotation, while a missing tag gives
            // ORIENTATION_UNDEFINED and falls through to else.
            val orientation = try {
                ExifInterface(filePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
            } catch (e: IOException) {
                null
            }

            if (orientation != null) {
                // Only the three rotation values change the bitmap, so mirrored orientations stay
                // as decoded.
                bitmap = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> viewModel.rotateBitmap(bitmap, 90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> viewModel.rotateBitmap(bitmap, 180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> viewModel.rotateBitmap(bitmap, 270f)
                    else -> bitmap
                }
            }

            imageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
