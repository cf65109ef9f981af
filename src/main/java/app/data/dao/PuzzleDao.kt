/*
 * Reads rows of the puzzle_file, puzzle_state and category_file tables of a Room database through
 * hand-written SQL, and writes entities through insertion adapters and a shared delete statement.
 * Each write runs inside its own beginTransaction, setTransactionSuccessful and endTransaction, so
 * a write that throws is rolled back. Each blocking read acquires a pooled RoomSQLiteQuery, binds
 * arguments by position, runs on the calling thread, copies rows into PuzzleFileBean or
 * PieceResult objects, and then closes the cursor and releases the query in finally. Blocking
 * methods first assert they are not inside a suspending transaction, while getAllCategory returns
 * a Flow that repeats its reads whenever category_file or puzzle_file changes.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import db.DaoAdapter
import db.RoomDatabaseHolder
import com.example.composepuzzle.room.AppDatabase
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.Flow

/**
 * The fields are typed Any and cast to the needed Room type at each use, so the cast is checked
 * again on every call instead of once at construction.
 */
class PuzzleDao {
    /**
     * Every method casts this to RoomDatabase, so the object passed to either constructor must
     * really be a RoomDatabase, or the first call throws ClassCastException.
     */
    val database: Any
    /**
     * Cast to EntityInsertionAdapter<PuzzleSelection> only in insertCategoryAndFiles.
     */
    val categoryInsertAdapter: Any
    /**
     * Cast to EntityInsertionAdapter<PieceResult> only in insertState.
     */
    val stateInsertAdapter: Any
    /**
     * Cast to EntityInsertionAdapter<PuzzleFileBean> by insertCategoryAndFiles and insertFile,
     * which update also reaches.
     */
    val fileInsertAdapter: Any
    /**
     * Cast to SharedSQLiteStatement in deleteById, which binds the id to its first placeholder.
     */
    val deleteStatement: Any

    /** The database, as RowListQuery reads it (a Java field) and as callers name it. */
    @JvmField
    val __db: Any
    /**
     * Typed view that getAllCategory and rows read; the cast runs again on every access.
     */
    val db: RoomDatabase get() = __db as RoomDatabase
    val appDatabase: RoomDatabase get() = db

    /**
     * The adapters arrive typed as DaoAdapter but are later cast to EntityInsertionAdapter or
     * SharedSQLiteStatement, so they must already be those Room types.
     */
    constructor(
        database: RoomDatabaseHolder,
        categoryInsertAdapter: DaoAdapter,
        stateInsertAdapter: DaoAdapter,
        fileInsertAdapter: DaoAdapter,
        deleteStatement: DaoAdapter
    ) {
        this.database = database
        this.categoryInsertAdapter = categoryInsertAdapter
        this.stateInsertAdapter = stateInsertAdapter
        this.fileInsertAdapter = fileInsertAdapter
        this.deleteStatement = deleteStatement
        // database and __db hold the same object, so the transactions opened through database and
        // the reads made through db act on one connection.
        this.__db = database
    }

    /**
     * Builds all four adapters over the given database, so the caller only supplies the
     * AppDatabase.
     */
    constructor(database: AppDatabase) {
        this.database = database
        // adapter kind: 0 = category, 1 = piece state, 2 = puzzle file
        this.categoryInsertAdapter = PuzzleInsertAdapter(database, 0)
        this.stateInsertAdapter = PuzzleInsertAdapter(database, 1)
        this.fileInsertAdapter = PuzzleInsertAdapter(database, 2)
        this.deleteStatement = DeleteByIdStatement(database)
        this.__db = database
    }

    /**
     * Stores one category and all its files as a single unit: either every row is written or none
     * is.
     */
    fun insertCategoryAndFiles(category: PuzzleSelection, files: ArrayList<PuzzleFileBean>) {
        (database as RoomDatabase).assertNotSuspendingTransaction()
        (database as RoomDatabase).beginTransaction()
        // If either insert throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the transaction back, so a category is never stored without its files.
        try {
            (categoryInsertAdapter as EntityInsertionAdapter<PuzzleSelection>).insert(category)
            (fileInsertAdapter as EntityInsertionAdapter<PuzzleFileBean>).insert(files)
            (database as RoomDatabase).setTransactionSuccessful()
        } finally {
            (database as RoomDatabase).endTransaction()
        }
    }

    /**
     * Year and month are compared as one date: with year=2024 and month=3, rows for 2023 month 12
     * and 2024 month 3 match, 2024 month 4 does not. Rows with year 0 match any positive year.
     */
    fun getFilesUpTo(year: Int, month: Int): ArrayList<PuzzleFileBean> {
        // The second argument is the placeholder count and must match the three question marks,
        // because each bindLong below writes into a slot of that size.
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where year<? or (year=? and months<=?)",
            3
        )
        // Placeholders 1 and 2 both take year, one for year<? and one for year=?, and placeholder
        // 3 bounds months within that same year.
        statement.bindLong(1, year.toLong())
        statement.bindLong(2, year.toLong())
        statement.bindLong(3, month.toLong())
        (database as RoomDatabase).assertNotSuspendingTransaction()
        // Passing false asks Room not to copy the cursor into memory first, so rows are read
        // straight from the database cursor, with no cancellation signal.
        val cursor = query(database, statement, false, null)
        val list: ArrayList<PuzzleFileBean>
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // if any of these columns is missing, and finally still closes the cursor and releases
            // the query.
            val indexId = getColumnIndexOrThrow(cursor, "id")
            val indexRealId = getColumnIndexOrThrow(cursor, "realId")
            val indexUrl = getColumnIndexOrThrow(cursor, "url")
            val indexSequence = getColumnIndexOrThrow(cursor, "sequence")
            val indexCategoryId = getColumnIndexOrThrow(cursor, "categoryId")
            val indexCategoryName = getColumnIndexOrThrow(cursor, "categoryName")
            val indexRandomUsed = getColumnIndexOrThrow(cursor, "randomUsed")
            val indexMonths = getColumnIndexOrThrow(cursor, "months")
            val indexDay = getColumnIndexOrThrow(cursor, "day")
            val indexYear = getColumnIndexOrThrow(cursor, "year")
            val indexYearMonthDayMill = getColumnIndexOrThrow(cursor, "yearMonthDayMill")
            val indexRandomOrder = getColumnIndexOrThrow(cursor, "randomOrder")
            val indexIsStartPlaying = getColumnIndexOrThrow(cursor, "isStartPlaying")
            val indexFinishedType = getColumnIndexOrThrow(cursor, "finishedType")
            val indexFinishedPercent = getColumnIndexOrThrow(cursor, "finishedPercent")
            val indexPuzzleNumber = getColumnIndexOrThrow(cursor, "puzzleNumber")
            val indexPlayedTimes = getColumnIndexOrThrow(cursor, "playedTimes")
            val indexAdUnlock = getColumnIndexOrThrow(cursor, "adUnlock")
            // cursor.count sizes the list up front; a query with no matches returns an empty list,
            // not null.
            list = ArrayList(cursor.count)
            var item: PuzzleFileBean

            while (cursor.moveToNext()) {
                val entity = PuzzleFileBean()
                val id: String?
                if (cursor.isNull(indexId)) {
                    id = null
                } else id = cursor.getString(indexId)

                // The id, realId, url, categoryId and categoryName columns are forced non-null
                // with !!, so a NULL in any of them throws NullPointerException and ends the whole
                // call.
                entity.id = id!!
                entity.realId = (if (cursor.isNull(indexRealId)) null else cursor.getString(indexRealId))!!
                entity.url = (if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))!!
                // sequence is the only numeric column whose NULL is kept as null instead of being
                // read as a number.
                entity.sequence =
                    if (cursor.isNull(indexSequence)) null else cursor.getLong(indexSequence)
                entity.categoryId = (if (cursor.isNull(indexCategoryId)) null else cursor.getString(indexCategoryId))!!
                entity.categoryName = (if (cursor.isNull(indexCategoryName)) null else cursor.getString(indexCategoryName))!!
                // The other numeric columns are read without a null check, and an Android cursor
                // returns 0 for a NULL there.
                entity.randomUsed = cursor.getInt(indexRandomUsed)
                entity.months = cursor.getInt(indexMonths)
                entity.day = cursor.getInt(indexDay)
                entity.year = cursor.getInt(indexYear)
                entity.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill)
                entity.randomOrder = cursor.getLong(indexRandomOrder)
                // Any nonzero stored value reads as true, so both 1 and 5 give true.
                entity.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0
                entity.finishedType = cursor.getInt(indexFinishedType)
                entity.finishedPercent = cursor.getInt(indexFinishedPercent)
                entity.puzzleNumber = cursor.getInt(indexPuzzleNumber)
                entity.playedTimes = cursor.getLong(indexPlayedTimes)
                entity.adUnlock = cursor.getInt(indexAdUnlock)
                item = entity
                list.add(item)
            }
        } finally {
            // The cursor is closed before the query goes back to Room's pool, because a released
            // RoomSQLiteQuery may be handed to another caller.
            cursor.close()
            statement.release()
        }
        return list
    }

    /**
     * Removes rows through the shared prepared statement, inside a transaction that commits only
     * if executeUpdateDelete returns normally.
     */
    fun deleteById(id: String?) {
        (database as RoomDatabase).assertNotSuspendingTransaction()
        // acquire reuses one compiled statement across calls, and the release in finally hands it
        // back even when the update throws.
        val stmt = (deleteStatement as SharedSQLiteStatement).acquire()
        if (id == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, id)
        }
        (database as RoomDatabase).beginTransaction()
        try {
            stmt.executeUpdateDelete()
            (database as RoomDatabase).setTransactionSuccessful()
        } finally {
            (database as RoomDatabase).endTransaction()
            (deleteStatement as SharedSQLiteStatement).release(stmt)
        }
    }

    /**
     * Looks for an exact date, so (2024, 3, 5) matches only a row with year 2024, months 3 and day
     * 5; year-0 rows match only when year 0 is passed.
     */
    fun getFileByDate(year: Int, month: Int, day: Int): PuzzleFileBean? {
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where year=? and months=? and day=?",
            3,
        )
        statement.bindLong(1, year.toLong())
        statement.bindLong(2, month.toLong())
        statement.bindLong(3, day.toLong())
        (database as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val indexId = getColumnIndexOrThrow(cursor, "id")
            val indexRealId = getColumnIndexOrThrow(cursor, "realId")
            val indexUrl = getColumnIndexOrThrow(cursor, "url")
            val indexSequence = getColumnIndexOrThrow(cursor, "sequence")
            val indexCategoryId = getColumnIndexOrThrow(cursor, "categoryId")
            val indexCategoryName = getColumnIndexOrThrow(cursor, "categoryName")
            val indexRandomUsed = getColumnIndexOrThrow(cursor, "randomUsed")
            val indexMonths = getColumnIndexOrThrow(cursor, "months")
            val indexDay = getColumnIndexOrThrow(cursor, "day")
            val indexYear = getColumnIndexOrThrow(cursor, "year")
            val indexYearMonthDayMill = getColumnIndexOrThrow(cursor, "yearMonthDayMill")
            val indexRandomOrder = getColumnIndexOrThrow(cursor, "randomOrder")
            val indexIsStartPlaying = getColumnIndexOrThrow(cursor, "isStartPlaying")
            val indexFinishedType = getColumnIndexOrThrow(cursor, "finishedType")
            val indexFinishedPercent = getColumnIndexOrThrow(cursor, "finishedPercent")
            val indexPuzzleNumber = getColumnIndexOrThrow(cursor, "puzzleNumber")
            val indexPlayedTimes = getColumnIndexOrThrow(cursor, "playedTimes")
            val indexAdUnlock = getColumnIndexOrThrow(cursor, "adUnlock")
            val result: PuzzleFileBean?
            if (cursor.moveToFirst()) {
                val entity = PuzzleFileBean()
                val idValue: String?
                if (cursor.isNull(indexId)) {
                    idValue = null
                } else {
                    idValue = cursor.getString(indexId)
                }
                entity.id = idValue!!

                val realIdValue = if (cursor.isNull(indexRealId)) null else cursor.getString(indexRealId)
                entity.realId = realIdValue!!
                entity.url = (if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))!!
                entity.sequence =
                    if (cursor.isNull(indexSequence)) null else cursor.getLong(indexSequence)
                entity.categoryId = (if (cursor.isNull(indexCategoryId)) null else cursor.getString(indexCategoryId))!!
                entity.categoryName = (if (cursor.isNull(indexCategoryName)) null else cursor.getString(indexCategoryName))!!
                entity.randomUsed = cursor.getInt(indexRandomUsed)
                entity.months = cursor.getInt(indexMonths)
                entity.day = cursor.getInt(indexDay)
                entity.year = cursor.getInt(indexYear)
                entity.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill)
                entity.randomOrder = cursor.getLong(indexRandomOrder)
                entity.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0
                entity.finishedType = cursor.getInt(indexFinishedType)
                entity.finishedPercent = cursor.getInt(indexFinishedPercent)
                entity.puzzleNumber = cursor.getInt(indexPuzzleNumber)
                entity.playedTimes = cursor.getLong(indexPlayedTimes)
                entity.adUnlock = cursor.getInt(indexAdUnlock)
                result = entity
            } else {
                result = null
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * A null id binds SQL NULL, and id=NULL is never true in SQL, so a null argument always
     * returns null.
     */
    fun getFileById(id: String?): PuzzleFileBean? {
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where id=?",
            1,
        )
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (database as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val indexId = getColumnIndexOrThrow(cursor, "id")
            val indexRealId = getColumnIndexOrThrow(cursor, "realId")
            val indexUrl = getColumnIndexOrThrow(cursor, "url")
            val indexSequence = getColumnIndexOrThrow(cursor, "sequence")
            val indexCategoryId = getColumnIndexOrThrow(cursor, "categoryId")
            val indexCategoryName = getColumnIndexOrThrow(cursor, "categoryName")
            val indexRandomUsed = getColumnIndexOrThrow(cursor, "randomUsed")
            val indexMonths = getColumnIndexOrThrow(cursor, "months")
            val indexDay = getColumnIndexOrThrow(cursor, "day")
            val indexYear = getColumnIndexOrThrow(cursor, "year")
            val indexYearMonthDayMill = getColumnIndexOrThrow(cursor, "yearMonthDayMill")
            val indexRandomOrder = getColumnIndexOrThrow(cursor, "randomOrder")
            val indexIsStartPlaying = getColumnIndexOrThrow(cursor, "isStartPlaying")
            val indexFinishedType = getColumnIndexOrThrow(cursor, "finishedType")
            val indexFinishedPercent = getColumnIndexOrThrow(cursor, "finishedPercent")
            val indexPuzzleNumber = getColumnIndexOrThrow(cursor, "puzzleNumber")
            val indexPlayedTimes = getColumnIndexOrThrow(cursor, "playedTimes")
            val indexAdUnlock = getColumnIndexOrThrow(cursor, "adUnlock")
            val result: PuzzleFileBean?
            if (cursor.moveToFirst()) {
                val entity = PuzzleFileBean()

                val idValue =  if (cursor.isNull(indexId)) null else cursor.getString(indexId)
                entity.id = idValue!!
                val realIdValue =  if (cursor.isNull(indexRealId)) null else cursor.getString(indexRealId)
                entity.realId = realIdValue!!
                entity.url = (if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))!!
                entity.sequence =
                    if (cursor.isNull(indexSequence)) null else cursor.getLong(indexSequence)
                entity.categoryId = (if (cursor.isNull(indexCategoryId)) null else cursor.getString(indexCategoryId))!!
                entity.categoryName = (if (cursor.isNull(indexCategoryName)) null else cursor.getString(indexCategoryName))!!
                entity.randomUsed = cursor.getInt(indexRandomUsed)
                entity.months = cursor.getInt(indexMonths)
                entity.day = cursor.getInt(indexDay)
                entity.year = cursor.getInt(indexYear)
                entity.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill)
                entity.randomOrder = cursor.getLong(indexRandomOrder)
                entity.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0
                entity.finishedType = cursor.getInt(indexFinishedType)
                entity.finishedPercent = cursor.getInt(indexFinishedPercent)
                entity.puzzleNumber = cursor.getInt(indexPuzzleNumber)
                entity.playedTimes = cursor.getLong(indexPlayedTimes)
                entity.adUnlock = cursor.getInt(indexAdUnlock)
                result = entity
            } else {
                result = null
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Draws from year-0 rows only; ORDER BY RANDOM() LIMIT 1 shuffles them and keeps one, so each
     * call may return a different row, and null when no year-0 row exists.
     */
    fun getRandomFile(): PuzzleFileBean? {
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where year=0 ORDER BY RANDOM() limit 1",
            0,
        )

        (database as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val indexId = getColumnIndexOrThrow(cursor, "id")
            val indexRealId = getColumnIndexOrThrow(cursor, "realId")
            val indexUrl = getColumnIndexOrThrow(cursor, "url")
            val indexSequence = getColumnIndexOrThrow(cursor, "sequence")
            val indexCategoryId = getColumnIndexOrThrow(cursor, "categoryId")
            val indexCategoryName = getColumnIndexOrThrow(cursor, "categoryName")
            val indexRandomUsed = getColumnIndexOrThrow(cursor, "randomUsed")
            val indexMonths = getColumnIndexOrThrow(cursor, "months")
            val indexDay = getColumnIndexOrThrow(cursor, "day")
            val indexYear = getColumnIndexOrThrow(cursor, "year")
            val indexYearMonthDayMill = getColumnIndexOrThrow(cursor, "yearMonthDayMill")
            val indexRandomOrder = getColumnIndexOrThrow(cursor, "randomOrder")
            val indexIsStartPlaying = getColumnIndexOrThrow(cursor, "isStartPlaying")
            val indexFinishedType = getColumnIndexOrThrow(cursor, "finishedType")
            val indexFinishedPercent = getColumnIndexOrThrow(cursor, "finishedPercent")
            val indexPuzzleNumber = getColumnIndexOrThrow(cursor, "puzzleNumber")
            val indexPlayedTimes = getColumnIndexOrThrow(cursor, "playedTimes")
            val indexAdUnlock = getColumnIndexOrThrow(cursor, "adUnlock")
            val result: PuzzleFileBean?
            if (cursor.moveToFirst()) {
                val entity = PuzzleFileBean()

                val idValue =  if (cursor.isNull(indexId)) null else cursor.getString(indexId)
                entity.id = idValue!!
                val realIdValue =  if (cursor.isNull(indexRealId)) null else cursor.getString(indexRealId)
                entity.realId = realIdValue!!
                entity.url = (if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))!!
                entity.sequence =
                    if (cursor.isNull(indexSequence)) null else cursor.getLong(indexSequence)
                entity.categoryId = (if (cursor.isNull(indexCategoryId)) null else cursor.getString(indexCategoryId))!!
                entity.categoryName = (if (cursor.isNull(indexCategoryName)) null else cursor.getString(indexCategoryName))!!
                entity.randomUsed = cursor.getInt(indexRandomUsed)
                entity.months = cursor.getInt(indexMonths)
                entity.day = cursor.getInt(indexDay)
                entity.year = cursor.getInt(indexYear)
                entity.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill)
                entity.randomOrder = cursor.getLong(indexRandomOrder)
                entity.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0
                entity.finishedType = cursor.getInt(indexFinishedType)
                entity.finishedPercent = cursor.getInt(indexFinishedPercent)
                entity.puzzleNumber = cursor.getInt(indexPuzzleNumber)
                entity.playedTimes = cursor.getLong(indexPlayedTimes)
                entity.adUnlock = cursor.getInt(indexAdUnlock)
                result = entity
            } else {
                result = null
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Unlike getRandomFile, this draws from every year, and it does not check the randomUsed flag.
     */
    fun getRandomFiles(limit: Int): ArrayList<PuzzleFileBean> {
        val statement: RoomSQLiteQuery =
            RoomSQLiteQuery.Companion.acquire("select * from puzzle_file ORDER BY RANDOM() LIMIT ?",1)
        // In SQLite, LIMIT 0 yields an empty list and a negative limit removes the cap, so -1
        // returns every row in random order.
        statement.bindLong(1, limit.toLong())
        (database as RoomDatabase).assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val indexId: Int = getColumnIndexOrThrow(cursor, "id")
            val indexRealId: Int = getColumnIndexOrThrow(cursor, "realId")
            val indexUrl: Int = getColumnIndexOrThrow(cursor, "url")
            val indexSequence: Int = getColumnIndexOrThrow(cursor, "sequence")
            val indexCategoryId: Int = getColumnIndexOrThrow(cursor, "categoryId")
            val indexCategoryName: Int = getColumnIndexOrThrow(cursor, "categoryName")
            val indexRandomUsed: Int = getColumnIndexOrThrow(cursor, "randomUsed")
            val indexMonths: Int = getColumnIndexOrThrow(cursor, "months")
            val indexDay: Int = getColumnIndexOrThrow(cursor, "day")
            val indexYear: Int = getColumnIndexOrThrow(cursor, "year")
            val indexYearMonthDayMill: Int =
                getColumnIndexOrThrow(cursor, "yearMonthDayMill")
            val indexRandomOrder: Int = getColumnIndexOrThrow(cursor, "randomOrder")
            val indexIsStartPlaying: Int = getColumnIndexOrThrow(cursor, "isStartPlaying")
            val indexFinishedType: Int = getColumnIndexOrThrow(cursor, "finishedType")
            val indexFinishedPercent: Int = getColumnIndexOrThrow(cursor, "finishedPercent")
            val indexPuzzleNumber: Int = getColumnIndexOrThrow(cursor, "puzzleNumber")
            val indexPlayedTimes: Int = getColumnIndexOrThrow(cursor, "playedTimes")
            val indexAdUnlock: Int = getColumnIndexOrThrow(cursor, "adUnlock")
            // The list is sized from cursor.count, which holds at most limit rows here.
            val list = ArrayList<PuzzleFileBean>(cursor.count)
            var item: PuzzleFileBean
            while (cursor.moveToNext()) {
                val entity = PuzzleFileBean()
                entity.id = (if (cursor.isNull(indexId)) null else cursor.getString(indexId))!!
                entity.realId = (if (cursor.isNull(indexRealId)) null else cursor.getString(indexRealId))!!
                entity.url = (if (cursor.isNull(indexUrl)) null else cursor.getString(indexUrl))!!
                entity.sequence = if (cursor.isNull(indexSequence)) null else cursor.getLong(indexSequence)
                entity.categoryId = (if (cursor.isNull(indexCategoryId)) null else cursor.getString(indexCategoryId))!!
                entity.categoryName = (if (cursor.isNull(indexCategoryName)) null else cursor.getString(indexCategoryName))!!
                entity.randomUsed = cursor.getInt(indexRandomUsed)
                entity.months = cursor.getInt(indexMonths)
                entity.day = cursor.getInt(indexDay)
                entity.year = cursor.getInt(indexYear)
                entity.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill)
                entity.randomOrder = cursor.getLong(indexRandomOrder)
                entity.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0
                entity.finishedType = cursor.getInt(indexFinishedType)
                entity.finishedPercent = cursor.getInt(indexFinishedPercent)
                entity.puzzleNumber = cursor.getInt(indexPuzzleNumber)
                entity.playedTimes = cursor.getLong(indexPlayedTimes)
                entity.adUnlock = cursor.getInt(indexAdUnlock)
                item = entity
                list.add(item)
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * A single-row insert wrapped in its own transaction, so the row is either fully written or
     * rolled back.
     */
    fun insertFile(file: PuzzleFileBean) {
        (database as RoomDatabase).assertNotSuspendingTransaction()
        (database as RoomDatabase).beginTransaction()
        try {
            (fileInsertAdapter as EntityInsertionAdapter<PuzzleFileBean>).insert(file)
            (database as RoomDatabase).setTransactionSuccessful()
        } finally {
            (database as RoomDatabase).endTransaction()
        }
    }

    /**
     * Same pattern as insertFile, but for one piece state row through the state adapter.
     */
    fun insertState(state: PieceResult) {
        (database as RoomDatabase).assertNotSuspendingTransaction()
        (database as RoomDatabase).beginTransaction()
        try {
            (stateInsertAdapter as EntityInsertionAdapter<PieceResult>).insert(state)
            (database as RoomDatabase).setTransactionSuccessful()
        } finally {
            (database as RoomDatabase).endTransaction()
        }
    }

    /**
     * Finds the saved state of one piece, keyed by both id and index; a null for either binds NULL
     * and therefore matches nothing.
     */
    fun getPuzzleState(id: String?, index: String?): PieceResult? {
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_state where id=? and `index`=?",
            2,
        )
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        if (index == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, index)
        }
        (database as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val indexId = getColumnIndexOrThrow(cursor, "id")
            val indexIndex = getColumnIndexOrThrow(cursor, "index")
            val indexOffsetX = getColumnIndexOrThrow(cursor, "offsetX")
            val indexOffsetY = getColumnIndexOrThrow(cursor, "offsetY")
            val indexZIndex = getColumnIndexOrThrow(cursor, "zIndex")
            val indexCanMove = getColumnIndexOrThrow(cursor, "canMove")
            val result: PieceResult?
            if (cursor.moveToFirst()) {
                val state = PieceResult()
                val stateId = if (cursor.isNull(indexId)) null else cursor.getString(indexId)
                state.id =  stateId!!
                val stateIndex = if (cursor.isNull(indexIndex)) null else cursor.getString(indexIndex)
                state.index =  stateIndex!!
                // Offsets and z-order are stored as floating-point columns, so a NULL reads as 0.0
                // and canMove reads as false.
                state.offsetX=  cursor.getFloat(indexOffsetX)
                state.offsetY=  cursor.getFloat(indexOffsetY)
                state.zIndex=  cursor.getFloat(indexZIndex)
                state.canMove =  cursor.getInt(indexCanMove) != 0
                result = state
            } else {
                result = null
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** Writes the row back; the file insert replaces a row with the same id. */
    fun update(file: PuzzleFileBean) = insertFile(file)

    /**
     * Same lookup as getFileByDate, with the same first-row and null rules.
     */
    fun queryByDate(year: Int, month: Int, day: Int): PuzzleFileBean? = getFileByDate(year, month, day)

    /** Up to limit random rows of one category that RandomPuzzleLoader has not picked yet. */
    fun getRandomPuzzleFilesSimple(categoryId: String, limit: Int): List<PuzzleFileBean> {
        // Unlike getRandomFiles, only rows with randomUsed equal to 0 are eligible, and the draw
        // is limited to one categoryId.
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where categoryId=? and randomUsed=0 ORDER BY RANDOM() LIMIT ?", 2)
        // categoryId is non-null here, so it is always bound as a string; no rows for an unknown
        // category gives an empty list.
        statement.bindString(1, categoryId)
        statement.bindLong(2, limit.toLong())
        return rows(statement)
    }

    /** Up to limit random rows of any category that RandomPuzzleLoader has not picked yet. */
    fun getRandomUnusedFiles(limit: Int): List<PuzzleFileBean> {
        // Combines the randomUsed=0 filter with a random draw, so once every row has been marked
        // used, the result is empty.
        val statement = RoomSQLiteQuery.acquire(
            "select * from puzzle_file where randomUsed=0 ORDER BY RANDOM() LIMIT ?", 1)
        statement.bindLong(1, limit.toLong())
        return rows(statement)
    }

    /** Every category with its pictures, in sequence order; emits again when either table changes. */
    fun getAllCategory(): Flow<List<PuzzleCategory>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("category_file", "puzzle_file")) {
            // Every file is loaded once per emission, already sorted by sequence, and then shared
            // by all categories below.
            val files = rows(RoomSQLiteQuery.acquire("select * from puzzle_file order by sequence", 0))
            // The select list fixes the positions: column 0 is categoryId and column 1 is
            // categoryName; without ORDER BY, categories come in the order the table returns them.
            val cursor = db.query("select categoryId, categoryName from category_file", null)
            cursor.use {
                val list = ArrayList<PuzzleCategory>(it.count)
                while (it.moveToNext()) {
                    val categoryId = it.getString(0)
                    // filter keeps the sequence order, so files with sequence 1, 4 and 9 in
                    // category A give A's pictures in that order, and a category with no files
                    // gets an empty picture list.
                    list.add(PuzzleCategory(it.getString(1), files.filter { file -> file.categoryId == categoryId }
                        .map { file -> PuzzleCategory.Picture(file.url) }))
                }
                list
            }
        }

    /** Maps the rows of a puzzle_file query; RowListQuery takes over releasing the statement. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(statement: RoomSQLiteQuery): List<PuzzleFileBean> {
        // The same Room check as the blocking methods, applied to every query that goes through
        // this helper, including the one inside the Flow block.
        db.assertNotSuspendingTransaction()
        // The unchecked cast trusts that RowListQuery maps puzzle_file rows to PuzzleFileBean;
        // callers must pass only puzzle_file queries.
        return RowListQuery(this, statement, 0).queryItems() as List<PuzzleFileBean>
    }
}
