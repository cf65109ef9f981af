/*
 * Click handler that starts a puzzle. It plays feedback and, while the image is still null, shows
 * a toast and stops. Otherwise it copies the level's grid size into the view model, marks the game
 * started, and records the start on the selected puzzle entry through the dao.
 */
package app.puzzle.ui2

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.example.composepuzzle.activity.PlayActivity

import app.puzzle.model.PuzzleLevel

import app.data.dao.PuzzleDatabaseHolder

import util.CoroutineLauncher

class StartPlayAction(
    private val imageState: State<*>,
    private val playActivity: PlayActivity,
    private val levelState: State<PuzzleLevel?>,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        CoroutineLauncher.clickFeedback()

        // A null image means the file is not ready yet, so nothing is started.
        if (imageState.value == null) {
            Toast.makeText(context, "The image file is downloading, please wait.", Toast.LENGTH_SHORT).show()
            return
        }

        with(playActivity) {
            // Throws if no level is set even though the image has loaded.
            viewModel.columnCount = levelState.value!!.columns
            viewModel.rowCount = levelState.value!!.rows
            viewModel.isStarted.value = true

            // With no selected puzzle the game still starts, but no record is written.
            PlayActivity.selectedPuzzle?.let { bean ->
                val imageId = levelState.value!!.total
                bean.isStartPlaying = true
                bean.finishedType = 1
                // The puzzle number stores the level's total, not an image reference.
                bean.puzzleNumber = imageId
                // Epoch milliseconds of this start.
                bean.playedTimes = System.currentTimeMillis()
                PuzzleDatabaseHolder.dao.update(bean)
            }
        }
    }
}
