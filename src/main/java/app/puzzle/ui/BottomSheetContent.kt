/*
 * Two sheet-content composables draw the same layout: a counter row, a six-column grid of pieces,
 * and an OK button pinned to the bottom edge. Each one hands the grid's item content and the
 * button's click action to separate objects built from its constructor values, so the data reaches
 * those objects only through what is passed in. The pieces are held in SnapshotStateLists, so when
 * the shared lists change size the counter texts recompose. BottomSheetContentLambda counts
 * against its own sheetPieces list, while BottomSheetContent counts against
 * viewModel.placedPieces.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel
import app.puzzle.PuzzleViewModel2
import app.puzzle.model.PuzzleLevel
import com.jigfungame.jigsaw.puzzle.R
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the sheet's piece lists, the board origin and size, the view model and the sheet state.
 * These are passed unchanged to the grid builder and to the OK-button action, which receive them
 * at construction.
 */
class BottomSheetContentLambda(
    private val sheetPieces: SnapshotStateList<PuzzlePiece>,
    private val selectedPieces: SnapshotStateList<PuzzlePiece>,
    private val scope: CoroutineScope,
    private val viewModel: PuzzleViewModel,
    private val boardSize: Int,
    private val startX: Float,
    private val startY: Float,
    private val placedPieces: SnapshotStateList<PuzzlePiece>,
    private val sheetState: BottomSheetScaffoldState,
) {
    /**
     * Declared as an operator extension on ColumnScope, so a caller inside a column invokes it as
     * this(). The receiver scope itself is not referenced in the body.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The outer Box stacks its children, which lets the OK button sit over the bottom of the
        // column. zIndex(Float.MAX_VALUE) draws this Box above its siblings in the parent layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(Float.MAX_VALUE),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF080B10)),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painterResource(R.drawable.puzzle_play_puzzle_flag),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                    )
                    Spacer(Modifier.width(8.dp))
                    // With the next Text, forms the counter "selected/total". For example, 3 of
                    // 24 items renders "3" in white, then "/24" at 60% alpha.
                    Text(
                        text = selectedPieces.size.toString(),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = "/" + sheetPieces.size,
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp,
                    )
                }
                Spacer(Modifier.height(18.dp))
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    content = remember(sheetPieces, selectedPieces) {
                        // Because of remember keyed on both lists, the same builder instance is
                        // reused across recompositions until either key changes. The grid
                        // therefore keeps one content lambda while the pieces inside the lists
                        // change.
                        GridItemsBuilder(sheetPieces, selectedPieces)
                    },
                )
            }
            // The OK button is 260 by 44 dp and sits 18 dp above the bottom of the outer Box.
            // Since it is declared after the column, it is drawn on top of it. Every tap runs
            // SheetHideLauncher, which was given the selection, both piece lists, board geometry,
            // scope and sheet state.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 18.dp)
                    .size(260.dp, 44.dp)
                    .clickable(
                        onClick = SheetHideLauncher(
                            scope,
                            selectedPieces,
                            viewModel,
                            boardSize,
                            startX,
                            startY,
                            sheetPieces,
                            placedPieces,
                            sheetState,
                        ),
                    ),
            ) {
                Image(
                    painterResource(R.drawable.puzzle_play_select_img_ok),
                    null,
                    modifier = Modifier.fillMaxSize(),
                )
                // The 4 dp bottom padding makes the centred text box 4 dp taller, which lifts the
                // label 2 dp above the image's centre.
                Text(
                    "OK",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 4.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                )
            }
        }
    }
}

/**
 * This is the internal variant of the sheet. It takes the board width and height separately, works
 * with PuzzleViewModel2 and a PuzzleLevel, and receives the ColumnScope as an ordinary parameter
 * rather than as a receiver.
 */
internal class BottomSheetContent(
    private val startX: Float,
    private val startY: Float,
    private val boardWidth: Int,
    private val boardHeight: Int,
    private val sheetState: BottomSheetScaffoldState,
    private val selectedPieces: SnapshotStateList<PuzzlePiece>,
    private val viewModel: PuzzleViewModel2,
    private val level: PuzzleLevel,
    private val scope: CoroutineScope,
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        Box(modifier = Modifier.fillMaxWidth().zIndex(Float.MAX_VALUE)) {
            Column(
                modifier = Modifier.fillMaxWidth().background(Color(0xFF080B10)),
                verticalArrangement = Arrangement.Top
            ) {
                // Shows selectedPieces.size over viewModel.placedPieces.size. The second number is
                // dimmed with 60% alpha white.
                Row(modifier = Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(R.drawable.puzzle_play_puzzle_flag), contentDescription = null, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(text = "${selectedPieces.size}", color = Color(0xFFFFFFFF), fontSize = 12.sp)
                    Text(text = "/${viewModel.placedPieces.size}", color = Color(0x99FFFFFF), fontSize = 12.sp)
                }
                Spacer(Modifier.height(18.dp))
                // The grid always has 6 columns, whatever the board size.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    content = LazyGridContentLambda(viewModel, selectedPieces),
                )
            }
            // Unlike the remembered builder above, both LazyGridContentLambda and
            // ArrangeSheetAction are constructed anew on each recomposition. The action gets the
            // board origin and size, the sheet state, the selection, the view model, the level and
            // the scope.
            Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 18.dp).size(
                width = 260.dp, height = 44.dp).clickable(onClick = ArrangeSheetAction(startX, startY, boardWidth, boardHeight, sheetState, selectedPieces, viewModel, level, scope))) {
                Image(painter = painterResource(R.drawable.puzzle_play_select_img_ok), contentDescription = null, modifier = Modifier.fillMaxSize())
                Text(text = "OK", modifier = Modifier.align(Alignment.Center).padding(bottom = 4.dp), color = Color(0xFFFFFFFF), fontSize = 18.sp)
            }
        }
    }
}
