/*
 * Builds the settings screen: a header with a close icon, a Preferences section with two toggles
 * seeded from AppContextHolder, and an Account section with three action rows. Taps go to
 * SettingActionLambda with codes 0 to 3. The activity's selection LiveData drives two things. Any
 * value above 0 makes the back key go to ClickAction, and the value 1 also shows the rating
 * dialog.
 */
package app.puzzle.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.composepuzzle.activity.SettingActivity
import com.jigfungame.jigsaw.puzzle.R

@Composable
fun SettingScreenContent(settingActivity: SettingActivity) {
    // The remember calls read the initial toggle values once, so later changes in AppContextHolder
    // do not show while this screen stays composed.
    val soundEnabled = remember { mutableStateOf(AppContextHolder.initialSoundEnabled()) }
    val multiSelect = remember { mutableStateOf(AppContextHolder.initialMultiSelect()) }
    // Gives 0 until the LiveData holds a value. The !! below throws if the LiveData is ever set to
    // null.
    val selection = settingActivity.selection.observeAsState(0)
    // Back is only intercepted while selection is above 0. At 0 the press falls through to the
    // activity's normal back handling.
    BackHandler(selection.value!! > 0, ClickAction(1, selection, settingActivity)::performAction)
    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.puzzle_nav_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .align(Alignment.CenterStart)
                    .size(20.dp)
                    .clickable(onClick = SettingActionLambda(settingActivity, 0))
            )
            Text(
                text = "Setting",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = "Preferences",
            modifier = Modifier.padding(start = 20.dp),
            color = Color(0xCCFFFFFF),
            fontSize = 14.sp
        )
        settingActivity.soundSetting(
            R.drawable.puzzle_sound,
            "Sound",
            soundEnabled.value,
            remember(soundEnabled) { SettingToggleAction(soundEnabled, 6) }
        )
        settingActivity.soundSetting(
            R.drawable.puzzle_mulii,
            "Multi-Select",
            multiSelect.value,
            remember(multiSelect) { SettingToggleAction(multiSelect, 7) }
        )
        Text(
            text = "Account",
            modifier = Modifier.padding(start = 20.dp),
            color = Color(0xCCFFFFFF),
            fontSize = 14.sp
        )
        settingActivity.iconSetting(R.drawable.puzzle_rate, "Rate US", SettingActionLambda(settingActivity, 1))
        settingActivity.iconSetting(R.drawable.puzzle_share, "Share", SettingActionLambda(settingActivity, 2))
        settingActivity.iconSetting(R.drawable.puzzle_privacy, "Privacy Policy", SettingActionLambda(settingActivity, 3))
    }
    // The rating dialog is shown while selection holds 1
    if (selection.value == 1) {
        // Receives the LiveData itself rather than its current value.
        ratingUsCompose(settingActivity.selection)
    }
}
