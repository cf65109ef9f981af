/*
 * Shows each puzzle category from the database as a titled section with a horizontal strip of
 * image cards. A LaunchedEffect keyed on Unit collects the DAO's category flow once for the
 * composable's lifetime. It mirrors each emission into a remembered state list. The LazyColumn
 * reads that list, so the sections recompose whenever the data changes.
 */
package app.puzzle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleCategory
import app.data.dao.PuzzleDatabaseHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 主题列表页面，展示所有可用的主题风格
 */
@Composable
fun ThemeStyleCompose() {
    // remember keeps the list across recompositions. It starts empty, so no sections show until
    // the first emission arrives.
    val list = remember { mutableStateListOf<PuzzleCategory>() }
    // launchIn(this) ties collection to the effect's scope, so collection stops when the
    // composable leaves the composition.
    LaunchedEffect(Unit) {
        // Each emission replaces the rows of the one before.
        PuzzleDatabaseHolder.getDao().getAllCategory()
            .onEach { list.clear(); list.addAll(it) }
            .launchIn(this)
    }
    LazyColumn(
        contentPadding = PaddingValues(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        items(count = list.size) {
            val item = list.get(it)
            Column(Modifier.clip(RoundedCornerShape(8.dp))) {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 5 dp spacer indents the title slightly from the section's edge.
                    Spacer(Modifier.width(5.dp))
                    Text(text = item.title, style = MaterialTheme.typography.titleMedium)
                }
                LazyRow {
                    // Each file of the category becomes one card with a fixed 180 dp width and a
                    // 5:4 aspect ratio, so its image area is 144 dp tall inside the 7 dp padding.
                    items(item.files.size) { index ->
                        item.files.get(index).let {
                            Surface(shape = RoundedCornerShape(8.dp)) {
                                ImageTypeItem(
                                    file = it.file,
                                    modifier = Modifier.padding(7.dp)
                                        .width(180.dp)
                                        .aspectRatio(5 / 4f)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
