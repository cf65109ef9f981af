/*
 * Exercises PuzzleDao against the imported catalogue of 12 puzzle_file rows, after each test
 * starts the app and waits for the import. Dates are set up by writing rows back with changed
 * fields, and piece states are written as PieceResult objects. The banner and daily picks go
 * through the repository and CoroutineLauncher before the tables are read back.
 */
package app.data.dao

import com.example.composepuzzle.base.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.CoroutineLauncher
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PuzzleDaoTest {
    private lateinit var dao: PuzzleDao

    @Before
    fun start() {
        startApp()
        AppApplication.repository.value.awaitLoaded()
        dao = PuzzleDatabaseHolder.getDao()
    }

    /**
     * A piece state for index: x is 10 per index and interactive holds only on even indexes, so
     * index 3 gives x 30 and can't move, while 4 can.
     */
    private fun piece(id: String, index: Int) = PieceResult().apply {
        this.id = id
        this.index = index.toString()
        x = 10f * index
        y = 5f
        alpha = 0f
        interactive = index % 2 == 0
    }

    @Test
    fun insertFileReplacesTheRowWithTheSameId() {
        val file = dao.getFileById("photo|2")!!
        file.finishedType = 1
        file.finishedPercent = 40
        file.puzzleNumber = 64
        file.sequence = null
        dao.insertFile(file)

        val stored = dao.getFileById("photo|2")!!
        assertEquals(listOf(1, 40, 64), listOf(stored.finishedType, stored.finishedPercent, stored.puzzleNumber))
        assertNull(stored.sequence)
        // The id still has one row and the table still 12, so insertFile replaced the row instead
        // of adding one.
        assertEquals(1, dao.db.query("select * from puzzle_file where id=?", arrayOf("photo|2")).use { it.count })
        assertEquals(12, dao.db.query("select * from puzzle_file", null).use { it.count })
    }

    @Test
    fun pieceStateReadsBackAsWritten() {
        dao.insertState(piece("photo|1", 3))
        dao.insertState(piece("photo|1", 4))

        val state = dao.getPuzzleState("photo|1", "3")!!
        // x, y and alpha come back as offsetX, offsetY and zIndex.
        assertEquals(listOf(30f, 5f, 0f), listOf(state.offsetX, state.offsetY, state.zIndex))
        assertEquals(false, state.canMove)
        assertEquals(true, dao.getPuzzleState("photo|1", "4")!!.canMove)
        assertNull(dao.getPuzzleState("photo|1", "5"))
    }

    @Test
    fun deleteByIdRemovesOnlyThatPuzzlesStates() {
        (1..3).forEach { dao.insertState(piece("flower|1", it)) }
        dao.insertState(piece("flower|2", 1))

        dao.deleteById("flower|1")

        (1..3).forEach { assertNull(dao.getPuzzleState("flower|1", it.toString())) }
        assertNotNull(dao.getPuzzleState("flower|2", "1"))
    }

    @Test
    fun filesUpToAMonthIncludeEarlierYearsLaterMonths() {
        // Sets year and months on an existing row and writes it back over itself.
        val dated = { id: String, y: Int, m: Int -> dao.insertFile(dao.getFileById(id)!!.apply { year = y; months = m }) }
        dated("photo|1", 2023, 12)
        dated("photo|2", 2024, 3)
        dated("photo|3", 2024, 4)

        val ids = dao.getFilesUpTo(2024, 3).map { it.id }
        assertTrue(ids.containsAll(listOf("photo|1", "photo|2")))
        assertFalse("photo|3" in ids)
        // 12 rows less photo|3 gives 11, so the nine rows never dated here are included too, along
        // with December 2023 and March 2024.
        assertEquals(11, ids.size)
    }

    @Test
    fun bannerGetsOnePuzzlePerCategoryAndKeepsThem() = runBlocking {
        val repository = AppApplication.repository.value
        val banner = repository.loadItems(RuntimeEnvironment.getApplication())
        assertEquals(listOf("dreamy", "flower", "photo"), banner.take(3).map { it.categoryId }.sorted())
        // Three picks, one per category, plus a fourth; a second call returns the same ids in
        // order, and the first pick is marked randomUsed.
        assertEquals(4, banner.size)
        assertEquals(banner.map { it.id }, repository.loadItems(RuntimeEnvironment.getApplication()).map { it.id })
        assertEquals(1, dao.getFileById(banner[0].id)!!.randomUsed)
    }

    @Test
    fun dailyRefreshGivesTodayOnePuzzle() {
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1 here and the month - 1 when the date is
        // rebuilt below.
        val (year, month, day) = listOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        CoroutineLauncher.refreshDaily()
        val daily = dao.getFileByDate(year, month, day)!!
        CoroutineLauncher.refreshDaily()

        // Two refreshes on one day leave exactly one row with a year set.
        assertEquals(1, dao.db.query("select * from puzzle_file where year<>0", null).use { it.count })
        today.set(year, month - 1, day, 0, 0, 0)
        today.set(Calendar.MILLISECOND, 0)
        // The stored millis must be today's local midnight, with seconds and milliseconds zeroed.
        assertEquals(today.timeInMillis, dao.getFileById(daily.id)!!.yearMonthDayMill)
    }
}
