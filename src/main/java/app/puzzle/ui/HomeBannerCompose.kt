/*
 * Draws the home screen's banner cards. Each card is a full-width, horizontally padded, clickable
 * image with a logo and a white bold title over its left side. HomeBannerItem takes its title from
 * a PuzzleFileBean, and its image too once past the bundled ones, and picks the scaling by list
 * index. HomeBannerItemExtra draws a fixed banner whose title comes from AppContextHolder and adds
 * a small corner image.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.AppContextHolder
import app.puzzle.ui2.OpenPuzzleAction
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage
import actions.BannerClickLambda

object HomeBannerCompose {

    @Composable
    fun HomeBannerItem(banner: PuzzleFileBean, index: Int) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .clickable(onClick = OpenPuzzleAction(banner, context, 2))
        ) {
            // Only indices above 3 get a fixed ratio: a 370dp-wide banner, for example, becomes
            // about 165dp tall (370 / 2.2432432). Lower indices get no height constraint here.
            val imageModifier = Modifier
                .fillMaxWidth()
                .let { if (index > 3) it.aspectRatio(2.2432432f) else it }

            // The first three banners use bundled drawables, later ones the bean's own image.
            val imageRes: Any = when (index) {
                0 -> R.drawable.puzzle_banner1
                1 -> R.drawable.puzzle_banner2
                2 -> R.drawable.puzzle_banner3
                else -> banner.url
            }
            // Index 3 is a boundary case: it loads banner.url like later items but is scaled with
            // FillWidth and no fixed ratio, like the bundled images. Indices above 3 are cropped
            // to the ratio box.
            val fillWidth = index <= 3
            PuzzleImage(imageRes, imageModifier, if (fillWidth) ContentScale.FillWidth else ContentScale.Crop)

            // Declared after the image inside the Box, so the logo and title draw on top of it,
            // centred vertically at the start edge.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 22.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.puzzle_happy_puzzle),
                    contentDescription = null,
                    modifier = Modifier.size(63.dp, 12.dp)
                )
                Text(
                    text = banner.categoryName,
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * Same card layout as HomeBannerItem, but with fixed content and no bean or index.
     */
    @Composable
    fun HomeBannerItemExtra() {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .clickable(onClick = BannerClickLambda(context, 2))
        ) {
            PuzzleImage(R.drawable.puzzle_banner4, Modifier.fillMaxWidth(), ContentScale.FillWidth)

            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 22.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.puzzle_happy_puzzle),
                    contentDescription = null,
                    modifier = Modifier.size(63.dp, 12.dp)
                )
                // The title is read from AppContextHolder whenever this recomposes, not from a
                // bean.
                Text(
                    text = AppContextHolder.extraBannerTitle(),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Placed last so it draws above both the image and the text, in the card's top-end
            // corner, 20dp wide inside 10dp of padding.
            Image(
                painter = painterResource(R.drawable.ad_gray),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .width(20.dp)
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
