/*
 * Supplies a PuzzleViewModel when invoked as a function, creating a new instance on each call
 * through AndroidViewModelFactory.
 */
package app.analytics

import androidx.lifecycle.ViewModelProvider
import app.data.dao.PuzzleViewModel
import app.puzzle.ui2.AppContextHolder

object AdViewModelProvider : () -> PuzzleViewModel {
    override fun invoke(): PuzzleViewModel = ViewModelProvider.AndroidViewModelFactory(AppContextHolder.appContext)
           .create(PuzzleViewModel::class.java)

}
