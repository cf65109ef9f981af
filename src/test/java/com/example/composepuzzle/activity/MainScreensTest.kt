/*
 * Drives MainActivity through its four bottom tabs and checks what each tab opens, once the outer
 * rule has started the app and loaded the catalogue. Tabs are tapped at computed coordinates, not
 * found as nodes. The selected tab is confirmed by counting strongly coloured pixels around its
 * icon in a screen capture. The pager keeps neighbouring pages composed, so text lookups go
 * through shown, which keeps only nodes inside the root's width. Each navigation is checked
 * through the next start intent Robolectric recorded, and through the puzzle and path left on
 * PlayActivity2.
 */
package com.example.composepuzzle.activity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.awaitLoaded
import app.data.dao.startApp
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.screenOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import app.puzzle.ui2.AppContextHolder
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** The main screen as the splash opens it (the catalogue imported): its tabs and what each opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class MainScreensTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = startApp().let { AppApplication.repository.value.awaitLoaded() }
    }).around(rule)

    /**
     * A getter, so the DAO is fetched from the holder on each use rather than once when the test
     * is built.
     */
    private val dao get() = PuzzleDatabaseHolder.getDao()

    /** Taps tab [index] of the bottom bar (20 dp margins, four equal tabs, 72 dp tall, 20 dp above the bottom). */
    private fun tapTab(index: Int) {
        rule.onRoot().performTouchInput {
            // At 360 dp wide, each tab is (360 − 40) / 4 = 80 dp, so tab 1's centre lies 20 + 80 ×
            // 1.5 = 140 dp from the left. The bar's middle sits 20 + 72 / 2 = 56 dp above the
            // bottom.
            val tab = (width - 40.dp.toPx()) / 4
            click(Offset(20.dp.toPx() + tab * (index + 0.5f), height - 56.dp.toPx()))
        }
        rule.waitForIdle()
    }

    /** How many pixels of tab [index]'s 20 dp icon are coloured (the selected icons are; the others are grey). */
    private fun colouredPixels(name: String, index: Int): Int {
        // Captures the activity under name and measures on that image with the same layout as
        // tapTab.
        val screen = screenOf(rule.activity, name)
        val density = rule.activity.resources.displayMetrics.density
        val tab = (screen.width - 40 * density) / 4
        val cx = (20 * density + tab * (index + 0.5f)).toInt()
        val cy = (screen.height - 56 * density).toInt()
        // The scan covers a square 20 dp across, centred on the icon.
        val r = (10 * density).toInt()
        var count = 0
        for (x in cx - r until cx + r) for (y in cy - r until cy + r) {
            val p = screen.getPixel(x, y)
            val rgb = intArrayOf(p shr 16 and 0xFF, p shr 8 and 0xFF, p and 0xFF)
            // A grey pixel has nearly equal channels, e.g. (120, 120, 120) gives 0, while (230,
            // 60, 60) gives 170 and counts.
            if (rgb.max() - rgb.min() > 80) count++
        }
        return count
    }

    /** The nodes with [text] on the page shown (the pager keeps the other pages composed beside it). */
    private fun shown(text: String): List<Int> {
        // Keeps nodes with a non-zero width whose bounds lie within 0 and the root's width. It
        // returns their indices among all nodes with that text, for use with onAllNodesWithText.
        val width = rule.onRoot().fetchSemanticsNode().size.width
        return rule.onAllNodesWithText(text).fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.width > 0 && it.value.boundsInRoot.left >= 0 && it.value.boundsInRoot.right <= width }.map { it.index }
    }

    /**
     * Throws if no node with the text lies on the page shown.
     */
    private fun clickShown(text: String) = rule.onAllNodesWithText(text)[shown(text).first()].performClick()

    /**
     * Each call takes the next recorded start, so calls must follow the clicks in order.
     */
    private fun nextStarted() = shadowOf(rule.activity).nextStartedActivity

    @Test
    fun tabsGoToTheirPageAndShowTheirIconSelected() {
        // Indexed by Calendar.MONTH, which counts January as 0.
        val month = arrayOf("Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec.")
        // Right after launch the home tab is selected and the daily tab's icon is grey.
        assertTrue(colouredPixels("main-0-home", 0) > 0)
        assertEquals(0, colouredPixels("main-0-home", 1))

        tapTab(1)
        rule.onNodeWithText(month[Calendar.getInstance().get(Calendar.MONTH)]).assertIsDisplayed()
        assertTrue(colouredPixels("main-1-daily", 1) > 0)
        assertEquals(0, colouredPixels("main-1-daily", 0))

        tapTab(2)
        rule.onNodeWithText("Find more you may need").assertIsDisplayed()
        assertTrue(colouredPixels("main-2-theme", 2) > 0)

        tapTab(3)
        rule.onNodeWithText("In progress").assertIsDisplayed()
        assertTrue(colouredPixels("main-3-my", 3) > 0)
    }

    @Test
    fun homeGridAndBannersOpenThePlayScreen() {
        // The home grid's first card is expected to be the row with the highest randomOrder.
        val all = dao.getRandomFiles(100).sortedByDescending { it.randomOrder }
        rule.onAllNodesWithText("Puzzle 0%")[0].performClick()
        assertEquals(PlayActivity2::class.java.name, nextStarted().component!!.className)
        assertEquals(all[0].id, PlayActivity2.currentPuzzle!!.id)

        // loadItems suspends, so it is run blocking here. The first banner's visible text is its
        // categoryName.
        val banner = AppApplication.repository.value.let { kotlinx.coroutines.runBlocking { it.loadItems(rule.activity) } }[0]
        rule.onAllNodesWithText(banner.categoryName)[0].performClick()
        assertEquals(PlayActivity2::class.java.name, nextStarted().component!!.className)
        assertEquals(banner.id, PlayActivity2.currentPuzzle!!.id)
        assertEquals("home_banner", PlayActivity2.pendingPath)

        // The carousel advances by itself, every 2 s, to the extra banner after the puzzle banners; it opens the feed.
        rule.mainClock.advanceTimeBy(7_000)
        // After the puzzle banners, the carousel reaches the extra banner.
        rule.waitUntil(60_000) { rule.onAllNodesWithText(AppContextHolder.extraBannerTitle()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(AppContextHolder.extraBannerTitle())[0].performClick()
        assertEquals(EntertainmentActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun dailyShowsTodayAndTwelveMonthsThatOpenAndClose() {
        tapTab(1)
        val now = Calendar.getInstance()
        // The page's refresh gives today its puzzle in the background.
        val daily = { dao.getFileByDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)) }
        rule.waitUntil(60_000) { daily() != null }
        val today = daily()!!
        val months = arrayOf("Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec.")
        months.forEach { rule.onNodeWithText(it).assertExists() }
        screenOf(rule.activity, "daily")

        // The day cell is labelled "Date" with today's day number.
        clickShown("Date ${today.day}")
        assertEquals(PlayActivity2::class.java.name, nextStarted().component!!.className)
        assertEquals(today.id, PlayActivity2.currentPuzzle!!.id)

        // Tapping the current month's header hides its days, and tapping it again shows them.
        rule.onNodeWithText(months[now.get(Calendar.MONTH)]).performClick()
        rule.onNodeWithText("Date ${today.day}").assertDoesNotExist()
        rule.onNodeWithText(months[now.get(Calendar.MONTH)]).performClick()
        rule.onNodeWithText("Date ${today.day}").assertExists()
    }

    @Test
    fun themeCardsOpenTheCategoryListAndTheFeed() {
        tapTab(2)
        clickShown("Photo")
        val intent = nextStarted()
        assertEquals(CategoryListActivity::class.java.name, intent.component!!.className)
        assertEquals("photo", intent.getStringExtra("categoryId"))

        clickShown("Find more you may need")
        assertEquals(EntertainmentActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun myListsPlayedPuzzlesLatestFirstAndOffersARandomOneWhenEmpty() {
        // Both rows are marked in progress. The higher playedTimes marks latest as the more
        // recently played one, which the list must put first.
        val (older, latest) = dao.getRandomFiles(2)
        older.finishedType = 1; older.finishedPercent = 40; older.playedTimes = 1000
        latest.finishedType = 1; latest.finishedPercent = 10; latest.playedTimes = 2000
        // The rows are written before the tab is opened, so the page loads them on its first
        // query.
        dao.insertFile(older); dao.insertFile(latest)
        tapTab(3)
        rule.waitForIdle()
        screenOf(rule.activity, "my-in-progress")
        assertEquals(1, shown("Puzzle 2").size)
        // The latest card takes the left lane, with how far it got.
        assertTrue(rule.onNodeWithText("10% completed").fetchSemanticsNode().boundsInRoot.right < rule.onNodeWithText("40% completed").fetchSemanticsNode().boundsInRoot.left)
        clickShown(latest.categoryName)
        assertEquals(latest.id, PlayActivity2.currentPuzzle!!.id)
        assertEquals("my_progressing_item", PlayActivity2.pendingPath)

        // Taps 26 dp in from the right and 28 dp down from the top, where the settings button
        // sits.
        rule.onRoot().performTouchInput { click(Offset(width - 26.dp.toPx(), 28.dp.toPx())) }
        assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)

        // No row is completed, so the Completed list shows its empty state, whose button opens a
        // puzzle with the path "my_completed".
        rule.onNodeWithText("Completed").performClick()
        rule.waitForIdle()
        screenOf(rule.activity, "my-completed-empty")
        rule.onNodeWithText("Have Fun Now!").performClick()
        assertEquals(PlayActivity2::class.java.name, nextStarted().component!!.className)
        assertEquals("my_completed", PlayActivity2.pendingPath)
    }
}
