package app.puzzle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable for a spacer item in a lazy list.
 */
object SpacerItemComposable {
    /**
     * Builds the spacer UI element.
     * Creates a 20.dp width spacer.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Only the width is set, so this adds a fixed 20.dp gap along the width and no height of
        // its own.
        Spacer(modifier = Modifier.width(20.dp))
    }
}
