package app.puzzle

import android.animation.Animator

/**
 * Adapts an optional no-arg callback to `Animator.AnimatorListener`: the callback runs when the
 * animation ends, and the other lifecycle callbacks are ignored.
 */
class AnimatorEndListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // A null callback does nothing. Cancelled animations still reach here, since Android calls
        // onAnimationEnd after onAnimationCancel.
        callback?.invoke()
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
