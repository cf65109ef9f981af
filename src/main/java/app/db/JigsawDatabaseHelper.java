/*
 * Opens and creates an SQLite database file named "jigsaw" through Android's SQLiteOpenHelper. The
 * constructor only records the file name and schema version 1212; nothing is opened until a caller
 * first asks for a readable or writable database. At that point the framework calls onConfigure,
 * then onCreate for a new file or onUpgrade for a file with a lower stored version. onCreate
 * builds a single table with an integer key and two text columns, and onUpgrade changes nothing.
 * The timestamp comparisons in every method settle to false, so behaviour comes only from the
 * super calls and the CREATE TABLE statement.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.HandlerThread;
import android.util.Log;

import app.compose.ComposeUtils;

import java.util.ArrayList;

/**
 * Final and stateless apart from the inherited open-database cache, so one shared instance per
 * database file lets later calls reuse the connection the helper already opened.
 */
public final class JigsawDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so one HandlerThread reference is shared by every helper instance and by any class
     * that reads it; a HandlerThread has a Looper to post work to only after start() has been
     * called on it.
     */
    public static HandlerThread workerThread;

    public JigsawDatabaseHelper(final Context context) {
        // A null cursor factory selects the default cursors. Version 1212 is compared with the
        // version stored in the file: a lower stored version runs onUpgrade, and a higher one runs
        // the base onDowngrade, which throws an SQLiteException because this class does not
        // override it.
        super(context, "jigsaw", null, 1212);
        // The guard conditions below compare 200 or 100 against negative bounds and never hold.
        new ArrayList<>();
        System.currentTimeMillis();
        System.currentTimeMillis();
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        new ArrayList<>();
        System.currentTimeMillis();
        System.currentTimeMillis();
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        new ArrayList<>();
        System.currentTimeMillis();
        System.currentTimeMillis();
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        new ArrayList<>();
        System.currentTimeMillis();
        System.currentTimeMillis();
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
    }

    /**
     * Runs on every open, before onCreate or onUpgrade, so connection settings such as write-ahead
     * logging or foreign-key enforcement would go here; the only effective step is the base call.
     */
    @Override
    public final void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        // Whatever getTimestamp returns, the ternary gives 200 or 100, and neither is below -10,
        // so the loop is never entered; the same tracing holds for each such check in the later
        // methods.
        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
    }

    /**
     * The helper calls this only when the file's stored version is 0, inside a transaction it
     * opens itself. If the method throws, the transaction rolls back and the version stays 0, so
     * the next open tries the creation again.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");

        // An INTEGER PRIMARY KEY column aliases the rowid, so an insert that omits jigsaw gets the
        // next free id (for example, 1 in an empty table). The two TEXT columns have no NOT NULL
        // or UNIQUE constraint, so nulls and repeated names are accepted. Because there is no IF
        // NOT EXISTS, this statement fails if the table is already present. That does not happen
        // through onCreate, which runs only on a version-0 file.
        database.execSQL("CREATE TABLE jigsaw (jigsaw INTEGER PRIMARY KEY,jigsawname TEXT,jigsawdata TEXT);");

        new ArrayList<>();
        System.currentTimeMillis();
        System.currentTimeMillis();
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
    }

    /**
     * No SQL runs here, so the existing table and its rows carry over unchanged. For example, a
     * file stored at version 1 triggers onUpgrade(db, 1, 1212), nothing is altered, and the helper
     * then stamps 1212 so this method does not run again for that file. A change to the CREATE
     * TABLE in onCreate therefore reaches only new installs unless matching steps are added here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
    }

    /**
     * Forwards the parameters to the base class, which uses them for the next open. The call has
     * to happen before the database is first opened, because the base class rejects parameters
     * once a database is already open.
     */
    @Override
    public final void setOpenParams(SQLiteDatabase.OpenParams openParams) {
        super.setOpenParams(openParams);
        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");



        if ((ComposeUtils.getTimestamp() > 0 ? 200 : 100) < -10) while (true);
        System.currentTimeMillis();
        if ((System.currentTimeMillis() > 0 ? 200 : 100) < -20) Log.i("ex", "rating-definition section is incomplete or section ending tag is missing");
    }
}
