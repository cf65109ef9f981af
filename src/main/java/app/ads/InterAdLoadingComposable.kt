/*
 * Draws a white spinning progress indicator in the middle of a transparent full-screen box, so the
 * screen underneath stays visible while an interstitial is loading.
 */
package app.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun InterAdLoadingComposable() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center // center in FULL screen
    ) {
        // This align repeats the Box's contentAlignment, so either one alone keeps it centered.
        CircularProgressIndicator(
            color = Color.White,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
