/*
 * Renders single cells for Compose lazy layouts, with one overload per scope type. The grid
 * overload reads PuzzleFileBean items and picks the cell style by kind. The list overload reads
 * PuzzleSelection items and draws a wide clickable card. The card's image, subtitle, badge and
 * click target all branch on whether sortField or searchText is empty.
 */
package app.puzzle.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.data.dao.PuzzleFileBean
import app.data.dao.PuzzleSelection
import image.PuzzleImage
import app.puzzle.ui.HomeRecentItemCompose
import com.jigfungame.jigsaw.puzzle.R

class GridItemContent(
    private val items: List<Any>,
    private val kind: Int,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        // Kind 0 draws the theme style cell; any other kind draws the recent item cell, passing
        // the index and true.
        when (kind) {
            0 -> ThemeStyleItem(items[index] as PuzzleFileBean)
            else -> HomeRecentItemCompose.composeRecentItem(index, items[index] as PuzzleFileBean, true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The list overload assumes items holds PuzzleSelection values, whereas the grid overload
        // assumes PuzzleFileBean; mixing them fails the cast.
        val item = items[index] as PuzzleSelection
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .aspectRatio(2.2432432f)
                .clickable(onClick = ClickAction(2, item, context) as () -> Unit),
        ) {
            // Entries with empty searchText show the bundled drawable; others pass searchText to
            // PuzzleImage, both cropped to fill the card.
            if (item.searchText.isEmpty()) {
                Image(painterResource(R.drawable.jigfun_feedfood),
                    null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                PuzzleImage(
                    item.searchText,
                    Modifier.fillMaxSize(),
                    ContentScale.Crop,
                )
            }
            // Fades from fully transparent to opaque black over the bottom 66dp, the same band the
            // text column occupies, so the white text stays readable over any image.
            Spacer(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(66.dp)
                    .background(
                        brush = Brush.verticalGradient(listOf(Color(0), Color(0xFF000000))),
                    ),
            )
            // The card's height is its width divided by 2.2432432, so a 332dp wide card is about
            // 148dp tall and the 66dp text band covers under half of it.
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(start = 14.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.sortKey,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The subtitle uses the same empty sortField test as the click handler, so the
                // entry that opens EntertainmentActivity shows fixed text instead of a puzzle
                // count.
                Text(
                    text = if (item.sortField.isEmpty()) {
                        "Find more you may need"
                    } else {
                        "Puzzle ${item.selectedIndex}"
                    },
                    color = Color(0xADFFFFFF),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The small top-right badge appears only on the empty sortField entry, marking the one
            // card that leads to EntertainmentActivity rather than a category.
            if (item.sortField.isEmpty()) {
                Image(painterResource(R.drawable.ad_gray), null,
                    modifier = Modifier
                        .padding(10.dp)
                        .width(20.dp)
                        .align(Alignment.TopEnd),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}
