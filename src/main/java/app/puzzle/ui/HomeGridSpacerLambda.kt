/*
 * Exposes one shared lambda, usable as lazy grid item content, that emits only an empty Spacer 115
 * dp tall.
 */
package app.puzzle.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeGridSpacerLambda {

    /**
     * Because it lives in the companion, every caller reuses the same lambda instance.
     */
    companion object {
        // Spacer item at the end of the home grid.
        val INSTANCE: @Composable LazyGridItemScope.() -> Unit = {
            Spacer(Modifier.height(115.dp))
        }
    }
}
