/*
 * Builds a scrolling daily-puzzle screen with a banner for one puzzle, then twelve collapsible
 * month sections running from the current month back eleven months. DalyCompose holds the banner
 * puzzle in dailyPuzzle and fills it through CurrentDateEffect inside a one-time LaunchedEffect.
 * Each DalyMonthItemCompose runs its own Room query for its year and month as a Flow and keeps its
 * own expanded flag. It lays the results out three to a row through DayItemsCompose, which draws
 * one cell: the picture, a blurred bottom strip with the day, and an ad flag.
 */
package app.puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.RowListQuery
import java.util.concurrent.Callable
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.DailyToggleCallback
import app.puzzle.ui2.OpenPuzzleAction
import coil.compose.AsyncImage
import com.jigfungame.jigsaw.puzzle.R
import java.util.Calendar
import image.PuzzleImage

@Composable
fun DalyCompose() {
    // Shared by the effect that fills it, the banner image and the banner click callback. It
    // starts as null, so the image model is null until a puzzle is stored.
    val dailyPuzzle = remember {
        mutableStateOf<PuzzleFileBean?>(null)
    }
    val context = LocalContext.current
    // Runs once when the screen enters composition, not on recomposition; until it sets dailyPuzzle, the
    // banner has no url to load.
    LaunchedEffect(Unit) {
        // CurrentDateEffect is built around the state holder itself, not its current value, and is
        // then invoked with this effect's CoroutineScope. Any coroutine it starts in that scope is
        // cancelled when DalyCompose leaves composition.
        CurrentDateEffect(dailyPuzzle)(this)
    }
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 14.dp
            ), verticalArrangement = Arrangement.Top
    ) {
        Spacer(
            modifier = Modifier.height(36.dp)
        )
        // aspectRatio sets the height from the full width: a 332dp-wide banner is about 148dp
        // tall. DailyToggleCallback receives the state holder, not a snapshot of the puzzle.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .aspectRatio(2.2432432F)
                .clickable(onClick = DailyToggleCallback(dailyPuzzle, context, 1))
        ) {
            // BC
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = dailyPuzzle.value?.url,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.puzzle_daly_top_banner_bg),
                contentScale = ContentScale.Crop
            )
            // TC
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    modifier = Modifier.size(width = 122.dp, height = 24.dp),
                    painter = painterResource(id = R.drawable.puzzle_daily_picture),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(21.dp))
                // The date is read from Calendar whenever this Row recomposes, so the day and
                // month shown follow the device clock and default time zone.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 获取当前日期
                    val calendar = Calendar.getInstance()
                    val month = calendar.get(Calendar.MONTH) + 1 // January is 0
                    val year = calendar.get(Calendar.YEAR) // Get current year
                    // Only the day of the month is drawn on the icon; the year read above is not
                    // displayed.
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    Box(modifier = Modifier
                        .size(30.dp)
                    ) {
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            painter = painterResource(id = R.drawable.puzzle_date),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds
                        )
                        // Pinned to the bottom center of the 30dp calendar icon and lifted 2dp, so
                        // the number sits on the icon's lower part.
                        Text(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    bottom = 2.dp
                                ),
                            text = day.toString(),
                            color = Color(0xff272727),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )
                    // month is Calendar.MONTH plus one, which gives 1 to 12 for the default
                    // calendar, so one of the twelve named branches is chosen.
                    Text(
                        text = when(month){
                            1 -> "January"
                            2 -> "February"
                            3 -> "March"
                            4 -> "April"
                            5 -> "May"
                            6 -> "June"
                            7 -> "July"
                            8 -> "August"
                            9 -> "September"
                            10 -> "October"
                            11 -> "November"
                            12 -> "December"
                            else -> "Invalid month number"
                        },
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // 获取当前年月
        val calendar = Calendar.getInstance()
        var currentMonth = calendar.get(Calendar.MONTH) + 1 // 月份从0开始，所以要加1
        var currentYear = calendar.get(Calendar.YEAR) // 获取当前年份
        // the current month comes first and starts expanded
        repeat(12){index ->
            DalyMonthItemCompose(currentYear,currentMonth, index == 0)
            // Steps back one month and wraps at zero. If the loop starts at month 2, the sections
            // are 2 and 1 of the current year, then 12 down to 3 of the previous year: twelve
            // sections in all.
            currentMonth--
            if (currentMonth == 0) {
                currentMonth = 12
                currentYear-- // 减少一年
            }
        }
        // Leaves 136dp of empty scroll space below the last month section.
        Spacer(modifier = Modifier.height(136.dp))
    }
}

// 月份
@Composable
fun ColumnScope.DalyMonthItemCompose(year: Int,month: Int,expanded: Boolean) {
    val context = LocalContext.current
    // remember keeps only the first value of expanded; later changes to the parameter do not reset
    // a section the user has toggled.
    val expandedValue = remember {
        mutableStateOf(expanded)
    }
    val dao = PuzzleDatabaseHolder.dao
    // A query with two placeholders, year and months, that returns the newest puzzles first by
    // yearMonthDayMill.
    val statement = RoomSQLiteQuery.acquire(
        "select * from puzzle_file where year=? and months=? order by yearMonthDayMill desc",
        2
    )
    // SQLite placeholder indexes start at 1, so year binds to the first ? and month to the second.
    statement.bindLong(1, year.toLong())
    statement.bindLong(2, month.toLong())
    // CoroutinesRoom.createFlow emits the query result and runs the query again each time Room
    // sees a change to puzzle_file. collectAsState starts from an empty list, so an expanded
    // section shows no cells until the first result arrives.
    val monthList by CoroutinesRoom.createFlow(
        dao.appDatabase,
        false,
        arrayOf("puzzle_file"),
        RowListQuery(dao, statement, 2) as Callable<List<PuzzleFileBean>>
    ).collectAsState(emptyList())

    Spacer(modifier = Modifier.height(28.dp))
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(22.dp))
            .fillMaxWidth()
            .height(44.dp)
            .background(color = Color(0xff080b10), shape = RoundedCornerShape(22.dp))
            .clickable(
                onClick = remember(expandedValue, month, year) {
                    // The keys make remember build a new MonthToggleAction when the month, year or
                    // state holder changes. The action receives the same expandedValue that drives
                    // the arrow icon and AnimatedVisibility.
                    MonthToggleAction(month, year, expandedValue)
                }
            )
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 13.dp)
                .align(alignment = Alignment.CenterStart),
            text = when(month){
                1 -> "Jan."
                2 -> "Feb."
                3 -> "Mar."
                4 -> "Apr."
                5 -> "May."
                6 -> "Jun."
                7 -> "Jul."
                8 -> "Aug."
                9 -> "Sep."
                10 -> "Oct."
                11 -> "Nov."
                12 -> "Dec."
                else -> "Jan."
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )

        // The icon follows expandedValue: the close flag is shown while the section is open, and
        // the open flag while it is collapsed.
        Image(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(alignment = Alignment.CenterEnd)
                .size(20.dp),
            painter = painterResource(id = if (expandedValue.value)
                R.drawable.puzzle_month_items_close_flag
            else
                R.drawable.puzzle_month_items_open_flag),
            contentDescription = null
        )
    }
    // Collapsing hides the cells with an animation; the query and its collection keep running
    // while the section is hidden.
    AnimatedVisibility(
        visible = expandedValue.value
    ) {
        // Splits the month's puzzles into rows of three. Seven puzzles give rows of 3, 3 and 1.
        monthList.chunked(3).forEach {row ->
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getOrNull passes null for missing slots, so a short last row still gets three
                // weighted boxes and its cells keep the same width as full rows.
                DayItemsCompose(row.getOrNull(0))
                Spacer(modifier = Modifier.width(14.dp))
                DayItemsCompose(row.getOrNull(1))
                Spacer(modifier = Modifier.width(14.dp))
                DayItemsCompose(row.getOrNull(2))
            }
            Spacer(modifier = Modifier.height(14.dp))
        }
        Spacer(modifier = Modifier.height(28.dp))
    }
}

// DayItems
@Composable
fun RowScope.DayItemsCompose(data: PuzzleFileBean?) {
    val context = LocalContext.current
    // weight(1F) splits the row width left after the two 14dp spacers. In a 332dp row each cell is
    // about 101dp wide, and aspectRatio makes it about 133dp tall.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .weight(1F)
            .aspectRatio(0.76076555F)
            .clickable(onClick = OpenPuzzleAction(data, context, 1))
    ) {
        // With null data the box stays empty but still takes its space and keeps the
        // OpenPuzzleAction click handler.
        data?.let {
            PuzzleImage(
                it.url,
                Modifier.fillMaxSize(),
                ContentScale.Crop
            )
            // blurred copy of the picture, clipped to the bottom strip behind the date
            PuzzleImage(
                it.url,
                Modifier
                    .fillMaxSize()
                    .clip(BottomStripShape(with(LocalDensity.current) { 66.dp.toPx() }))
                    .blur(10.dp),
                ContentScale.Crop
            )
            // The ad flag appears only when adUnlock is exactly 1; any other value shows no flag.
            if (it.adUnlock == 1)
                Image(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(width = 26.dp, height = 16.dp)
                        .align(alignment = Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.puzzle_ad_flag),
                    contentDescription = null
                )
            // This 66dp height must match the 66dp strip passed to BottomStripShape, so the date
            // text sits over the blurred part of the picture.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(start = 14.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // Only the day field is shown; month and year are implied by the enclosing
                // section.
                Text(
                    text = "Date ${it.day}",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            }
        }
    }
}
