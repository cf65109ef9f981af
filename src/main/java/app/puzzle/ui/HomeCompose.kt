/*
 * Builds the home screen: a state list of banner puzzle files sets the pager's page count, and a
 * one-time effect gets the coroutine scope, context, pager state and auto-scroll flag. All stored
 * puzzle files come from a Room query that watches the puzzle_file table and are shown in a
 * two-column grid.
 */
package app.puzzle.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleFileBean
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.RowListQuery
import java.util.concurrent.Callable

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeCompose() {
    val context = LocalContext.current
    val banners = remember { mutableStateListOf<PuzzleFileBean>() }
    // The page count is read from banners.size each time, so the pager gains pages as the effect
    // fills the list.
    val pagerState = rememberPagerState { banners.size }
    val coroutineScope = rememberCoroutineScope()
    val autoScrollState = remember { mutableStateOf(true) }
    // The Unit key runs this once when the screen enters composition. The returned function is
    // applied to the effect scope to produce the required dispose result.
    DisposableEffect(Unit) {
        HomeDisposableEffect(
            scope = coroutineScope,
            banners = banners,
            context = context,
            pagerState = pagerState,
            autoScrollState = autoScrollState
        )(this)
    }

    val puzzleDao = PuzzleDatabaseHolder.getDao()

    // Observes every stored puzzle file, newest random order first
    val query = RoomSQLiteQuery.acquire("select * from puzzle_file order by randomOrder desc", 0)
    // The flow queries again whenever puzzle_file changes. It is not run in a transaction, and the
    // collected state is an empty list until the first result arrives.
    val puzzleAllList = CoroutinesRoom.createFlow(
        puzzleDao.db,
        false,
        arrayOf("puzzle_file"),
        RowListQuery(puzzleDao, query, 3) as Callable<List<PuzzleFileBean>>
    ).collectAsState(initial = listOf())
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        content = remember(banners, pagerState, puzzleAllList) {
            // The State holder is passed rather than its value, so the grid content reads newly
            // emitted rows itself.
            PuzzleGridContent(puzzleAllList, banners, pagerState)
        }
    )
}
