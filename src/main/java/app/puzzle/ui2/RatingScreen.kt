/*
 * Shows a dimmed full-screen rating dialog with five tappable stars and a submit button, and
 * reports outcomes by writing resource ids into the caller's MutableLiveData. A submit with zero
 * to four stars opens an email draft, while five stars call rateApp and post START_APP_STORE
 * before the closing ratingUsQuit id. Taps on the backdrop are handed to TapDetectSuspend with the
 * same live data, and the card installs its own pointerInput block.
 */
package app.puzzle.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData

import com.jigfungame.jigsaw.puzzle.R

@Composable
fun ratingUsCompose(mutableLiveData: MutableLiveData<Int>) {
    // A value of -1 means no star is chosen, and indexes 0..4 stand for one to five stars; it
    // resets to -1 after each submit.
    val rating = remember { mutableStateOf(-1) }
    val context = LocalContext.current
    // The backdrop is black at alpha 0x80, about half transparent.
    Box(
        modifier = Modifier
            .pointerInput(Unit) { TapDetectSuspend(this, mutableLiveData) }
            .fillMaxSize()
            .background(Color(0x80000000))
    ) {
        Box(modifier = Modifier.align(Alignment.Center)) {
            Column(

                modifier = Modifier
                    .padding(start = 20.dp, top = 48.dp, end = 20.dp,bottom = 0.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(20.dp))
                    .pointerInput(Unit, EmptyPointerInputBlock),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 90 dp icon starts 48 dp above the white card, so it overlaps the card by 42
                // dp; this 54 dp spacer keeps the title clear of it.
                Spacer(Modifier.height(54.dp))
                Text(
                    "Rate us", color = Color(0xFF333333),
                    fontSize = 16.sp
                )

                Spacer(Modifier.height(6.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Stars up to and including the chosen index are lit, so a rating of 2 lights
                    // indexes 0, 1 and 2, while -1 leaves all five gray.
                    repeat(5) { index ->
                        val imgId = if (index <= rating.value) R.drawable.setting_rate_us_start
                        else R.drawable.setting_rate_us_gray
                        Image(
                            painterResource(
                                imgId
                            ),
                            modifier = Modifier
                                .size(50.dp)
                                .clickable(onClick = {
                                    rating.value = index
                                }),
                            contentDescription = null
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))
                Image(
                    painterResource(R.drawable.setting_rateus_btn),
                    modifier = Modifier.clickable(onClick = {
                        val rate = rating.value + 1
                        if (rate <= 4) {
                            // rate is the 0-based index plus one, so submitting with no pick gives
                            // 0 and also lands here; choosing the third star gives a subject
                            // ending in 3.
                            sendFeedbackEmail(context, "XG Puzzle rate us ${rate}")
                        } else {
                            rateApp(context)
                            // This value is overwritten by ratingUsQuit right after, and setValue
                            // dispatches at once, so active observers see START_APP_STORE first
                            // and then the quit id.
                            mutableLiveData.value = R.id.START_APP_STORE
                        }
                        rating.value = -1
                        mutableLiveData.value = R.id.ratingUsQuit
                    }),
                    contentDescription = null
                )
                Spacer(Modifier.height(14.dp))
            }

            // Declared after the column, so it is drawn on top of the card at the top center.
            Image(
                painterResource(R.drawable.setting_rateus_icon),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(90.dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Opens a mailto draft with the given subject; if starting it throws, for example because no app
 * handles mailto, a short Thanks toast is shown instead.
 */
fun sendFeedbackEmail(context: Context, subject: String) {
    try {
        val sendTo = Intent(Intent.ACTION_SENDTO)

        sendTo.data = Uri.parse("mailto:feedback@puzzle.example")
        sendTo.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendTo.putExtra(Intent.EXTRA_TEXT, " ")
        context.startActivity(sendTo)
    } catch (e: Exception) {
        Toast.makeText(context, "Thanks", Toast.LENGTH_SHORT).show()
    }
}
