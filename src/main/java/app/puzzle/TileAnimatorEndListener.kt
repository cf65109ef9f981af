/*
 * Animator listener that sets the piece's alpha to 0 when the animation ends and then runs the
 * optional end action.
 */
package app.puzzle

import android.animation.Animator

class TileAnimatorEndListener(
    private val tile: PuzzlePiece,
    private val endAction: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * Alpha is reset first, so the action sees 0.
     */
    override fun onAnimationEnd(animation: Animator) {
        tile.alpha.value = 0f
        endAction?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
