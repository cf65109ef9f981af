/*
 * Click handler that always gives click feedback and then, for kind 0, writes its selection into a
 * MutableState, or otherwise opens the play screen with one random puzzle file.
 */
package app.puzzle.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.dao.PuzzleDatabaseHolder
import com.example.composepuzzle.activity.PlayActivity2
import util.clickFeedback

/**
 * The public constructors fix kind, so target is a MutableState<Int> for kind 0 and a Context
 * otherwise.
 */
class PlayActivityLambda private constructor(val kind: Int, val selection: Int, val target: Any) : Function0<Unit> {

    constructor(selection: Int, context: Context) : this(1, selection, context)

    constructor(state: MutableState<Int>, selection: Int) : this(0, selection, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        clickFeedback()
        when(kind) {
            0 -> {
                (target as MutableState<Int>).value = selection
            }
            else ->
            {
                val list = PuzzleDatabaseHolder.dao.getRandomFiles(1)
                // If the query returns no file, the click does nothing beyond the feedback.
                if (list.isNotEmpty()){
                    PlayActivity2.launcher.openPlay(target as Context, list[0], if (selection == 0) "my_progressing" else "my_completed")
                }
            }
        }
    }
}
