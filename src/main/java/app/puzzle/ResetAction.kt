/*
 * Refreshes the view model's counts, then runs the optional follow-up callback.
 */
package app.puzzle

class ResetAction(
    private val viewModel: app.puzzle.PuzzleViewModel,
    private val onAfter: (() -> Unit)?,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.updateCounts()
        onAfter?.invoke()
    }
}
