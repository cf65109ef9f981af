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
     * Read only in call() and queryItems(). Values 0 to 3 have their own case, and any other int
     * falls through to readRows().
     */
    public final int kind;
    public final PuzzleDao dao;
    /**
     * Held for the life of this object, run again on every call(), and released in finalize().
     */
    public final RoomSQLiteQuery query;

    /**
     * The query must select the puzzle file columns by name. This object takes over releasing it,
     * so the caller should not release it as well.
     */
    public RowListQuery(PuzzleDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * The query is released only when this object is collected, not after call(). That lets call()
     * run the same query again as often as needed. After release() the query belongs to Room's
     * pool and must not be run through this object again.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Object call() {
        // Every kind, including values outside 0 to 3, goes to queryItems(), so kind never decides
        // whether a list comes back.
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
     * Shared mapping for kinds outside 0 to 3. It runs the query once and returns one
     * PuzzleFileBean per row.
     */
    private ArrayList readRows() {
        // Passing false tells Room not to copy the cursor into memory first, so rows are read
        // straight from the live cursor. Passing null means no cancellation signal can stop the
        // query.
        Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. Each lookup throws if
            // the query returns no column with that exact name, so the SELECT must provide all
            // eighteen names. Extra columns are ignored, and their order in the query does not
            // matter.
            int idx0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int idx1 = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
            int idx2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int idx3 = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            int idx4 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int idx5 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
            int idx6 = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
            int idx7 = CursorUtil.getColumnIndexOrThrow(cursor, "months");
            int idx8 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int idx9 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int idx10 = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
            int idx11 = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
            int idx12 = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
            int idx13 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
            int idx14 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
            int idx15 = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
            int idx16 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
            int idx17 = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
            // Capacity comes from the row count, so adding rows never has to grow the list. A
            // query with no rows gives an empty list, never null.
            ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
            // Rows are appended in cursor order, so the list keeps whatever ORDER BY the query
            // uses.
            while (cursor.moveToNext()) {
                PuzzleFileBean item = new PuzzleFileBean();
                // Only id, realId, url, sequence, categoryId and categoryName keep SQL NULL as
                // null. Every later column is read straight into a primitive with no NULL check.
                item.setId(cursor.isNull(idx0) ? null : cursor.getString(idx0));
                item.setRealId(cursor.isNull(idx1) ? null : cursor.getString(idx1));
                item.setUrl(cursor.isNull(idx2) ? null : cursor.getString(idx2));
                // sequence is boxed so that a NULL value stays null instead of becoming a number.
                item.sequence = cursor.isNull(idx3) ? null : Long.valueOf(cursor.getLong(idx3));
                item.setCategoryId(cursor.isNull(idx4) ? null : cursor.getString(idx4));
                item.setCategoryName(cursor.isNull(idx5) ? null : cursor.getString(idx5));
                item.randomUsed = cursor.getInt(idx6);
                item.months = cursor.getInt(idx7);
                item.day = cursor.getInt(idx8);
                item.year = cursor.getInt(idx9);
                item.yearMonthDayMill = cursor.getLong(idx10);
                item.randomOrder = cursor.getLong(idx11);
                // Any non-zero stored value counts as true: 1 or 2 both give true, and only 0
                // gives false.
                item.isStartPlaying = cursor.getInt(idx12) != 0;
                item.finishedType = cursor.getInt(idx13);
                item.finishedPercent = cursor.getInt(idx14);
                item.puzzleNumber = cursor.getInt(idx15);
                item.playedTimes = cursor.getLong(idx16);
                item.adUnlock = cursor.getInt(idx17);
                data.add(item);
            }
            return data;
        } finally {
            // The cursor is closed on every path, including when a column lookup or a setter
            // throws. It is closed only after the list is fully built.
            cursor.close();
        }
    }

    /**
     * Runs the query and maps each row to a PuzzleFileBean. Each case opens its own cursor and
     * reads the same eighteen columns the same way. A change to the column set has to be made in
     * every case and in readRows() to keep all kinds in step.
     */
    public final ArrayList queryItems() {
        switch (kind) {
            case 0: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(idx0) ? null : cursor.getString(idx0));
                        item.setRealId(cursor.isNull(idx1) ? null : cursor.getString(idx1));
                        item.setUrl(cursor.isNull(idx2) ? null : cursor.getString(idx2));
                        item.sequence = cursor.isNull(idx3) ? null : Long.valueOf(cursor.getLong(idx3));
                        item.setCategoryId(cursor.isNull(idx4) ? null : cursor.getString(idx4));
                        item.setCategoryName(cursor.isNull(idx5) ? null : cursor.getString(idx5));
                        item.randomUsed = cursor.getInt(idx6);
                        item.months = cursor.getInt(idx7);
                        item.day = cursor.getInt(idx8);
                        item.year = cursor.getInt(idx9);
                        item.yearMonthDayMill = cursor.getLong(idx10);
                        item.randomOrder = cursor.getLong(idx11);
                        item.isStartPlaying = cursor.getInt(idx12) != 0;
                        item.finishedType = cursor.getInt(idx13);
                        item.finishedPercent = cursor.getInt(idx14);
                        item.puzzleNumber = cursor.getInt(idx15);
                        item.playedTimes = cursor.getLong(idx16);
                        item.adUnlock = cursor.getInt(idx17);
                        data.add(item);
                    }
                    return data;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(idx0) ? null : cursor.getString(idx0));
                        item.setRealId(cursor.isNull(idx1) ? null : cursor.getString(idx1));
                        item.setUrl(cursor.isNull(idx2) ? null : cursor.getString(idx2));
                        item.sequence = cursor.isNull(idx3) ? null : Long.valueOf(cursor.getLong(idx3));
                        item.setCategoryId(cursor.isNull(idx4) ? null : cursor.getString(idx4));
                        item.setCategoryName(cursor.isNull(idx5) ? null : cursor.getString(idx5));
                        item.randomUsed = cursor.getInt(idx6);
                        item.months = cursor.getInt(idx7);
                        item.day = cursor.getInt(idx8);
                        item.year = cursor.getInt(idx9);
                        item.yearMonthDayMill = cursor.getLong(idx10);
                        item.randomOrder = cursor.getLong(idx11);
                        item.isStartPlaying = cursor.getInt(idx12) != 0;
                        item.finishedType = cursor.getInt(idx13);
                        item.finishedPercent = cursor.getInt(idx14);
                        item.puzzleNumber = cursor.getInt(idx15);
                        item.playedTimes = cursor.getLong(idx16);
                        item.adUnlock = cursor.getInt(idx17);
                        data.add(item);
                    }
                    return data;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(idx0) ? null : cursor.getString(idx0));
                        item.setRealId(cursor.isNull(idx1) ? null : cursor.getString(idx1));
                        item.setUrl(cursor.isNull(idx2) ? null : cursor.getString(idx2));
                        item.sequence = cursor.isNull(idx3) ? null : Long.valueOf(cursor.getLong(idx3));
                        item.setCategoryId(cursor.isNull(idx4) ? null : cursor.getString(idx4));
                        item.setCategoryName(cursor.isNull(idx5) ? null : cursor.getString(idx5));
                        item.randomUsed = cursor.getInt(idx6);
                        item.months = cursor.getInt(idx7);
                        item.day = cursor.getInt(idx8);
                        item.year = cursor.getInt(idx9);
                        item.yearMonthDayMill = cursor.getLong(idx10);
                        item.randomOrder = cursor.getLong(idx11);
                        item.isStartPlaying = cursor.getInt(idx12) != 0;
                        item.finishedType = cursor.getInt(idx13);
                        item.finishedPercent = cursor.getInt(idx14);
                        item.puzzleNumber = cursor.getInt(idx15);
                        item.playedTimes = cursor.getLong(idx16);
                        item.adUnlock = cursor.getInt(idx17);
                        data.add(item);
                    }
                    return data;
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idx0 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idx1 = CursorUtil.getColumnIndexOrThrow(cursor, "realId");
                    int idx2 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int idx3 = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int idx4 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                    int idx5 = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int idx6 = CursorUtil.getColumnIndexOrThrow(cursor, "randomUsed");
                    int idx7 = CursorUtil.getColumnIndexOrThrow(cursor, "months");
                    int idx8 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
                    int idx9 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int idx10 = CursorUtil.getColumnIndexOrThrow(cursor, "yearMonthDayMill");
                    int idx11 = CursorUtil.getColumnIndexOrThrow(cursor, "randomOrder");
                    int idx12 = CursorUtil.getColumnIndexOrThrow(cursor, "isStartPlaying");
                    int idx13 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedType");
                    int idx14 = CursorUtil.getColumnIndexOrThrow(cursor, "finishedPercent");
                    int idx15 = CursorUtil.getColumnIndexOrThrow(cursor, "puzzleNumber");
                    int idx16 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTimes");
                    int idx17 = CursorUtil.getColumnIndexOrThrow(cursor, "adUnlock");
                    ArrayList<PuzzleFileBean> data = new ArrayList<PuzzleFileBean>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PuzzleFileBean item = new PuzzleFileBean();
                        item.setId(cursor.isNull(idx0) ? null : cursor.getString(idx0));
                        item.setRealId(cursor.isNull(idx1) ? null : cursor.getString(idx1));
                        item.setUrl(cursor.isNull(idx2) ? null : cursor.getString(idx2));
                        item.sequence = cursor.isNull(idx3) ? null : Long.valueOf(cursor.getLong(idx3));
                        item.setCategoryId(cursor.isNull(idx4) ? null : cursor.getString(idx4));
                        item.setCategoryName(cursor.isNull(idx5) ? null : cursor.getString(idx5));
                        item.randomUsed = cursor.getInt(idx6);
                        item.months = cursor.getInt(idx7);
                        item.day = cursor.getInt(idx8);
                        item.year = cursor.getInt(idx9);
                        item.yearMonthDayMill = cursor.getLong(idx10);
                        item.randomOrder = cursor.getLong(idx11);
                        item.isStartPlaying = cursor.getInt(idx12) != 0;
                        item.finishedType = cursor.getInt(idx13);
                        item.finishedPercent = cursor.getInt(idx14);
                        item.puzzleNumber = cursor.getInt(idx15);
                        item.playedTimes = cursor.getLong(idx16);
                        item.adUnlock = cursor.getInt(idx17);
                        data.add(item);
                    }
                    return data;
                } finally {
                    cursor.close();
                }
            }
            default:
                // Kinds other than 0 to 3 use readRows(), which maps rows exactly as the cases
                // above do.
                return readRows();
        }
    }
}
