package app.puzzle

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * Coroutine that decodes a bitmap file and corrects its EXIF orientation before display.
 * Many Android cameras store images with rotation metadata rather than actually rotating the bitmap.
 * This function reads the EXIF orientation tag and physically rotates the bitmap to display correctly.
 */
class DecodeRotatedBitmapCoroutine(
    private val imageView: ImageView,
    private val imagePath: String,
    private val viewModel: PuzzleViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Get current layout dimensions for sampling
        val viewWidth: Int = imageView.getWidth()
        val viewHeight: Int = imageView.getHeight()

        // Step 1: Calculate optimal sample size without fully decoding the image
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // Read dimensions only, don't allocate memory for pixels
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(imagePath, options)
        val imageWidth: Int = options.outWidth
        val imageHeight: Int = options.outHeight

        // Calculate how much to downsample to avoid OutOfMemory errors. A view not laid out yet
        // (size 0) takes the image at full size.
        val widthScale = if (viewWidth > 0) imageWidth / viewWidth else 1
        val heightScale = if (viewHeight > 0) imageHeight / viewHeight else 1
        // Integer division: a 4000x3000 image in a 1000x1000 view gives scales 4 and 3. The
        // smaller one, 3, leaves both sides at least view size, and the decoder rounds it down to
        // a power of two, 2.
        val sampleSize = minOf(widthScale, heightScale)

        // Step 2: Decode the image with the calculated sample size
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        options.inPurgeable = true // Allow system to purge bitmap data if memory is low
        val bitmap = BitmapFactory.decodeFile(imagePath, options)

        // Step 3: Read EXIF orientation and rotate bitmap if needed
        try {
            val exif = ExifInterface(imagePath)
            val orientation: Int = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            // Only the three pure rotations are handled. Mirrored, undefined and normal
            // orientations show the bitmap as decoded.
            val rotatedBitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    viewModel.rotateBitmap(bitmap, 90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    viewModel.rotateBitmap(bitmap, 180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    viewModel.rotateBitmap(bitmap, 270f)
                }
                else -> {
                    bitmap
                }
            }
            imageView.setImageBitmap(rotatedBitmap)
        } catch (e: IOException) {
            // If the EXIF data cannot be read, the decoded bitmap is still shown, without
            // rotation.
            imageView.setImageBitmap(bitmap)
        }
    }
}
