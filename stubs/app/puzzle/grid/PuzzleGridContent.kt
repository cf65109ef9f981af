// Stand-in for a kotlinx.coroutines internal (a channel's undelivered-element callback, under a guessed name) as the
// dead kind 1 of app/puzzle/ui/PuzzleItemLambda.kt builds it. The home grid is app.puzzle.ui.PuzzleGridContent.
package app.puzzle.grid

import app.data.source.PuzzleSource

class PuzzleGridContent(element: Any?, source: PuzzleSource, context: Any?, flags: Int) : (Any?) -> Unit {
    override fun invoke(cause: Any?) {}
}
