/*
 * Shows the puzzles of one category in a two-column grid under a title bar with a close button.
 * The category id and name come from the activity's lazy values, and the id is bound into a Room
 * query. That query becomes a flow which runs again each time the puzzle_file table changes. The
 * flow is collected as state, so the grid redraws with each new result. The close button and the
 * system back gesture both run the same remembered close action.
 */
package app.puzzle.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.example.composepuzzle.activity.CategoryListActivity
import com.jigfungame.jigsaw.puzzle.R
import e2.ThemeColors

/** One category's puzzles (the categoryId/categoryName extras) in a two-column grid under its title bar. */
@Composable
fun CategoryListScreen(context: CategoryListActivity) {
    // A missing id or name falls back to an empty string, so the query below always has a value to
    // bind.
    val categoryId = context.categoriesLazy.value as String? ?: ""
    val categoryName = context.gridLazy.value as String? ?: ""
    val close = remember { CategoryIntentLambda(context, 2) }
    // Enabled unconditionally, so system back never goes past this screen without running the same
    // close action as the button.
    BackHandler(true, onBack = { close() })
    val dao = PuzzleDatabaseHolder.getDao()
    // Keyed on categoryId, so the query and flow are built once per id rather than on every
    // recomposition, which would restart collection each time.
    val puzzles by remember(categoryId) {
        // The 1 is the number of bind arguments, matching the single placeholder.
        val query = RoomSQLiteQuery.acquire("select * from puzzle_file where categoryId=? order by sequence", 1)
        query.bindString(1, categoryId)
        // The table array tells Room which invalidations trigger a new emission.
        CoroutinesRoom.createFlow(dao.db, false, arrayOf("puzzle_file"), RowListQuery(dao, query, 0) as Callable<List<PuzzleFileBean>>)
    }.collectAsState(emptyList<PuzzleFileBean>())
    Column(modifier = Modifier.fillMaxSize().background(ThemeColors.titleBarBackground)) {
        Box(modifier = Modifier.fillMaxWidth().height(85.dp)) {
            Image(
                painter = painterResource(R.drawable.puzzle_nav_close),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp).align(Alignment.CenterStart).size(20.dp)
                    .clickable(onClick = { close() })
            )
            Text(text = categoryName, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Read once into a local, so the item count and the item content use the same list.
            val list: List<PuzzleFileBean> = puzzles
            items(list.size) { index -> GridItemContent(list, 0).invoke(this, index) }
            // One full-width spacer always ends the grid after the tiles.
            item(span = FullWidthSpanLambda) { with(LazyGridSpacerLambda) { invoke() } }
        }
    }
}
