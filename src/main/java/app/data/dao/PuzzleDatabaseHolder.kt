package app.data.dao

import androidx.room.Room
import app.puzzle.ui2.AppContextHolder
import com.example.composepuzzle.room.AppDatabase

object PuzzleDatabaseHolder {
    private var dao: PuzzleDao? = null

    /**
     * Builds the database once, on first call, and hands back the same dao afterwards; queries may
     * run on the main thread.
     */
    fun getDao(): PuzzleDao {
        val context = AppContextHolder.appContext()
        if (dao == null) {
            val db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "my_database_6")
                .allowMainThreadQueries()
                .build()
            dao = db.puzzleDao()
        }
        return dao!!
    }
}
