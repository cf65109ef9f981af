/*
 * Makes the image view invisible, while it keeps its layout space.
 */
package app.puzzle

import android.view.View
import android.widget.ImageView

class HideImageJob(private val view: ImageView) {
    suspend fun run(){
        view.visibility = View.INVISIBLE
    }
}
