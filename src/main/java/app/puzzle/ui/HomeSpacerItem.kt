/*
 * Adds a fixed 80dp vertical gap as a lazy grid item, called through an operator extension on the
 * grid item scope.
 */
package app.puzzle.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HomeSpacerItem {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Spacer(modifier = Modifier.height(80.dp))
    }
}
