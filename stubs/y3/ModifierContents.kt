// Stand-in for two unknown library composables of the merged R8 class y3.n_2, as the unreferenced fragment
// app/puzzle/ui2/ModifierContentLambda.kt calls them. They draw nothing.
package y3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ModifierContents {
    @Composable
    fun PrimaryContent(modifier: Modifier) {}

    @Composable
    fun SecondaryContent(modifier: Modifier) {}
}
