package app.data.dao

import androidx.room.Room
import app.puzzle.ui2.AppContextHolder
import com.example.composepuzzle.room.AppDatabase

object PuzzleDatabaseHolder {
    private var daoInstance: PuzzleDao? = null

    /**
     * Builds the database once, on first call, and hands back the same dao afterwards; queries may
     * run on the main thread. Synchronized, so callers on several threads share the one database.
     */
    @Synchronized
    fun getDao(): PuzzleDao {
        val context = AppContextHolder.appContext()
        if (daoInstance == null) {
            val db = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "my_database_6")
                .allowMainThreadQueries()
                .build()
            daoInstance = db.puzzleDao()
        }
        return daoInstance!!
    }

    /** The one dao, under the names the callers use. */
    @get:JvmName("dao")
    val dao: PuzzleDao get() = getDao()

    fun instance(): PuzzleDao = getDao()

    fun categoryDao(): PuzzleDao = getDao()

    fun puzzleFileDao(): PuzzleDao = getDao()
}
