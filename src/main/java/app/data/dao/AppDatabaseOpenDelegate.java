/*
 * Tells Room's open helper how to build, tear down and check a version-3 database holding
 * category_file, puzzle_file and puzzle_state. createAllTables and dropAllTables run raw DDL.
 * onCreate, onOpen and dropAllTables then pass the event to the callback lists reached through
 * static accessors of AppDatabase_Impl, in list order. onValidateSchema rebuilds the expected
 * shape of each table from TableInfo.Column entries and compares it with what SQLite reports, so
 * any edit to a CREATE string must be mirrored there.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.composepuzzle.room.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room open helper delegate for schema version 3: creates, drops and validates
 * the category_file, puzzle_file and puzzle_state tables.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database, used to reach its callback lists, to store the opened connection and to
     * start its invalidation tracker.
     */
    public final AppDatabase_Impl appDatabase;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase) {
        // Schema version handed to RoomOpenHelper, which compares it with the version stored in
        // the file to decide between creating, migrating or simply opening.
        super(3);
        this.appDatabase = appDatabase;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this run against a file that already has the table without failing;
        // categoryId alone forms the primary key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `category_file` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `categoryThumb` TEXT NOT NULL, `puzzleListSize` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
        // sequence is the one column in this table declared without NOT NULL, so it may hold NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `puzzle_file` (`id` TEXT NOT NULL, `realId` TEXT NOT NULL, `url` TEXT NOT NULL, `sequence` INTEGER, `categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `randomUsed` INTEGER NOT NULL, `months` INTEGER NOT NULL, `day` INTEGER NOT NULL, `year` INTEGER NOT NULL, `yearMonthDayMill` INTEGER NOT NULL, `randomOrder` INTEGER NOT NULL, `isStartPlaying` INTEGER NOT NULL, `finishedType` INTEGER NOT NULL, `finishedPercent` INTEGER NOT NULL, `puzzleNumber` INTEGER NOT NULL, `playedTimes` INTEGER NOT NULL, `adUnlock` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (id, index): one id may own many rows, one per distinct index; index is
        // backquoted because INDEX is an SQL keyword.
        database.execSQL("CREATE TABLE IF NOT EXISTS `puzzle_state` (`id` TEXT NOT NULL, `index` TEXT NOT NULL, `offsetX` REAL NOT NULL, `offsetY` REAL NOT NULL, `zIndex` REAL NOT NULL, `canMove` INTEGER NOT NULL, PRIMARY KEY(`id`, `index`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 with INSERT OR REPLACE keeps a single identity-hash row, which Room
        // reads on later opens to detect a schema that no longer matches.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68fef36baab7ab796b3c1d703646b782')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase database) {
        // Drop order is free because no table declares foreign keys; room_master_table is not
        // dropped here.
        database.execSQL("DROP TABLE IF EXISTS `category_file`");
        database.execSQL("DROP TABLE IF EXISTS `puzzle_file`");
        database.execSQL("DROP TABLE IF EXISTS `puzzle_state`");
        // Notify registered callbacks about the destructive migration
        List callbacks = AppDatabase_Impl.dropCallbacksOrNull(this.appDatabase);
        // A null list means no callbacks were registered, so the loop is skipped.
        if (callbacks != null) {
            int index = 0;

            // The size is read once before the loop; each callback gets onDestructiveMigration in
            // list order, after all three tables are gone.
            for(int count = AppDatabase_Impl.dropCallbacksForCount(this.appDatabase).size(); index < count; ++index) {
                ((RoomDatabase.Callback)AppDatabase_Impl.dropCallbacksForLookup(this.appDatabase).get(index)).onDestructiveMigration(database);
            }
        }

    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        // Called by Room after createAllTables on a fresh file; each registered callback receives
        // the new connection in list order.
        List callbacks = AppDatabase_Impl.createCallbacksOrNull(this.appDatabase);
        if (callbacks != null) {
            int index = 0;

            for(int count = AppDatabase_Impl.createCallbacksForCount(this.appDatabase).size(); index < count; ++index) {
                ((RoomDatabase.Callback)AppDatabase_Impl.createCallbacksForLookup(this.appDatabase).get(index)).onCreate(database);
            }
        }

    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        // Keep this order: store the connection on appDatabase, start the invalidation tracker on
        // it, then notify the open callbacks.
        AppDatabase_Impl.setOpenedDatabase(this.appDatabase, database);
        this.appDatabase.internalInitInvalidationTracker(database);
        List callbacks = AppDatabase_Impl.openCallbacksOrNull(this.appDatabase);
        if (callbacks != null) {
            int index = 0;

            for(int count = AppDatabase_Impl.openCallbacksForCount(this.appDatabase).size(); index < count; ++index) {
                ((RoomDatabase.Callback)AppDatabase_Impl.openCallbacksForLookup(this.appDatabase).get(index)).onOpen(database);
            }
        }

    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase database) {
        // Clears Room's FTS sync triggers before any migration step alters the tables.
        DBUtil.dropFtsSyncTriggers(database);
    }

    /**
     * No work is done after migrating.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase database) {
    }

    /**
     * Checks the three tables in turn and returns at the first mismatch, with a message printing
     * the expected and found TableInfo; true with a null message means all three matched.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        HashMap categoryColumns = new HashMap(4);
        // Arguments are name, SQL type, not-null flag, primary-key position (0 means not in the
        // key), default value and a creation-source flag; position 1 makes categoryId the whole
        // key.
        categoryColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        categoryColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        categoryColumns.put("categoryThumb", new TableInfo.Column("categoryThumb", "TEXT", true, 0, null, 1));
        categoryColumns.put("puzzleListSize", new TableInfo.Column("puzzleListSize", "INTEGER", true, 0, null, 1));
        // Empty sets: the expected table has no foreign keys and no indices.
        HashSet categoryForeignKeys = new HashSet(0);
        HashSet categoryIndices = new HashSet(0);
        TableInfo categoryExpected = new TableInfo("category_file", categoryColumns, categoryForeignKeys, categoryIndices);
        // read asks SQLite to describe the live table, so a missing or altered table fails the
        // equals check.
        TableInfo categoryFound = TableInfo.read(database, "category_file");
        if (!categoryExpected.equals(categoryFound)) {
            // The message names the mapped entity class and prints both shapes, so a failed open
            // shows which table differs and how.
            return new RoomOpenHelper.ValidationResult(false, "category_file(com.example.composepuzzle.room.CategoryBean).\n Expected:\n" + categoryExpected + "\n Found:\n" + categoryFound);
        } else {
            // Sized to the 18 columns put below.
            HashMap puzzleFileColumns = new HashMap(18);
            puzzleFileColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            puzzleFileColumns.put("realId", new TableInfo.Column("realId", "TEXT", true, 0, null, 1));
            puzzleFileColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            // The false not-null flag matches the nullable sequence column in the DDL; changing
            // one without the other makes validation fail.
            puzzleFileColumns.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
            puzzleFileColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
            puzzleFileColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
            puzzleFileColumns.put("randomUsed", new TableInfo.Column("randomUsed", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("months", new TableInfo.Column("months", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("yearMonthDayMill", new TableInfo.Column("yearMonthDayMill", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("randomOrder", new TableInfo.Column("randomOrder", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("isStartPlaying", new TableInfo.Column("isStartPlaying", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("finishedType", new TableInfo.Column("finishedType", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("finishedPercent", new TableInfo.Column("finishedPercent", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("puzzleNumber", new TableInfo.Column("puzzleNumber", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("playedTimes", new TableInfo.Column("playedTimes", "INTEGER", true, 0, null, 1));
            puzzleFileColumns.put("adUnlock", new TableInfo.Column("adUnlock", "INTEGER", true, 0, null, 1));
            HashSet puzzleFileForeignKeys = new HashSet(0);
            HashSet puzzleFileIndices = new HashSet(0);
            TableInfo puzzleFileExpected = new TableInfo("puzzle_file", puzzleFileColumns, puzzleFileForeignKeys, puzzleFileIndices);
            TableInfo puzzleFileFound = TableInfo.read(database, "puzzle_file");
            if (!puzzleFileExpected.equals(puzzleFileFound)) {
                return new RoomOpenHelper.ValidationResult(false, "puzzle_file(com.example.composepuzzle.room.PuzzleFileBean).\n Expected:\n" + puzzleFileExpected + "\n Found:\n" + puzzleFileFound);
            } else {
                HashMap puzzleStateColumns = new HashMap(6);
                puzzleStateColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                // index takes key position 2 after id at 1, matching PRIMARY KEY(`id`, `index`);
                // swapped positions would not equal the live table.
                puzzleStateColumns.put("index", new TableInfo.Column("index", "TEXT", true, 2, null, 1));
                puzzleStateColumns.put("offsetX", new TableInfo.Column("offsetX", "REAL", true, 0, null, 1));
                puzzleStateColumns.put("offsetY", new TableInfo.Column("offsetY", "REAL", true, 0, null, 1));
                puzzleStateColumns.put("zIndex", new TableInfo.Column("zIndex", "REAL", true, 0, null, 1));
                puzzleStateColumns.put("canMove", new TableInfo.Column("canMove", "INTEGER", true, 0, null, 1));
                HashSet puzzleStateForeignKeys = new HashSet(0);
                HashSet puzzleStateIndices = new HashSet(0);
                TableInfo puzzleStateExpected = new TableInfo("puzzle_state", puzzleStateColumns, puzzleStateForeignKeys, puzzleStateIndices);
                // Same read-and-compare step as the other two tables.
                TableInfo puzzleStateFound = TableInfo.read(database, "puzzle_state");
                if (!puzzleStateExpected.equals(puzzleStateFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "puzzle_state(com.example.composepuzzle.room.PuzzleStateBean).\n Expected:\n" + puzzleStateExpected + "\n Found:\n" + puzzleStateFound);
                } else {
                    // Reached only when all three tables equal their expected shapes.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }
    }
}
