/*
 * Builds Room insert statements for three tables from one adapter picked by kind. createQuery
 * gives the INSERT OR REPLACE text, and bind fills its placeholders from the matching entity. Room
 * prepares the statement from createQuery and calls bind once for each entity inserted. The entity
 * passed must therefore fit kind, or the cast in bind throws ClassCastException. Placeholders are
 * 1-based and are bound in the order the columns are listed in the query.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Inserts one kind of row, replacing a row with the same key (insertFile also serves as update).
 * kind: 0 = category (PuzzleSelection), 1 = piece state (PieceResult), 2 = puzzle file (PuzzleFileBean).
 */
class PuzzleInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * Any kind other than 0 or 1 falls through to the puzzle_file insert, so kind 5 acts as kind
     * 2.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `category_file` (`categoryId`,`categoryName`,`categoryThumb`,`puzzleListSize`) VALUES (?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `puzzle_state` (`id`,`index`,`offsetX`,`offsetY`,`zIndex`,`canMove`) VALUES (?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `puzzle_file` (`id`,`realId`,`url`,`sequence`,`categoryId`,`categoryName`,`randomUsed`,`months`,`day`,`year`,`yearMonthDayMill`,`randomOrder`,`isStartPlaying`,`finishedType`,`finishedPercent`,`puzzleNumber`,`playedTimes`,`adUnlock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                // The fields map by position: sortField fills categoryId, sortKey fills
                // categoryName, searchText fills categoryThumb and selectedIndex fills
                // puzzleListSize.
                val category = entity as PuzzleSelection
                statement.bindString(1, category.sortField)
                statement.bindString(2, category.sortKey)
                statement.bindString(3, category.searchText)
                statement.bindLong(4, category.selectedIndex.toLong())
            }
            1 -> {
                val state = entity as PieceResult
                statement.bindString(1, state.id)
                statement.bindString(2, state.index)
                statement.bindDouble(3, state.offsetX.toDouble())
                statement.bindDouble(4, state.offsetY.toDouble())
                statement.bindDouble(5, state.zIndex.toDouble())
                // The Boolean is stored as an integer: true binds 1 and false binds 0.
                statement.bindLong(6, if (state.canMove) 1 else 0)
            }
            else -> {
                val file = entity as PuzzleFileBean
                statement.bindString(1, file.id)
                statement.bindString(2, file.realId)
                statement.bindString(3, file.url)
                val sequence = file.sequence
                // A null sequence is written as SQL NULL instead of being unboxed into bindLong.
                if (sequence == null) statement.bindNull(4) else statement.bindLong(4, sequence)
                statement.bindString(5, file.categoryId)
                statement.bindString(6, file.categoryName)
                // The Int fields are widened with toLong, since the statement binds integers only
                // as Long.
                statement.bindLong(7, file.randomUsed.toLong())
                statement.bindLong(8, file.months.toLong())
                statement.bindLong(9, file.day.toLong())
                statement.bindLong(10, file.year.toLong())
                statement.bindLong(11, file.yearMonthDayMill)
                statement.bindLong(12, file.randomOrder)
                statement.bindLong(13, if (file.isStartPlaying) 1 else 0)
                statement.bindLong(14, file.finishedType.toLong())
                statement.bindLong(15, file.finishedPercent.toLong())
                statement.bindLong(16, file.puzzleNumber.toLong())
                statement.bindLong(17, file.playedTimes)
                statement.bindLong(18, file.adUnlock.toLong())
            }
        }
    }
}
