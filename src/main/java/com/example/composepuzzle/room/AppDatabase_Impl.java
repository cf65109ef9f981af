/*
 * Room's concrete database for AppDatabase. createOpenHelper joins RoomOpenHelper and
 * AppDatabaseOpenDelegate to the configured SQLite helper factory. The invalidation tracker
 * watches the three tables, and puzzleDao lazily builds one PuzzleDao bound to this database. The
 * static accessors give the delegate, which lives in another package, the protected callback list,
 * and setOpenedDatabase stores the opened database once the file is open.
 */
package com.example.composepuzzle.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AppDatabaseOpenDelegate;
import app.data.dao.PuzzleDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppDatabase as Room's annotation processor would generate it, around AppDatabaseOpenDelegate,
 * which creates and validates the tables of schema version 3.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile, so the unlocked read in puzzleDao sees a fully built instance once another thread
     * has published it.
     */
    private volatile PuzzleDao _puzzleDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares this identity hash with the one stored in the database file on
        // open, so it has to match the schema the delegate creates.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this),
                "68fef36baab7ab796b3c1d703646b782");
        // The file name comes from the configuration; SupportSQLiteOpenHelper opens an in-memory
        // database when that name is null.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Only the three named tables can
        // be observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "category_file", "puzzle_file", "puzzle_state");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through RoomDatabase, so the invalidation tracker sees
            // the deletes.
            beginTransaction();
            db.execSQL("DELETE FROM `category_file`");
            db.execSQL("DELETE FROM `puzzle_file`");
            db.execSQL("DELETE FROM `puzzle_state`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These cleanup steps run in finally, even when a delete throws. VACUUM cannot run
            // inside a transaction, so it is skipped when an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // PuzzleDao is listed with an empty list, so it needs no type converters.
        converters.put(PuzzleDao.class, new ArrayList<Class<?>>());
        return converters;
    }

    @Override
    public PuzzleDao puzzleDao() {
        // Fast path without the lock once the DAO exists.
        if (_puzzleDao != null) {
            return _puzzleDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing past the first check still
            // create only one PuzzleDao.
            if (_puzzleDao == null) {
                _puzzleDao = new PuzzleDao(this);
            }
            return _puzzleDao;
        }
    }

    /** Public, so that AppDatabaseOpenDelegate (another package) can start the tracker on open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Only widens access to public. The behaviour stays Room's own.
        super.internalInitInvalidationTracker(db);
    }

    // The callback lists and the opened database, for AppDatabaseOpenDelegate.

    public static List<? extends RoomDatabase.Callback> dropCallbacksOrNull(AppDatabase_Impl impl) {
        // Each of the nine accessors below returns the same mCallbacks list, the callbacks given
        // to the builder.
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> dropCallbacksForCount(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> dropCallbacksForLookup(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacksOrNull(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacksForCount(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> createCallbacksForLookup(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacksOrNull(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacksForCount(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> openCallbacksForLookup(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setOpenedDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
        // Sets the database that Room's own methods use, once the delegate has opened the file.
        impl.mDatabase = db;
    }
}
