/*
 * Converts between dp and pixels with the current composition's density, so callers must be
 * composables.
 */
package app.puzzle.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { toPx() }

@Composable
fun Float.pxToDp(): Dp = with(LocalDensity.current) { toDp() }
