package app.puzzle.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.analytics.Analytics
import app.data.dao.PuzzleFileBean
import app.puzzle.ui.DayItemsCompose
import com.example.composepuzzle.activity.PlayActivity

@Composable
 fun SwitchingComposeLambda(
    receiver: Any,
    it: Any,
    changed: Int,
    i: Int,
) {
    // The index decides what receiver and it must be. A mismatch throws ClassCastException, and
    // any index other than 0 or 1 expects a RowScope.
    when(i){
        0->{
            (receiver as PlayActivity).ExitGameDialogCompose(it as MutableState<Int>)
        }
        1->{
            with(receiver as Analytics){
                showDialog(it as MutableState<Boolean>)
            }
        }
        else->{
            (receiver as RowScope).DayItemsCompose(it as PuzzleFileBean)
        }
    }
}
