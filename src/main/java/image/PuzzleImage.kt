package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A puzzle picture (asset url, web url, File, Uri or drawable id) drawn into [modifier]. */
@Composable
fun PuzzleImage(model: Any?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    AsyncImage(model = model, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
