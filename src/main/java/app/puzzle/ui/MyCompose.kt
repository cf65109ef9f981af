/*
 * Builds a two-tab puzzle library screen with a settings icon, two tab labels and a horizontal
 * pager whose pages are drawn by MyProgressContent. Two Room queries on puzzle_file, one for
 * finishedType=1 and one for finishedType=2, are turned into flows that re-run whenever the
 * puzzle_file table is invalidated, and are collected as Compose state. Both states go to
 * MyProgressContent for every page, and the tab labels both scroll the pager and restyle
 * themselves from its current page. MyItemsCompose draws a single puzzle card with a blurred
 * caption strip.
 */
package app.puzzle.ui

import actions.BannerClickLambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import app.data.dao.RowListQuery
import java.util.concurrent.Callable
import app.puzzle.ui2.PageActionLambda
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage
import app.puzzle.util.dpToPx

@Composable
fun MyCompose() {
    val context = LocalContext.current
    // The pager has exactly two pages, 0 and 1, which match the two tab labels and the page values
    // checked in MyItemsCompose.
    val pagerState = rememberPagerState { 2 }
    val processingDao = PuzzleDatabaseHolder.puzzleFileDao()
    // The argument count is 0 because the SQL has no bind parameters. Rows come back with the most
    // played first.
    val processingQuery = RoomSQLiteQuery.acquire(
        "select * from puzzle_file where finishedType=1 order by playedTimes desc",
        0
    )
    // The flow observes the puzzle_file table outside a transaction. collectAsState starts from an
    // empty list, so both pages render with no items until the first query result arrives.
    val processingDataLoadState = CoroutinesRoom.createFlow(
        processingDao.db,
        false,
        arrayOf("puzzle_file"),
        RowListQuery(processingDao, processingQuery, 4) as Callable<List<PuzzleFileBean>>
    ).collectAsState(emptyList())
    // The second query uses the same DAO holder but a different filter. It reads the puzzle_file
    // table, which the first flow also observes.
    val completedDao = PuzzleDatabaseHolder.puzzleFileDao()
    val completedQuery = RoomSQLiteQuery.acquire(
        "select * from puzzle_file where finishedType=2 order by playedTimes desc",
        0
    )
    val completedDataLoadState = CoroutinesRoom.createFlow(
        completedDao.db,
        false,
        arrayOf("puzzle_file"),
        RowListQuery(completedDao, completedQuery, 0) as Callable<List<PuzzleFileBean>>
    ).collectAsState(emptyList())
    // This scope is passed to PagerScrollAction together with pagerState and the target page index
    // for each tab label.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(18.dp))
        // The icon is pushed to the column's end edge by align(Alignment.End) and padding. Its
        // click is handled by BannerClickLambda with the composition's context.
        Image(
            painter = painterResource(id = R.drawable.puzzle_nav_set),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.End)
                .size(width = 20.dp, height = 20.dp)
                .clickable(onClick = BannerClickLambda(context, 3))
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // The label for the current page is white at 18sp. The other label uses alpha 0x99
            // (about 60% opacity) at 16sp, so the styling follows both swipes and clicks.
            Text(
                text = "In progress",
                modifier = Modifier.clickable(
                    onClick = PagerScrollAction(coroutineScope, pagerState, 0)
                ),
                color = if (pagerState.currentPage == 0) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color(
                    0x99FFFFFF
                ),
                fontSize = if (pagerState.currentPage == 0) 18.sp else 16.sp
            )
            Spacer(modifier = Modifier.width(28.dp))
            Text(
                text = "Completed",
                modifier = Modifier.clickable(
                    onClick = PagerScrollAction(coroutineScope, pagerState, 1)
                ),
                color = if (pagerState.currentPage == 1) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color(
                    0x99FFFFFF
                ),
                fontSize = if (pagerState.currentPage == 1) 18.sp else 16.sp
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // For each page index, pageContent builds MyProgressContent from both list states and the
        // context, then calls the returned function with that index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier,
            pageContent = { page -> MyProgressContent(
                processingDataLoadState,
                completedDataLoadState,
                context
            )(page) }
        )
    }
}

/**
 * Draws one puzzle card. page chooses the subtitle text, and isTall chooses both the aspect ratio
 * and the height of the caption strip.
 */
@Composable
fun MyItemsCompose(
    page: Int,
    puzzleFile: PuzzleFileBean,
    isTall: Boolean
) {
    val context = LocalContext.current
    // Clip comes first so both images and the click ripple keep the rounded corners. A tall
    // card is taller than wide (0.768); others are wide (298/180 ≈ 1.66).
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .aspectRatio(if (isTall) 0.76804125f else 298f / 180)
            .clickable(onClick = PageActionLambda(page, puzzleFile, PageActionLambda.ACTION_OPEN_PLAY, context) as () -> Unit)
    ) {
        // The first image is the sharp, full-card background, cropped to fill the card.
        PuzzleImage(
            puzzleFile.url,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // A second copy of the same image is clipped to BottomStripShape, sized in pixels from
        // 56dp or 46dp, and then blurred. This gives only the bottom strip a blurred look behind
        // the caption.
        PuzzleImage(
            puzzleFile.url,
            modifier = Modifier
                .fillMaxSize()
                .clip(BottomStripShape(if (isTall) 56.dp.dpToPx() else 46.dp.dpToPx()))
                .blur(10.dp),
            contentScale = ContentScale.Crop
        )
        // The caption height must stay equal to the strip height passed to BottomStripShape above.
        // Otherwise the text would sit partly outside the blurred area.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(if (isTall) 56.dp else 46.dp)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The category name is the card's bold white title, shown on both pages.
            Text(
                text = puzzleFile.categoryName,
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Page 0 shows the finished percentage, and any other page shows the puzzle number.
            // Alpha 0xAD is about 68% opacity.
            Text(
                text = if (page == 0) "${puzzleFile.finishedPercent}% completed" else "Puzzle ${puzzleFile.puzzleNumber}",
                color = androidx.compose.ui.graphics.Color(0xADFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
