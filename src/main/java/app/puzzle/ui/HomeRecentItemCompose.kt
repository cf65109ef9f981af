/*
 * Draws one card in the home recent grid. A Box stacks its children in order: the cropped puzzle
 * image, a blurred copy clipped to a bottom strip, an optional new badge, an optional ad flag, and
 * a text column over the strip. Tapping the card runs OpenPuzzleAction for the item. The strip
 * height is the single value shared by the blur clip and the text column.
 */
package app.puzzle.ui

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
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.OpenPuzzleAction
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage
import util.CoroutineLauncher

object HomeRecentItemCompose {

    @Composable
    fun composeRecentItem(index: Int, item: PuzzleFileBean, showNewBadge: Boolean) {
        val context = LocalContext.current
        // Even indexes get a 14 dp start inset and odd ones a 14 dp end inset. For example, index
        // 2 gets start 14 dp and end 0, and index 3 gets start 0 and end 14 dp. Padding comes
        // before clip, so the rounded corners apply inside the inset.
        Box(
            modifier = Modifier
                .padding(
                    start = if (index % 2 == 0) 14.dp else 0.dp,
                    end = if (index % 2 == 0) 0.dp else 14.dp
                )
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .aspectRatio(0.76076555f)
                .clickable(onClick = OpenPuzzleAction(item,context,3))
        ) {
            PuzzleImage(
                item.url,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // This one value sizes both the blurred strip and the text column, so the blur always
            // sits exactly behind the texts. For the clip shape it is first converted to pixels.
            val bottomMaskHeight = 66.dp

            // Blurred copy of the image, clipped to the bottom strip behind the texts.
            PuzzleImage(
                item.url,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(BottomStripShape(CoroutineLauncher.dpToPx(bottomMaskHeight)))
                    .blur(10.dp),
                contentScale = ContentScale.Crop
            )


            // The new badge appears only when showNewBadge is set and the card is the first one,
            // at index 0.
            if (showNewBadge) {
                if (index == 0) {
                    Image(
                        painter = painterResource(id = R.drawable.puzzle_recent_new_item), contentDescription = null
                    )
                }

            }

            // The ad flag is drawn only when adUnlock equals 1. It is pinned to the top-end corner
            // with a 5 dp inset.
            if (item.adUnlock == 1) {
                Image(
                    painter = painterResource(id = R.drawable.puzzle_ad_flag),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(5.dp)
                        .size(26.dp, 16.dp)
                        .align(Alignment.TopEnd)

                )
            }
            // The column is aligned to the bottom of the Box and given the strip's height, and its
            // texts are centred vertically within that strip.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomMaskHeight)
                    .align(Alignment.BottomCenter)
                    .padding(start = 14.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    item.categoryName,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The completion line joins the percentage as a string, so a finishedPercent of 40
                // shows as "Puzzle 40%". Its colour is white at alpha 0xAD, about 68% opaque.
                Text(
                    "Puzzle " + item.finishedPercent + "%",
                    color = Color(0xADFFFFFF),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

    }


}
