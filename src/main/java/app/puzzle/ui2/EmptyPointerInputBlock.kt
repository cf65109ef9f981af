/*
 * Holds a suspend lambda for Compose pointer input that does nothing.
 */
package app.puzzle.ui2

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Stored once at top level, so every use gets the same lambda instance.
 */
val EmptyPointerInputBlock: suspend PointerInputScope.() -> Unit = {}
