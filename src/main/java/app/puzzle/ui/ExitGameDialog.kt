/*
 * Shows a modal exit confirmation for an unfinished puzzle, driven entirely by the integer in
 * backState. The value gates both the overlay and the system back handler. The back gesture,
 * Cancel and Exit each go through a SettingToggleAction built from the same backState and codes 8,
 * 9 and 10. An optional native ad slot sits between the message and the buttons, enabled by a
 * stored preference.
 */
package app.puzzle.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.AdManager
import app.puzzle.ui2.AppContextHolder
import app.puzzle.ui2.SettingToggleAction

@Composable
fun ExitGameDialog(backState: MutableState<Int>) {
    val context = LocalContext.current
    LocalOnBackPressedDispatcherOwner.current
    // Keyed on backState, so the same action instance survives recompositions and is rebuilt only
    // if a different state object is passed in.
    val onBack = remember(backState) { SettingToggleAction(backState, 8) }
    // Back interception and dialog visibility use different bounds: at 0 back is intercepted with
    // no dialog shown, at 1 both apply, and at 2 or more the dialog shows but back is left to
    // other handlers.
    BackHandler(enabled = backState.value <= 1, onBack = onBack)

    if (backState.value >= 1) {
        Box(
            modifier = Modifier
                .pointerInput(Unit) {}
                .fillMaxSize()
                .background(Color(0x80000000))
        ) {
            // The clip is applied before the padding, so it rounds the outer bounds, while the
            // white rounded background is drawn inside the 20dp side insets.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .align(Alignment.Center)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        RoundedCornerShape(20.dp)
                    ),
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(44.dp))

                Text(
                    "The puzzle is not completed yet.\nAre you sure you want to exit?",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )

                Spacer(modifier = Modifier.height(10.dp))
                // The preferences are read on every recomposition of this block, so a changed flag
                // takes effect the next time the dialog recomposes; a missing key reads as 0 and
                // hides the ad slot.
                val sp =
                    AppContextHolder.appContext().getSharedPreferences("addd", Context.MODE_PRIVATE)
                // Native ad slot, enabled by preference
                if (sp.getInt("play_back_dialog_native", 0) != 0) {
                    // Remembered only while the ad branch stays in composition; the slot is 1dp
                    // tall until open becomes true and 300dp after, and the same state is passed
                    // to NativeAdBox.
                    val open = remember { mutableStateOf(false) }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (open.value) 300.dp else 1.dp)
                            .padding(horizontal = 10.dp, vertical = 10.dp)
                    ) {
                        AdManager.exitDialogAd.NativeAdBox(open)
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The two buttons share the width left after 48dp of fixed spacers; on a 360dp
                // screen the column is 320dp, so each button gets (320 − 48) / 2 = 136dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(14.dp))
                    // Cancel uses code 9 with the same backState key, so its action instance is
                    // kept across recompositions just like the back action.
                    val onCancel = remember(backState) { SettingToggleAction(backState, 9) }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(28.dp))
                            .weight(1f)
                            .height(44.dp)
                            .background(
                                Color(0xFFF2F4F9),
                                RoundedCornerShape(28.dp)
                            )
                            .clickable(onClick = onCancel)
                    ) {
                        Text(
                            "Cancel",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color(0xFF514C4C),
                            fontSize = 14.sp
                        )
                    }

                    Spacer(modifier = Modifier.width(20.dp))
                    // Exit uses code 10; like the other actions it gets only backState and its
                    // code, with no reference to the context or the ad state.
                    val onExit = remember(backState) { SettingToggleAction(backState, 10) }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(28.dp))
                            .weight(1f)
                            .height(44.dp)
                            .background(
                                Color(0xFF7E6EFF),
                                RoundedCornerShape(28.dp)
                            )
                            .clickable(onClick = onExit)
                    ) {
                        Text(
                            "Exit",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(14.dp))
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
