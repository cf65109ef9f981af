/*
 * Saves the current puzzle's progress: it updates the current file's percent and piece count,
 * replaces its stored per-piece rows with one row per unplaced piece, then inserts the file
 * record. Errors in the earlier steps are printed and swallowed, and the file is still inserted.
 */
package app.puzzle.ui2

import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import com.example.composepuzzle.activity.PlayActivity

class SaveProgressCoroutine(private val activity : PlayActivity) {

    suspend operator fun invoke() {
        try {
            PlayActivity.currentFile()?.apply {
                // For example 30 completed of 120 gives 0.25 × 100 = 25; toInt truncates any
                // fraction.
                finishedPercent = (((activity.viewModel.completedCount.value!!*1.0f)/activity.viewModel.level.value!!.total)*100).toInt()
            }
            PlayActivity.currentFile()?.apply {
                puzzleNumber = activity.viewModel.level.value!!.total
            }
            // A null current file also passes this check, and the !! below then throws into the
            // catch.
            if (PlayActivity.currentFile()?.finishedType != 2){
                // replace the saved state of every piece not yet placed
                PuzzleDatabaseHolder.dao.deleteById(PlayActivity.currentFile()!!.id)
                activity.viewModel.pieceList.value!!.forEach { piece ->
                    if (!activity.viewModel.placedPieces.contains(piece)) {
                        val pieceState = PieceResult()
                        pieceState.pieceId = PlayActivity.currentFile()!!.id
                        pieceState.pieceIndex = piece.index.toString()
                        pieceState.xPosition = piece.xPosition.value?: 0.0f
                        pieceState.yPosition = piece.yPosition.value?: 0.0f
                        pieceState.alpha = piece.alpha.value?: 0.0f
                        // A piece counts as interactive while either animator runs, even if its
                        // own flag is false.
                        pieceState.interactive = piece.returnAnimator?.isRunning == true||piece.moveAnimator?.isRunning==true||piece.interactive
                        PuzzleDatabaseHolder.dao.insertState(pieceState)
                    }
                }
            }



        } catch (e: Exception) {
            e.printStackTrace()
        }
        PlayActivity.currentFile()?.apply {
            PuzzleDatabaseHolder.dao.insertFile(this)
        }

    }
}
