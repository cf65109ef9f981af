/*
 * Checks the first-start import from the bundled catalogue into category_file and puzzle_file. It
 * also checks the resLoaded flag that stops a second import. The tables are read directly through
 * the DAO's database.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import app.analytics.GameViewModelProvider
import com.example.composepuzzle.base.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstRunImportTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun firstStartImportsTheCatalogueAndASecondStartImportsNothing() {
        val app = startApp()
        AppApplication.repository.value.awaitLoaded()

        val dao = PuzzleDatabaseHolder.getDao()
        // Reads each row's first four columns by position, so the expected strings depend on the
        // table's column order.
        val categories = dao.db.query("select * from category_file order by categoryId", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getString(1)} ${c.getString(2)} ${c.getInt(3)}" else null }.toList()
        }
        assertEquals(listOf(
            "dreamy Dreamy file:///android_asset/img/dreamy|1.webp 5",
            "flower Flower file:///android_asset/img/flower|1.webp 4",
            "photo Photo file:///android_asset/img/photo|1.webp 3"), categories)

        // acquire is given 0 arguments because the SQL has no placeholders.
        val files = RowListQuery(dao, RoomSQLiteQuery.acquire("select * from puzzle_file order by randomOrder", 0), 0)
            .queryItems() as List<PuzzleFileBean>
        assertEquals(12, files.size)
        assertEquals(listOf("flower|1", "flower|2", "flower|3", "flower|4", "photo|1"), files.take(5).map { it.id })
        // files[4] is photo|1: its realId is the part after '|', its url is the asset picture, and
        // its categoryName matches the category name Photo.
        with(files[4]) {
            assertEquals("1", realId)
            assertEquals("file:///android_asset/img/photo|1.webp", url)
            assertEquals("Photo", categoryName)
        }
        // The catalogue lists flower 5, whose picture is not shipped.
        assertNull(dao.getFileById("flower|5"))
        assertTrue(files.all { it.adUnlock == 0 || it.adUnlock == 1 })
        assertTrue(app.getSharedPreferences(ItemRepository.PREFS, 0).getBoolean("resLoaded", false))

        // A second start finds resLoaded set: the emptied table stays empty.
        dao.db.compileStatement("delete from puzzle_file").executeUpdateDelete()
        // A fresh provider starts as a second start would; awaitLoaded waits for progress 2, after
        // which the emptied table must still hold 0 rows.
        GameViewModelProvider().awaitLoaded()
        assertEquals(0, dao.db.query("select * from puzzle_file", null).use { it.count })
    }
}
