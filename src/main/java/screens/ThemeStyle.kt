/*
 * Lays out the Theme tab as a vertical lazy list of cards spaced 20dp apart. The category list
 * starts empty, LoadCategoriesAction fills it when the tab first composes, and LazyColumnContent
 * turns its entries into items. The list is snapshot state, so the column recomposes as entries
 * arrive.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleSelection
import app.puzzle.ui.LazyColumnContent
import app.puzzle.ui.LoadCategoriesAction

/** The Theme tab: one card per category, with the feed card among them. */
@Composable
fun renderThemeStyle() {
    val categories = remember { mutableStateListOf<PuzzleSelection>() }
    // Keyed on Unit, so the load runs once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        LoadCategoriesAction(categories)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        LazyColumnContent(categories)
    }
}
