/*
 * Saves the current puzzle's progress. It writes the placed percentage and the piece total onto
 * the router's bean. Unless the bean's finishedType is 2, it deletes the stored rows for the
 * bean's id and inserts one row per item. It then inserts the bean itself. Errors in the first
 * steps are printed and do not stop the final insert.
 */
package app.puzzle.ui2

import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import com.example.composepuzzle.activity.PlayActivity2

class SaveProgressTask(private val activity: PlayActivity2) {

    suspend fun invoke() {
        try {
            val router = PlayActivity2.router
            val bean = router.bean
            try {
                if (bean != null) {
                    // This is a truncated whole percentage: 7 of 24 placed gives 29.16, stored as
                    // 29.
                    val percentage = (activity.viewModel.placedCount.value!!.toFloat() * 1f / activity.viewModel.level.value!!.total * 100).toInt()
                    bean.finishedPercent = percentage
                }
                router.bean?.puzzleNumber = activity.viewModel.level.value!!.total
                val isRestoredPuzzle = (router.bean?.finishedType == 2)
                if (isRestoredPuzzle) {

                } else {
                    val dao = PuzzleDatabaseHolder.instance()
                    // With a null bean this throws, and the inner catch prints it, so no piece
                    // rows are written.
                    dao.deleteById(router.bean!!.id)
                    activity.mutableItems.forEach { piece ->
                        val state = PieceResult().also { result ->
                            result.id = PlayActivity2.router.bean!!.id
                            result.index = piece.index.toString()
                            // Missing positions or alpha are saved as 0f.
                            result.x = piece.xPosition.value ?: 0f
                            result.y = piece.yPosition.value ?: 0f
                            result.alpha = piece.alpha.value ?: 0f
                            // A piece counts as moving if either animator is running or it is
                            // interactive.
                            result.moving = (piece.returnAnimator?.isRunning == true || piece.moveAnimator?.isRunning == true || piece.interactive)
                        }
                        PuzzleDatabaseHolder.instance().insertState(state)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is outside both try blocks, so the bean is still inserted when saving piece rows
        // failed.
        if (PlayActivity2.router.bean != null) {
            PuzzleDatabaseHolder.instance().insertFile(PlayActivity2.router.bean!!)
        }
    }
}
