package app.puzzle.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.Analytics
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.PageActionLambda
import app.puzzle.ui2.PlayActivityLambda
import coil.compose.AsyncImage
import com.jigfungame.jigsaw.puzzle.R

/**
 * The lists are held as State so that reading .value inside invoke recomposes the screen when
 * either list changes.
 */
class MyProgressContent(val progressList: State<List<PuzzleFileBean>>,val completeList: State<List<PuzzleFileBean>>,val context: Context) {
        @Composable
        operator fun invoke(page: Int) {

            // page 0 lists puzzles in progress, any other page the completed ones
            val currentList = if(page==0) progressList else completeList
            // Called directly in the composable body, so the event is logged on every
            // recomposition of invoke, not once per page shown.
            if(page==0)Analytics.logEvent("ui_my_progressing") else Analytics.logEvent("ui_my_complete")
            // An empty list shows a placeholder with a start button instead of the grid.
            if (currentList.value.isEmpty()){
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Image(
                        painterResource(R.drawable.puzzle_empty),
                        null,
                        Modifier.size(60.dp)
                    )

                    Text(
                        if (page==0) "\nYou haven't started yet,\nstart to experience the fun of jigsaw \npuzzles now!" else "You're about to complete a puzzle\nCome on and have fun!",
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(19.dp))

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
                LazyVerticalStaggeredGrid(
                    StaggeredGridCells.Fixed(2),
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(14.dp, 0.dp),
                    verticalItemSpacing = 14.dp,
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {

                    // Each src must be unique within the list; the lazy grid throws on duplicate
                    // keys.
                    items(currentList.value.size, key = { currentList.value[it].url }) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .height(135.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0xFF262338))
                                .clickable {
                                    // The item's type, src and saveTag are read when clicked, so
                                    // the saved puzzle tied to this card is resumed.
                                    PageActionLambda(
                                        page,
                                        currentList.value[it],
                                        1,
                                        context
                                    )()
                                }) {
                            // A non-null bitmap takes priority over loading the image from src.
                            AsyncImage(
                                currentList.value[it].url,
                                null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .clip(RoundedCornerShape(4.dp))
                            )
                            Text(
                                text = currentList.value[it].categoryName,
                                modifier = Modifier.padding(bottom = 8.dp, top = 0.dp, start = 8.dp),
                                color = Color.White.copy(1f),
                                fontSize = 8.sp
                            )
                        }
                    }
                }
            }

        }
}
