/*
 * Pushes each float frame of an animation into one observable property of a puzzle piece, picked
 * by an integer code.
 */
package app.puzzle

import android.animation.ValueAnimator

class PieceUpdateListener(
    private val propertyType: Int,
    private val tile: PuzzlePiece
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as? Float ?: return
        // Codes 0 and 3 write x, 1 and 4 write y, and any other code writes scale.
        when (propertyType) {
            0, 3 -> tile.xPosition.value =
                value

            1, 4 -> tile.yPosition.value =
                value

            else -> tile.scale.value = value
        }
    }
}
