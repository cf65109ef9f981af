/*
 * Creates the Android view tree used by the preview composables: a full-size FrameLayout holding a
 * full-size, center-cropped ImageView. It defers the image loading by posting an
 * ImageLoadRunnable, passing along the scope, the view model, the file state, the offsets and the
 * mode.
 */
package app.puzzle

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import java.io.File

class PreviewViewFactory(
    private val scope: CoroutineScope,
    private val viewModel: ViewModel,
    private val imageFile: State<File?>,
    private val puzzleFileBean: PuzzleFileBean,
    private val offsetXPx: Float,
    private val offsetYPx: Float,
    private val mode: Int // 0: PuzzleViewModel, otherwise PuzzleViewModel2
) : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        val containerView = FrameLayout(context)
        containerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.adjustViewBounds = true
        // CENTER_CROP fills the whole view and crops the image's overflow instead of letting it
        // show margins.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // Posting queues the load on the view's UI thread, so it runs after this factory returns
        // and the view is attached, not during construction.
        imageView.post(
            ImageLoadRunnable(
                scope, viewModel, imageFile, imageView, context, puzzleFileBean,
                offsetXPx, offsetYPx, mode
            )
        )

        containerView.addView(imageView)
        return containerView
    }
}
