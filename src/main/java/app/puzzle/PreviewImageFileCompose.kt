/*
 * Shows the puzzle image inside Compose by hosting a classic Android view through AndroidView.
 * Both composables convert the Dp offsets to pixels with the current density and hand them, with
 * the file state and view model, to PreviewViewFactory. They differ only in the view model type
 * and the mode flag, 0 or 1.
 */
package app.puzzle

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import app.data.dao.PuzzleFileBean
import java.io.File

@Composable
fun PreviewImageFileCompose2(
    puzzleFileBean: PuzzleFileBean,
    viewModel: PuzzleViewModel,
    imageFile: State<File?>,
    offsetXDp: Dp,
    offsetYDp: Dp
) {
    val scope = rememberCoroutineScope()
    // For example, 16.dp at density 2.0 becomes 32f pixels.
    val offsetXPx = with(LocalDensity.current) { offsetXDp.toPx() }
    val offsetYPx = with(LocalDensity.current) { offsetYDp.toPx() }
    // AndroidView calls the factory once when the view is created. Offsets recomputed on later
    // recompositions do not reach the view already built.
    AndroidView(
        factory = PreviewViewFactory(
            scope,
            viewModel,
            imageFile,
            puzzleFileBean,
            offsetXPx,
            offsetYPx,
            0
        ),
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun PreviewImageFileCompose(
    puzzleFileBean: PuzzleFileBean,
    viewModel: PuzzleViewModel2,
    imageFile: State<File?>,
    offsetXDp: Dp,
    offsetYDp: Dp
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // 预先将 Dp 转换为 Px
    val offsetXPx = with(density) { offsetXDp.toPx() }
    val offsetYPx = with(density) { offsetYDp.toPx() }

    // Mode 1 tells the factory that the view model is a PuzzleViewModel2.
    AndroidView(
        factory = PreviewViewFactory(
            scope,
            viewModel,
            imageFile,
            puzzleFileBean,
            offsetXPx,
            offsetYPx,
            1
        ),
        modifier = Modifier
            .fillMaxSize()
    )
}
