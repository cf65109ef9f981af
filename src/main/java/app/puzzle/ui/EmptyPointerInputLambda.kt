/*
 * A pointer-input handler that returns at once without handling any event.
 */
package app.puzzle.ui

import androidx.compose.ui.input.pointer.PointerInputScope

class EmptyPointerInputLambda {
    suspend operator fun invoke(scope: PointerInputScope) {}
}
