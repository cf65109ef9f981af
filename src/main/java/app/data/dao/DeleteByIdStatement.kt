package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Deletes one puzzle's saved piece states (PuzzleDao.deleteById). */
class DeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM puzzle_state WHERE id = ?"
}
