/*
 * Shows a blank Spacer, fixed at 20 dp tall, as one lazy grid item.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * It can be called only where a LazyGridItemScope receiver is in scope.
 */
object LazyGridSpacerLambda {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
