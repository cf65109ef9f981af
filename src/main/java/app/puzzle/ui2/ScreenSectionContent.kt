/*
 * Renders one of three screen sections, chosen by kind, from inputs held as untyped fields and
 * cast back in invoke. Kind 0 draws MainActivity's home main tab, and kind 1 draws PlayActivity's
 * image move view inside a BoxWithConstraintsScope. Any other kind draws the bottom list of
 * pieces. The fields are shared across kinds, so their names don't describe what they hold in
 * every case.
 */
package app.puzzle.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel
import app.puzzle.bottomLazyList
import com.example.composepuzzle.activity.MainActivity
import com.example.composepuzzle.activity.PlayActivity
import com.example.composepuzzle.base.BaseActivity
import kotlinx.coroutines.CoroutineScope

internal class ScreenSectionContent private constructor(
        private val activity: Any,
        private val scope: BoxScope,
        private val state: Any,
        private val viewModel: Any,
        private val kind: Int,
    ) {

    /**
     * Bottom-list form, with kind 2. The view model goes in the activity slot, the pieces in state
     * and the sheet state in viewModel, which is the order the else branch casts them in.
     */
    constructor(
        scope: BoxScope,
        puzzleViewModel: PuzzleViewModel,
        pieces: SnapshotStateList<PuzzlePiece>,
        sheetState: BottomSheetScaffoldState,
    ) : this(puzzleViewModel, scope, pieces, sheetState, 2)

    /**
     * The caller must match the casts in invoke. For 0, pass a CoroutineScope and a PagerState.
     * For 1, pass a State and a MutableState<Boolean>, and scope must be a
     * BoxWithConstraintsScope.
     */
    constructor(
        activity: BaseActivity,
        scope: BoxScope,
        state: Any,
        viewModel: Any,
        kind: Int,
    ) : this(activity as Any, scope, state, viewModel, kind)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 ->
                MainActivity.homeMainTab(
                    activity as MainActivity, scope, state as CoroutineScope, viewModel as PagerState
                )

            1 ->
                with(activity as PlayActivity) { (scope as BoxWithConstraintsScope).OrgImageMoveViewCompose(
                    state as State<*>,
                    viewModel as MutableState<Boolean>,
                ) }

            else ->
                scope.bottomLazyList(
                    activity as PuzzleViewModel,
                    state as SnapshotStateList<PuzzlePiece>,
                    viewModel as BottomSheetScaffoldState,
                )
        }
    }
}
