/*
 * Draws a full-screen page for EntertainmentActivity: an embedded Android view sits below an 85 dp
 * title bar that holds a close icon and a bold white title. Both the system back gesture and the
 * close icon finish the activity. WebViewFactory creates the embedded view, and an
 * EntertainmentViewCallback built from the same activity is passed as its update step.
 */
package app.puzzle.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.example.composepuzzle.activity.EntertainmentActivity
import com.jigfungame.jigsaw.puzzle.R
import e2.ThemeColors
import m.EntertainmentViewCallback

class EntertainmentContent(val activity: EntertainmentActivity) {
    @Composable
    operator fun invoke() {
        // Enabled is fixed to true, so every back press while this is composed goes straight to
        // finish().
        BackHandler(true, onBack = { activity.finish() })
        Box(modifier = Modifier.fillMaxSize()){
            // The 85 dp top padding equals the title bar height below, so the embedded view starts
            // just under the bar instead of being covered by it.
            AndroidView(factory = WebViewFactory, modifier = Modifier.padding(top = 85.dp).fillMaxSize(), update = EntertainmentViewCallback(activity))
            Box(modifier = Modifier.fillMaxWidth().background(ThemeColors.titleBarBackground).height(85.dp)){
                Image(painter = painterResource(R.drawable.puzzle_nav_close), contentDescription = null, modifier = Modifier.padding(start = 20.dp).align(
                    Alignment.CenterStart).size(20.dp).clickable(onClick = {activity.finish()}))
                // The title is read again each time this box recomposes.
                val projectsTitle = AppContextHolder.titleText()
                Text(text = projectsTitle, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
