/*
 * A shared Offset callback that ignores its argument and does nothing.
 */
package app.puzzle

import androidx.compose.ui.geometry.Offset

object NoOpOffsetCallback : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {}
}
