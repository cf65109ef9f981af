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
    argument: Any,
    changed: Int,
    kind: Int,
) {
    // The kind decides what receiver and argument must be. A mismatch throws ClassCastException,
    // and any kind other than 0 or 1 expects a RowScope.
    when(kind){
        0->{
            (receiver as PlayActivity).ExitGameDialogCompose(argument as MutableState<Int>)
        }
        1->{
            with(receiver as Analytics){
                showDialog(argument as MutableState<Boolean>)
            }
        }
        else->{
            (receiver as RowScope).DayItemsCompose(argument as PuzzleFileBean)
        }
    }
}
