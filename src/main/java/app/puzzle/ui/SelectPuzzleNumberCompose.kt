/*
 * Builds the screen where the player picks a piece count before starting a puzzle: a top bar with
 * a close icon, a framed preview, the count picker and a start button. backState is shared with
 * the caller and is the only way this screen reports closing. The view model's level, imageFile,
 * puzzleFileBean and the current context are passed together to DownloadClickAction, which runs
 * when the start button is tapped.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.dao.PuzzleFileBean
import app.puzzle.PuzzleViewModel
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage

/**
 * Shows a close button, a square preview of puzzleFileBean.url, the number picker and a start
 * button. Closing only sets backState to 1; the caller reacts to it.
 */
@Composable
fun SelectPuzzleNumberCompose(viewModel: PuzzleViewModel, fullHeight: Dp, backState: MutableState<Int>, sidePadding: Dp, contentPadding: Dp, imageFile: State<*>, puzzleFileBean: PuzzleFileBean) {
    val context = LocalContext.current
    // DownloadClickAction is handed this State holder rather than the unwrapped value, so it can
    // read level at click time instead of at composition.
    val level = viewModel.level.observeAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // The top bar is fullHeight tall, and the close icon sits 20dp from the start edge,
        // centred vertically.
        Box(modifier = Modifier.height(fullHeight)) {
            Image(
                painterResource(id = R.drawable.puzzle_nav_close),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .size(20.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        backState.value = 1
                    },
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

        // Square preview: width is the screen width minus sidePadding on each side, and height
        // matches it. With 360dp width and sidePadding = 96dp, this gives a 168dp square.
        Box(
            modifier = Modifier
                .padding(start = sidePadding, end = sidePadding)
                .fillMaxWidth()
                .aspectRatio(1f)

        ) {
            Image(
                painterResource(id = R.drawable.puzzle_play_bg),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )

            // contentPadding insets the photo inside puzzle_play_bg, which Box draws first, so the
            // background shows as a frame of that width around the photo.
            Box(modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()) {
                // Crop fills the whole square, cutting off the longer side of a non-square image
                // rather than stretching it.
                PuzzleImage(
                    puzzleFileBean.url,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The picker receives only viewModel, so any choice it makes reaches the start button only
        // through that same view model.
        PlayChoosePuzzleNumberCompose2(viewModel)

        Spacer(modifier = Modifier.height(17.dp))

        // The button is a fixed 200 by 48dp and centred horizontally. The whole box, text
        // included, is the click target.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(width = 200.dp, height = 48.dp)
                .clickable(onClick = DownloadClickAction(imageFile, viewModel, level, puzzleFileBean, context))
        ) {
            Image(
                painter = painterResource(id = R.drawable.puzzle_next_button_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // The text is declared after the image, so Box stacks it on top of the button
            // background.
            Text(
                text = "Start JigFun!",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

}
