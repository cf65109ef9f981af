/*
 * Builds the puzzle play screen inside a BoxWithConstraints: it turns the current constraints into
 * board pixel sizes, writes them into the caller's shared states, and then lays out a column with
 * a top bar, a square board and a lower area. The board and the lower area switch among three
 * phases driven by isStarted and piecesReady: not started, started but loading, and ready. Over
 * the column it draws a bottom handle that opens the sheet, the piece list and an optional image
 * popup. The class implements Function3, so it can be handed over as BoxWithConstraints content;
 * invoke and Content run the same lambda.
 */
package app.puzzle.ui2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.dao.PuzzleFileBean
import app.puzzle.ui.PlayChoosePuzzleNumberCompose
import com.example.composepuzzle.activity.PlayActivity
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import app.puzzle.model.PuzzleLevel
import app.puzzle.PreviewImageFileCompose
import app.puzzle.PuzzleListCompose
import app.puzzle.PuzzleViewModel2
import util.CoroutineLauncher
import java.io.File

// Play screen layout shown inside the activity's BoxWithConstraints.
class PlayLayoutLambda(
    val activity: PlayActivity,
    val context: Context,
    val boardHeight: MutableState<Int>,
    val boardWidth: MutableState<Int>,
    val showMore: Ref.BooleanRef,
    val isStarted: State<Boolean?>,
    val piecesReady: State<Boolean?>,
    val showPopup: MutableState<Boolean>,
    val imageFile: State<Any?>,
    val exitDialog: MutableState<Int>,
    val topPaddingDp: Dp,
    val sidePaddingDp: Dp,
    val pieceList: State<ArrayList<*>?>,
    val level: State<PuzzleLevel?>,
    val completedCount: State<Int?>,
    val coroutineScope: CoroutineScope,
    val scaffoldState: BottomSheetScaffoldState,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    /**
     * Each composition recomputes the board size from the current constraints and writes it into
     * boardHeight and boardWidth before any child reads it. For example, a 2000px max height with
     * a margin converting to 150px gives an 1850px board height.
     */
    private val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        val viewModel: PuzzleViewModel2 = activity.viewModel
        // Board height is the available height minus the margin in pixels
        val boardHeightPx = (constraints.maxHeight - PuzzleViewModel2.dpToPx(
            context,
            viewModel.marginDp
        )).toInt()
        boardHeight.value = boardHeightPx
        val maxWidthPx = constraints.maxWidth
        boardWidth.value = maxWidthPx
        Column(Modifier.fillMaxSize()) {
            // One inset is used twice: as the inner box padding and added to the offsets given to
            // the preview, so both agree on where the board starts. With 16dp side padding the
            // preview gets 16 + 7 = 23dp.
            val boardInset = 7.dp
            // Gets the board pixels computed just above, plus the dialog and popup states, which
            // it may change.
            activity.TopFunctionItem(
                exitDialog,
                topPaddingDp,
                context,
                boardHeightPx,
                maxWidthPx,
                showPopup,
                isStarted,
                piecesReady
            )
            // aspectRatio(1f) makes the height equal the width left after both side paddings, so
            // the board is square.
            Box(
                Modifier
                    .padding(start = sidePaddingDp, end = sidePaddingDp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                // Drawn first, so it sits under everything else in this box.
                Image(
                    painterResource(R.drawable.puzzle_play_bg),
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Later children in this Box draw over earlier ones.
                Box(
                    Modifier
                        .padding(boardInset)
                        .fillMaxSize()
                ) {
                    // selectedPuzzle must be non-null in every phase, since both branches here
                    // read it with !!.
                    if (isStarted.value == true) {
                        // The cast is not checked at runtime, so a value of another type would
                        // only fail where the preview reads it.
                        @Suppress("UNCHECKED_CAST")
                        PreviewImageFileCompose(
                            PlayActivity.selectedPuzzle!!,
                            activity.viewModel,
                            imageFile as State<File?>,
                            sidePaddingDp + boardInset,
                            topPaddingDp + boardInset
                        )
                        // Drawn after the preview, so in Box order it sits above it. The 0.5dp
                        // bottom padding leaves a thin strip below it uncovered.
                        Spacer(
                            Modifier
                                .padding(bottom = 0.5.dp)
                                .fillMaxSize()
                                .background(Color.White)
                        )
                    }
                    // True before the start and while pieces load. In the loading phase this image
                    // is drawn last, so it covers the preview and the white spacer.
                    if (isStarted.value != true || piecesReady.value != true) {
                        // The cropped puzzle image fills the whole inset board.
                        PuzzleImage(
                            PlayActivity.selectedPuzzle!!.url,
                            Modifier.fillMaxSize(),
                            ContentScale.Crop
                        )
                    }
                }
                // Only the loading phase, started but not ready, shows the centered overlay above
                // the board.
                if (isStarted.value == true && piecesReady.value != true) {
                    CoroutineLauncher.overlay(Modifier.align(Alignment.Center))
                }
            }
            // The lower area has three phases: the chooser and start button, a loading percentage,
            // or the completed count.
            if (isStarted.value != true) {
                PlayChoosePuzzleNumberCompose(activity.viewModel)
                Spacer(Modifier.height(17.dp))
                // A new StartPlayAction is built on each composition from the current states and
                // becomes the click handler of this 200x48dp button.
                Box(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(200.dp, 48.dp)
                        .clickable(onClick = StartPlayAction(imageFile, activity, level, context))
                ) {
                    // The background image fills the button, and the label is drawn over it.
                    Image(
                        painterResource(R.drawable.puzzle_next_button_bg),
                        null,
                        Modifier.fillMaxSize()
                    )
                    Text(
                        "Start PuzzleNest!",
                        Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            } else {
                // While pieces are not ready, this area shows loading progress instead of the
                // count.
                if (piecesReady.value != true) {
                    // This spacer and the one below both have weight 1f, so they split the free
                    // height equally and keep the text and bar centered.
                    Spacer(Modifier.weight(1f))
                    // Only the list size is used, and a null list counts as 0 pieces.
                    val placed = pieceList.value
                    // Multiplying by 1.0f makes the division fractional; integer division would
                    // show 0% until the end. For 12 of 48 pieces placed, this gives 12 / 48 * 100
                    // = 25%. level must be non-null here. A total of zero yields NaN or
                    // Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                    val placedCount = (placed?.size ?: 0) * 1.0f
                    Text(
                        "Puzzle: ${(placedCount / level.value!!.total * 100).toInt()}%",
                        Modifier.align(Alignment.CenterHorizontally),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                    // Fixed 10dp gap between the percentage text and the bar.
                    Spacer(Modifier.height(10.dp))
                    // Called with no progress value, the bar is indeterminate. The numeric
                    // progress is shown only by the text above.
                    LinearProgressIndicator(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                    )
                    Spacer(Modifier.weight(1f))
                } else {
                    // Once ready, the flexible spacers give way to a fixed 18dp top gap.
                    Spacer(Modifier.height(18.dp))
                    // Flag icon, completed count and total are laid out in one vertically centered
                    // row.
                    Row(
                        Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.drawable.puzzle_play_puzzle_flag),
                            null,
                            Modifier.size(14.dp)
                        )
                        Spacer(Modifier.width(8.dp))
                        // toString turns a null count into the text null.
                        Text(
                            completedCount.value.toString(),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                        // The total is taken from the view model's pieceList, not the pieceList
                        // state given to this class. A null list prints as /null.
                        Text(
                            "/" + activity.viewModel.pieceList.value?.size,
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
        // Handle at the bottom that opens the sheet once the puzzle is finished
        if (showMore.element && isStarted.value == true && piecesReady.value == true) {
            // Aligned to the outer box's bottom, over the column. showMore is a plain Ref, not
            // state, so changing it does not by itself cause recomposition. It is only read again
            // on the next composition.
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .clickable(onClick = LaunchSheetAction(coroutineScope, scaffoldState, 0))
            ) {
                // A 60x10dp handle image, centered above the dark area.
                Image(
                    painterResource(R.drawable.puzzle_play_show_more_img),
                    null,
                    Modifier
                        .size(60.dp, 10.dp)
                        .align(Alignment.CenterHorizontally)
                )
                // The sheet area below the handle equals the panel height plus twice the margin.
                // For example, 100 + 2 * 8 gives 116dp.
                val doubleOffset = activity.viewModel.marginDp.dp * 2
                // The dark fill covers the whole width under the handle.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(activity.viewModel.bottomPanelHeightDp.dp + doubleOffset)
                        .background(Color(0xFF080B10))
                )
            }
        }
        PuzzleListCompose(activity.viewModel, maxWidthPx, PlayActivity.selectedPuzzle)
        if (showPopup.value) {
            // with(activity) puts the activity in receiver scope so its member composable can be
            // called. It gets the same imageFile and showPopup states used above.
            with(activity) { OrgImageMoveViewCompose(imageFile, showPopup) }
        }
    }

    /** The layout, for a caller inside a BoxWithConstraints. */
    @Composable
    fun BoxWithConstraintsScope.Content() = content()

    /**
     * Forwards scope, composer and change flags straight to the content lambda, so this object
     * runs the same layout as Content.
     */
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // The compose compiler turns the composable body into a (scope, composer, changed) function
        @Suppress("UNCHECKED_CAST")
        (content as (BoxWithConstraintsScope, Composer, Int) -> Unit)(scope, composer, changed)
    }
}
