/*
 * Draws the picture at file, cropped to fill whatever size modifier gives it.
 */
package app.puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import image.PuzzleImage

/** One picture of ThemeStyleCompose's strips. */
@Composable
internal fun ImageTypeItem(file: String, modifier: Modifier) {
    PuzzleImage(file, modifier, ContentScale.Crop)
}
