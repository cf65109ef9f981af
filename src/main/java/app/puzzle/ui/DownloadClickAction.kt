/*
 * Click handler for starting a puzzle. It always gives click feedback first. If the image is
 * ready, it copies the selected level's rows and columns into the view model and sets the started
 * flag. When an item is present, it also records the play on that item and writes the item back
 * through the DAO. Otherwise it shows a short toast asking the user to wait.
 */
package app.puzzle.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import app.puzzle.PuzzleViewModel
import app.puzzle.model.PuzzleLevel
import util.CoroutineLauncher

final class DownloadClickAction (private val downloadedImage: State<*>, private val viewModel: PuzzleViewModel, private val selectedLevel: State<PuzzleLevel?>, private val item: PuzzleFileBean?, private val context: Context): () -> Unit {


    override fun invoke() {
        CoroutineLauncher.clickFeedback()
        // The click only proceeds once the download has produced an image. It then relies on
        // selectedLevel being non-null too, or the !! below throws.
        if (downloadedImage.value != null) {
            viewModel.rowCount = selectedLevel.value!!.rows
            viewModel.columnCount = selectedLevel.value!!.columns
            // Row and column counts are assigned before the started flag is raised.
            viewModel.isStarted.value = true
            if (item != null) {
                // The level's total is stored on the item as its puzzleNumber.
                val puzzleNumber = selectedLevel.value!!.total
                item.isStartPlaying = true
                item.finishedType = 1
                item.puzzleNumber = puzzleNumber
                // playedTimes holds wall-clock epoch milliseconds, not a count of plays.
                item.playedTimes = System.currentTimeMillis()
                // The DAO update is a plain, non-suspending call made from within the click
                // handler.
                PuzzleDatabaseHolder.getDao().update(item)
            }
        } else {
            Toast.makeText(context,"The image file is downloading, please wait.", Toast.LENGTH_SHORT).show()
        }
    }
}
