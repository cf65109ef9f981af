/*
 * Shows a centred 100 dp logo while watching the repository's load progress. Once progress reaches
 * 2, it starts MainActivity and finishes the splash activity.
 */
package app.puzzle.ui2

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.composepuzzle.activity.MainActivity
import com.example.composepuzzle.activity.SplashActivity
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.base.BaseActivity
import app.data.dao.ItemRepository
import com.jigfungame.jigsaw.puzzle.R

@Composable
internal fun SplashScreenContent(activity: SplashActivity) {
    val repository: ItemRepository = AppApplication.repository.value

    // observeAsState yields 0 until the LiveData emits, so nothing navigates before the first real
    // value.
    val loadProgress = repository.progress.observeAsState(initial = 0).value
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center)
        )
    }

    // Keyed on progress, so the effect reruns on each new value but acts only at exactly 2. The
    // Intent is built from currentActivity, which must hold a BaseActivity or the cast throws.
    LaunchedEffect(loadProgress) {
        if (loadProgress == 2) {
            val current = activity.currentActivity.value as BaseActivity
            activity.startActivity(Intent(current, MainActivity::class.java))
            activity.finish()
        }
    }
}
