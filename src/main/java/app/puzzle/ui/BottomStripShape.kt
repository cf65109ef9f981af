/*
 * Outlines a composable as a full-width rectangle covering only its bottom stripHeight pixels, so
 * anything above that strip falls outside the shape.
 */
package app.puzzle.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class BottomStripShape(
    private val stripHeight: Float
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Top is measured up from the bottom edge, so with a height of 300 and a stripHeight of
        // 40f the rectangle spans y 260 to 300. stripHeight is used as raw pixels, and density is
        // never applied to it.
        return Outline.Rectangle(
            rect = Rect(
                left = 0f,
                top = size.height - stripHeight,
                right = size.width,
                bottom = size.height
            )
        )
    }
}
