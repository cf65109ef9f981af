package app.puzzle.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The layer drawn over the completion screen, under the rate dialog. Nothing in the app names
 * what it shows, so it draws nothing.
 */
@Composable
fun FullScreenOverlay(modifier: Modifier) {
}
