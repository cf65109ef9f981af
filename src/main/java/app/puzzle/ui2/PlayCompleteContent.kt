/*
 * Builds the finished-puzzle screen as a column: a close icon, the solved picture in a white
 * square frame, and a Replay button, with weighted spacers between them. Both taps are routed
 * through PlayCompleteActionLambda with the activity and an action constant. The rateUsDialog
 * LiveData is shared state: a value above zero turns on back handling, and a value of exactly 1
 * shows the rating dialog over a full-screen overlay and records the "rate_us" flag.
 */
package app.puzzle.ui2

import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import app.puzzle.overlay.FullScreenOverlay
import image.PuzzleImage
import com.example.composepuzzle.activity.PlayCompleteActivity
import com.jigfungame.jigsaw.puzzle.R

@Composable
fun PlayCompleteContent(rateUsDialog: MutableLiveData<Int>, preferences: SharedPreferences, activity: PlayCompleteActivity) {
    // The initial 0 keeps the value non-null before the LiveData is first set, and each later
    // change recomposes this function.
    val rateUsDialogObs = rateUsDialog.observeAsState(0)
    // Back presses are caught here only while the value is above zero, so at 0 the system back
    // behaviour applies.
    BackHandler(rateUsDialogObs.value!! > 0) {
        rateUsDialog.dismissDialog(DialogType.ENJOYING_BACK)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            Spacer(modifier = Modifier.height(32.dp))
            Image(
                painter = painterResource(id = R.drawable.puzzle_play_complete_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 18.dp)
                    .size(32.dp)
                    .clickable {
                    // The call returns a function that is invoked at once on tap, and the EXIT
                    // constant selects the action.
                    PlayCompleteActionLambda(activity, PlayCompleteActivity.EXIT)()
                }
            )
            // The three weight(1f) spacers share the leftover height equally; for example, 300dp
            // to spare gives 100dp to each.
            Spacer(modifier = Modifier.weight(1f))
            // fillMaxWidth followed by aspectRatio(1F) makes the frame square, with its width set
            // after the 16dp side padding.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(1F)
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(5.dp)
                    )
            ) {
                // The !! throws during composition if the launcher has no bean.
                val puzzleInfo = PlayCompleteActivity.launcher.bean!!
                // The 7dp padding leaves a white border around the picture, and Crop scales it to
                // fill the square.
                PuzzleImage(
                    puzzleInfo.url, modifier = Modifier.padding(7.dp).fillMaxSize(), contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(200.dp, 48.dp)
                    .clickable {
                        PlayCompleteActionLambda(activity, PlayCompleteActivity.PLAY_AGAIN)()
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.puzzle_next_button_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                Text(text = "Replay", modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Box draws its children in order, so the overlay covers the column and the dialog sits
        // above the overlay.
        FullScreenOverlay(Modifier.fillMaxSize())
        rateUsDialog.value?.let {
            if (it == 1) {
                ratingUsCompose(rateUsDialog)
                // This write runs on every recomposition while the value stays 1.
                preferences.edit().putBoolean("rate_us", true).apply()
            }
        }
    }
}
