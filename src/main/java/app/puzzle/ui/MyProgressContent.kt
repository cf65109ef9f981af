/*
 * Compose content for one page index. It picks the in-progress or completed list, logs a page
 * view, and then draws one of two views. If the list is empty, it shows an empty-state prompt with
 * a button. Otherwise it shows a two-column staggered grid. Reading currentList.value during
 * composition subscribes the page to that State, so it recomposes when the list changes. The grid
 * items come from StaggeredGridBuilder, which gets the same State and page.
 */
package app.puzzle.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.Analytics
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.PlayActivityLambda
import com.jigfungame.jigsaw.puzzle.R

/**
 * Both lists are State holders owned by the caller, and context is only handed on to
 * PlayActivityLambda when the button is clicked.
 */
class MyProgressContent(val progressList: State<List<PuzzleFileBean>>,val completeList: State<List<PuzzleFileBean>>,val context: Context) {
        @Composable
        operator fun invoke(page: Int) {

            // page 0 lists puzzles in progress, any other page the completed ones
            val currentList = if(page==0) progressList else completeList
            // Logged once each time the page enters composition, not on every recomposition.
            LaunchedEffect(page) { if(page==0)Analytics.logEvent("ui_my_progressing") else Analytics.logEvent("ui_my_complete") }
            // The empty branch runs whenever the selected list has no items; for example, page 1
            // with no completed puzzles shows the "about to complete" message.
            if (currentList.value.isEmpty()){
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // A null content description means accessibility services treat the image as
                    // decorative.
                    Image(
                        painterResource(R.drawable.puzzle_empty),
                        null,
                        Modifier.size(60.dp)
                    )

                    // Only the page 0 message starts with a newline, which adds a blank line
                    // between the image and the text.
                    Text(
                        if (page==0) "\nYou haven't started yet,\nstart to experience the fun of jigsaw \npuzzles now!" else "You're about to complete a puzzle\nCome on and have fun!",
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(19.dp))

                    // The background image fills the 200x48 dp box and the label is centered over
                    // it, so the whole box is the click target.
                    Box(modifier = Modifier
                        .size(200.dp, 48.dp)
                        .clickable { PlayActivityLambda(page,context)() }) {

                        Image(
                            painterResource(R.drawable.puzzle_next_button_bg),
                            null,
                            Modifier.fillMaxSize()
                        )

                        Text("Have Fun Now!",Modifier.align(Alignment.Center),color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)

                    }

                }
            }else{
                // Fixed(2) gives exactly two columns, with 14 dp side padding, no top or bottom
                // padding, and 14 dp gaps between items in both directions.
                LazyVerticalStaggeredGrid(
                    StaggeredGridCells.Fixed(2),
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(14.dp, 0.dp),
                    verticalItemSpacing = 14.dp,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = StaggeredGridBuilder(currentList, page)
                )
            }

        }
}
