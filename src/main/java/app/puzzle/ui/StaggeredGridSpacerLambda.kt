/*
 * Exposes one shared lambda, usable as lazy staggered grid item content, that emits only an empty
 * Spacer 136 dp tall.
 */
package app.puzzle.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class StaggeredGridSpacerLambda {

    /**
     * Because it lives in the companion, every caller reuses this same lambda instance rather than
     * creating a new one.
     */
    companion object {
        // Spacer item at the end of the staggered grid.
        val INSTANCE: @Composable LazyStaggeredGridItemScope.() -> Unit = {
            Spacer(Modifier.height(136.dp))
        }
    }
}
