/*
 * Refills a Compose state list with the rows of the category_file table, then inserts one extra
 * entry with an empty id, named by the default category name. The list is cleared first, so
 * observers see it empty until the query ends. Rows are read with a blocking cursor on the calling
 * coroutine's thread.
 */
package app.puzzle.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleSelection
import app.puzzle.ui2.AppContextHolder

suspend fun LoadCategoriesAction(categories: SnapshotStateList<PuzzleSelection>) {
    categories.clear()
    val categoryDao = PuzzleDatabaseHolder.categoryDao()
    val query = RoomSQLiteQuery.acquire("select * from category_file", 0)
    val database = categoryDao.database as RoomDatabase
    database.assertNotSuspendingTransaction()
    val cursor = dbQuery(database, query, false, null)
    // The cursor and query are released in finally, so they are still freed when a column is
    // missing or when a null id, name or thumb makes the !! throw.
    val categoryList = try {
        val categoryIdIndex = getColumnIndexOrThrow(cursor, "categoryId")
        val categoryNameIndex = getColumnIndexOrThrow(cursor, "categoryName")
        val categoryThumbIndex = getColumnIndexOrThrow(cursor, "categoryThumb")
        val puzzleListSizeIndex = getColumnIndexOrThrow(cursor, "puzzleListSize")
        val list = ArrayList<PuzzleSelection>(cursor.count)
        while (cursor.moveToNext()) {
            val category = PuzzleSelection()
            category.sortField = (if (cursor.isNull(categoryIdIndex)) null else cursor.getString(categoryIdIndex))!!
            category.sortKey = (if (cursor.isNull(categoryNameIndex)) null else cursor.getString(categoryNameIndex))!!
            category.searchText = (if (cursor.isNull(categoryThumbIndex)) null else cursor.getString(categoryThumbIndex))!!
            category.selectedIndex = cursor.getInt(puzzleListSizeIndex)
            list.add(category)
        }
        list
    } finally {
        cursor.close()
        query.release()
    }
    categories.addAll(categoryList)
    // Extra entry with an empty id at position 2; skipped when the list is too short
    try {
        val allPuzzlesItem = PuzzleSelection().apply {
            sortField = ""
            sortKey = AppContextHolder.defaultCategoryName()
        }
        // With one category loaded, index 2 is out of range, so this throws and nothing is added;
        // with exactly two categories, the entry is appended at the end.
        categories.add(2, allPuzzlesItem)
    } catch (_: Exception) {
    }
}
