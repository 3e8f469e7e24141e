/*
 * Opens the "pegasus.db" database through an encrypting SQLite helper and creates the PegasusLog
 * table from OrmSchema the first time the file is created. getWritableDatabase and close keep a
 * shared count, so the database is opened on the first use and closed only when the last user
 * calls close.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;
import com.milavan.wireless.pegasus.model.PegasusLog;

import java.util.concurrent.atomic.AtomicInteger;

public class PegasusDbHelper extends SQLiteOpenHelper {
    private static final String TAG = PegasusDbHelper.class.getName();

    private static final String DATABASE_NAME = "pegasus.db";
    private static final String DATABASE_KEY = "<DATABASE_PASSWORD>";
    private static final int DATABASE_VERSION = 1;

    private SQLiteDatabase database;
    private AtomicInteger mWritableCounter = new AtomicInteger();

    public PegasusDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // sDebugMode is read once here, so PegasusSdk.init must set it before PegasusDao builds
        // this helper; in debug mode no password is set.
        if (!PegasusSdk.sDebugMode) {
            this.setPassword(DATABASE_KEY);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTableSql returns null for a class with no public fields, and the isEmpty guard
        // skips execSQL in that case.
        String sql = OrmSchema.createTableSql(PegasusLog.class);
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * The version stays at 1 and this method is empty, so raising DATABASE_VERSION alone leaves
     * existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // Reference counted: only the first call opens the database, and close() closes it
            // when the count reaches zero. If that open throws, null is returned and a later call
            // tries the open again.
            if (mWritableCounter.incrementAndGet() == 1 || database == null) {
                database = super.getWritableDatabase();
            }
        } catch (Exception e) {
            PegasusLogger.error(TAG, e.getMessage());
        }
        return database;
    }

    @Override
    public synchronized void close() {
        try {
            // Two get calls and then one close leave the count at 1 and the database open; the
            // second close brings it to 0, closes it and clears the field so the next get reopens
            // it.
            if (mWritableCounter.decrementAndGet() == 0) {
                super.close();
                database = null;
            }
        } catch (Exception e) {
            PegasusLogger.error(TAG, e.getMessage());
        }
    }
}
