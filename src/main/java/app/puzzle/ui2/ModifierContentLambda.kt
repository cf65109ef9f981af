/*
 * Wraps a Modifier in a composable function object. The kind, fixed at construction, picks which
 * of two ModifierContents composables it renders, so every recomposition takes the same branch.
 */
package app.puzzle.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import y3.ModifierContents

/**
 * kind=0 shows PrimaryContent(modifier), any other kind shows SecondaryContent(modifier).
 */
class ModifierContentLambda(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                ModifierContents.PrimaryContent(modifier)
            }

            else -> {
                ModifierContents.SecondaryContent(modifier)
            }
        }
    }
}
