/*
 * Hides the image view while keeping its layout space reserved.
 */
package app.puzzle

import android.view.View
import android.widget.ImageView

internal class HideImageAction(
    private val imageView: ImageView,
) {
    fun hide() {
        imageView.visibility = View.INVISIBLE
    }
}
