/*
 * Runs a Room query against the puzzle DAO's database and turns each result row into a
 * PuzzleFileBean, returning them as an ArrayList when invoked as a Callable. call() switches on
 * kind to reach queryItems(), which switches on kind again: kinds 0 to 3 run their own inline
 * mapping, and any other value goes to readRows(). Each path opens a cursor with DBUtil.query,
 * looks up eighteen column indexes by name, copies the cursor row by row, and closes the cursor in
 * a finally block. The RoomSQLiteQuery is held for the object's lifetime and released only from
 * finalize(), so call() can run the same bound query more than once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// `kind` selects the body; every branch reads the same puzzle file columns into a list.
public final class RowListQuery implements Callable {
    /**
     * Read twice per invocation, first by call() and then by queryItems(); values 0 to 3 pick an
     * inline branch, and anything else, negative numbers included, ends in readRows().
     */
    public final int kind;
    /**
     * Only its __db field is used, cast to RoomDatabase, as the database every branch queries.
     */
    public final PuzzleDao dao;
    /**
     * The SQL and its bound arguments; every branch passes this same object to DBUtil.query, and
     * no branch releases it, so it stays usable across calls.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three arguments as given, with no null or range check; a null dao or query
     * surfaces only when call() runs.
     */
    public RowListQuery(PuzzleDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns the query to Room's pool when the garbage collector finalizes this object, so
     * callers should not release the query themselves while call() can still run.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    /**
     * The result is an ArrayList of PuzzleFileBean under the raw Callable type; for example, kind
     * 7 goes through default here, then default in queryItems(), and ends in readRows().
     */
    @Override
    public final Object call() {
        // Every case returns queryItems(), so kind only changes which branch inside queryItems()
        // does the reading.
        switch (kind) {
            case 0:
                return queryItems();
            case 1:
                return queryItems();
            case 2:
                return queryItems();
            case 3:
                return queryItems();
            default:
                return queryItems();
        }
    }

    /**
     * Reached only from queryItems() when kind is outside 0 to 3; it fills the list with the same
     * columns and the same null rules as the numbered branches.
     */
    private ArrayList readRows() {
        // The false flag asks DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal, so rows are read straight from the live cursor.
        Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
        try {
            // Indexes are looked up once before the loop rather than per row; a missing column
            // throws here, before any row is read, and the finally block still closes the cursor.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexRealId = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
            int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int indexSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            int indexCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int indexCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
            int indexRandomUsed = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
            int indexMonths = CursorUtil.getColumnIndexOrThrow(cursor, "months");
            int indexDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int indexYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int indexYearMonthDayMill = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
            int indexRandomOrder = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
            int indexIsStartPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
            int indexFinishedType = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
            int indexFinishedPercent = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
            int indexPuzzleNumber = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
            int indexPlayedTimes = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
            int indexAdUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
            // Capacity comes from the row count, so a result of 1,000 rows fills the list without
            // regrowing, and zero rows give an empty list rather than null.
            ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
            // moveToNext starts before the first row and returns false past the last, so each row
            // is visited exactly once in the order the query returns them.
            while (cursor.moveToNext()) {
                PuzzleFileBean item = new PuzzleFileBean();
                // The six text and sequence columns map a SQL NULL to a Java null, so callers must
                // handle null id, realId, url, categoryId and categoryName.
                item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
                item.setRealId(cursor.isNull(indexRealId) ? null : cursor.getString(indexRealId));
                item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                // sequence is boxed with Long.valueOf so that a NULL column can stay null instead
                // of becoming a number.
                item.sequence = cursor.isNull(indexSequence) ? null : Long.valueOf(cursor.getLong(indexSequence));
                item.setCategoryId(cursor.isNull(indexCategoryId) ? null : cursor.getString(indexCategoryId));
                item.setCategoryName(cursor.isNull(indexCategoryName) ? null : cursor.getString(indexCategoryName));
                // These numeric columns are read directly without an isNull check, so the bean
                // fields get primitive values and never hold null.
                item.randomUsed = cursor.getInt(indexRandomUsed);
                item.months = cursor.getInt(indexMonths);
                item.day = cursor.getInt(indexDay);
                item.year = cursor.getInt(indexYear);
                item.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill);
                item.randomOrder = cursor.getLong(indexRandomOrder);
                // Stored as an integer and turned into a boolean here: 0 gives false, and any
                // other value, such as 1 or 2, gives true.
                item.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0;
                item.finishedType = cursor.getInt(indexFinishedType);
                item.finishedPercent = cursor.getInt(indexFinishedPercent);
                item.puzzleNumber = cursor.getInt(indexPuzzleNumber);
                item.playedTimes = cursor.getLong(indexPlayedTimes);
                item.adUnlock = cursor.getInt(indexAdUnlock);
                data.add(item);
            }
            // The list is returned inside try, so the finally block closes the cursor after the
            // list is built; nothing in the returned beans refers to the cursor.
            return data;
        } finally {
            // Runs on success and on any exception from a column lookup or read, so a failing
            // query does not leave the cursor open.
            cursor.close();
        }
    }

    /**
     * Public, so it can also be called directly without call(); it returns the same list either
     * way, with no wrapping.
     */
    public final ArrayList queryItems() {
        // kind decides the branch again here, independent of the earlier switch in call().
        switch (kind) {
            case 0: {
                // Same query call as readRows(): no in-memory copy and no cancellation signal.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    // If the query's result set lacks any of these names, getColumnIndexOrThrow
                    // throws and this branch returns nothing.
                    int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexRealId = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int indexCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int indexCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int indexRandomUsed = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int indexMonths = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int indexDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int indexYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int indexYearMonthDayMill = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int indexRandomOrder = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int indexIsStartPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int indexFinishedType = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int indexFinishedPercent = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int indexPuzzleNumber = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int indexPlayedTimes = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int indexAdUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    // Sized from getCount(), so an empty result returns an empty list.
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        // Nullable text columns become null here instead of an empty string.
                        item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
                        item.setRealId(cursor.isNull(indexRealId) ? null : cursor.getString(indexRealId));
                        item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                        // Only sequence among the numeric columns keeps NULL as null, through the
                        // boxed Long.
                        item.sequence = cursor.isNull(indexSequence) ? null : Long.valueOf(cursor.getLong(indexSequence));
                        item.setCategoryId(cursor.isNull(indexCategoryId) ? null : cursor.getString(indexCategoryId));
                        item.setCategoryName(cursor.isNull(indexCategoryName) ? null : cursor.getString(indexCategoryName));
                        item.randomUsed = cursor.getInt(indexRandomUsed);
                        item.months = cursor.getInt(indexMonths);
                        item.day = cursor.getInt(indexDay);
                        item.year = cursor.getInt(indexYear);
                        item.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill);
                        item.randomOrder = cursor.getLong(indexRandomOrder);
                        // Nonzero means true, so a stored 1 and a stored 5 both set
                        // isStartPlaying.
                        item.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0;
                        item.finishedType = cursor.getInt(indexFinishedType);
                        item.finishedPercent = cursor.getInt(indexFinishedPercent);
                        item.puzzleNumber = cursor.getInt(indexPuzzleNumber);
                        item.playedTimes = cursor.getLong(indexPlayedTimes);
                        item.adUnlock = cursor.getInt(indexAdUnlock);
                        data.add(item);
                    }
                    // The cursor is closed by the finally block after this return value is
                    // computed.
                    return data;
                } finally {
                    // Closes the cursor whether the loop finished or a read threw.
                    cursor.close();
                }
            }
            // Same column mapping as case 0, chosen only when kind equals 1.
            case 1: {
                // Opens its own cursor on the shared query, so each call of this branch reads the
                // current table contents.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexRealId = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int indexCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int indexCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int indexRandomUsed = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int indexMonths = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int indexDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int indexYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int indexYearMonthDayMill = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int indexRandomOrder = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int indexIsStartPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int indexFinishedType = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int indexFinishedPercent = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int indexPuzzleNumber = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int indexPlayedTimes = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int indexAdUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    // An empty cursor skips the loop and returns this zero-capacity list.
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
                        item.setRealId(cursor.isNull(indexRealId) ? null : cursor.getString(indexRealId));
                        item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                        // A NULL sequence stays null; any stored integer, such as 42, becomes Long
                        // 42.
                        item.sequence = cursor.isNull(indexSequence) ? null : Long.valueOf(cursor.getLong(indexSequence));
                        item.setCategoryId(cursor.isNull(indexCategoryId) ? null : cursor.getString(indexCategoryId));
                        item.setCategoryName(cursor.isNull(indexCategoryName) ? null : cursor.getString(indexCategoryName));
                        item.randomUsed = cursor.getInt(indexRandomUsed);
                        item.months = cursor.getInt(indexMonths);
                        item.day = cursor.getInt(indexDay);
                        item.year = cursor.getInt(indexYear);
                        item.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill);
                        item.randomOrder = cursor.getLong(indexRandomOrder);
                        // Integer to boolean: 0 is false and every other value is true.
                        item.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0;
                        item.finishedType = cursor.getInt(indexFinishedType);
                        item.finishedPercent = cursor.getInt(indexFinishedPercent);
                        item.puzzleNumber = cursor.getInt(indexPuzzleNumber);
                        item.playedTimes = cursor.getLong(indexPlayedTimes);
                        item.adUnlock = cursor.getInt(indexAdUnlock);
                        data.add(item);
                    }
                    // The beans are fully populated before return, so the list remains valid after
                    // the cursor is closed.
                    return data;
                } finally {
                    // Cleanup runs on both the normal and the exceptional path.
                    cursor.close();
                }
            }
            // Same mapping again, selected when kind equals 2.
            case 2: {
                // The query object is not released after this read, so later calls can run it
                // again.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexRealId = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int indexCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int indexCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int indexRandomUsed = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int indexMonths = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int indexDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int indexYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int indexYearMonthDayMill = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int indexRandomOrder = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int indexIsStartPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int indexFinishedType = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int indexFinishedPercent = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int indexPuzzleNumber = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int indexPlayedTimes = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int indexAdUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    // One bean per row, with the row count known before the loop.
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
                        item.setRealId(cursor.isNull(indexRealId) ? null : cursor.getString(indexRealId));
                        item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                        // sequence keeps the null-versus-number distinction that the primitive
                        // fields below cannot.
                        item.sequence = cursor.isNull(indexSequence) ? null : Long.valueOf(cursor.getLong(indexSequence));
                        item.setCategoryId(cursor.isNull(indexCategoryId) ? null : cursor.getString(indexCategoryId));
                        item.setCategoryName(cursor.isNull(indexCategoryName) ? null : cursor.getString(indexCategoryName));
                        item.randomUsed = cursor.getInt(indexRandomUsed);
                        item.months = cursor.getInt(indexMonths);
                        item.day = cursor.getInt(indexDay);
                        item.year = cursor.getInt(indexYear);
                        item.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill);
                        item.randomOrder = cursor.getLong(indexRandomOrder);
                        // A stored 0 gives false; any other integer gives true.
                        item.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0;
                        item.finishedType = cursor.getInt(indexFinishedType);
                        item.finishedPercent = cursor.getInt(indexFinishedPercent);
                        item.puzzleNumber = cursor.getInt(indexPuzzleNumber);
                        item.playedTimes = cursor.getLong(indexPlayedTimes);
                        item.adUnlock = cursor.getInt(indexAdUnlock);
                        data.add(item);
                    }
                    // Returned before finally runs, which then closes the cursor.
                    return data;
                } finally {
                    cursor.close();
                }
            }
            // Last numbered branch, selected when kind equals 3; values above 3 go to default.
            case 3: {
                // Each call opens a fresh cursor for the same bound query.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexRealId = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int indexUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int indexSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int indexCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int indexCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int indexRandomUsed = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int indexMonths = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int indexDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int indexYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int indexYearMonthDayMill = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int indexRandomOrder = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int indexIsStartPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int indexFinishedType = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int indexFinishedPercent = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int indexPuzzleNumber = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int indexPlayedTimes = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int indexAdUnlock = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    // getCount() fixes the initial capacity; zero rows return an empty list.
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(indexId) ? null : cursor.getString(indexId));
                        item.setRealId(cursor.isNull(indexRealId) ? null : cursor.getString(indexRealId));
                        item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                        // NULL stays null; a value like 7 becomes Long 7.
                        item.sequence = cursor.isNull(indexSequence) ? null : Long.valueOf(cursor.getLong(indexSequence));
                        item.setCategoryId(cursor.isNull(indexCategoryId) ? null : cursor.getString(indexCategoryId));
                        item.setCategoryName(cursor.isNull(indexCategoryName) ? null : cursor.getString(indexCategoryName));
                        item.randomUsed = cursor.getInt(indexRandomUsed);
                        item.months = cursor.getInt(indexMonths);
                        item.day = cursor.getInt(indexDay);
                        item.year = cursor.getInt(indexYear);
                        item.yearMonthDayMill = cursor.getLong(indexYearMonthDayMill);
                        item.randomOrder = cursor.getLong(indexRandomOrder);
                        // Any nonzero stored value sets the flag to true.
                        item.isStartPlaying = cursor.getInt(indexIsStartPlaying) != 0;
                        item.finishedType = cursor.getInt(indexFinishedType);
                        item.finishedPercent = cursor.getInt(indexFinishedPercent);
                        item.puzzleNumber = cursor.getInt(indexPuzzleNumber);
                        item.playedTimes = cursor.getLong(indexPlayedTimes);
                        item.adUnlock = cursor.getInt(indexAdUnlock);
                        data.add(item);
                    }
                    // The list is built completely before the cursor closes.
                    return data;
                } finally {
                    // Closes the cursor even when a column lookup or read throws.
                    cursor.close();
                }
            }
            // Covers every kind other than 0 to 3, such as -1 or 4.
            default:
                // readRows() performs the same query and mapping and returns its list unchanged.
                return readRows();
        }
    }
}
