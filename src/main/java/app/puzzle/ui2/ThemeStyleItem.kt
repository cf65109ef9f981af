/*
 * Draws one category card whose children paint in the order declared: the puzzle image filling a
 * rounded card, a blurred copy of the same image clipped to a bottom strip, an optional ad flag,
 * and then the category name and finished percent over that strip. The strip's height comes from
 * titleHeight, which sizes both the blur clip and the text column. A tap anywhere on the card runs
 * the handler that OpenPuzzleAction builds from the item, the context and 0.
 */
package app.puzzle.ui2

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.puzzle.ui.BottomStripShape
import app.data.dao.PuzzleFileBean
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage
import util.CoroutineLauncher

@Composable
fun ThemeStyleItem(item: PuzzleFileBean) {
    // Read during composition so the click handler built below has a Context to start the puzzle
    // from.
    val context = LocalContext.current
    // Shared by the blurred strip clip and the title Column so both cover the same band.
    val titleHeight = 66.dp

    // clip comes before clickable, so the press ripple is also cut to the rounded corners. The
    // aspect ratio is width over height, so a card 318dp wide is 418dp tall.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .aspectRatio(0.76076555f)
            .clickable(onClick = OpenPuzzleAction(item, context, 0))
    ) {
        // Crop scales the image to cover the whole card and trims whatever overflows, so no bars
        // appear at the edges.
        PuzzleImage(
            item.url,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Drawn after the full image, so this blurred copy overlays it only inside the
        // BottomStripShape clip, sized from titleHeight converted to pixels.
        PuzzleImage(
            item.url,
            modifier = Modifier
                .fillMaxSize()
                .clip(BottomStripShape(CoroutineLauncher.dpToPx(titleHeight)))
                .blur(10.dp),
            contentScale = ContentScale.Crop
        )
        // The ad flag is shown only when adUnlock is exactly 1; any other value hides it.
        if (item.adUnlock == 1) {
            // Pinned to the top-right corner, inset 5dp, at a fixed 26 by 16dp.
            Image(
                painter = painterResource(id = R.drawable.puzzle_ad_flag),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(26.dp, 16.dp)
            )
        }
        // Declared last so the text draws above both images.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(titleHeight)
                .padding(start = 14.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Bold white on top of the blurred strip.
            Text(
                text = item.categoryName,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // finishedPercent is printed as it stands, so 40 reads "Puzzle 40%". An alpha of 0xAD
            // makes the white about 68% opaque, softer than the title.
            Text(
                text = "Puzzle ${item.finishedPercent}%",
                color = Color(0xADFFFFFF),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
