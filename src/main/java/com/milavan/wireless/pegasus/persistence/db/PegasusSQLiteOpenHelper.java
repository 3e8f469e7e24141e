/*
 * Opens the encrypted SQLite file "pegasus.db" at schema version 1 and creates its table from the
 * public fields of PegasusLog. Writable opens and closes are reference-counted under the helper's
 * lock, so each getWritableDatabase call is paired with one close. The underlying database closes
 * only when the last holder closes it.
 */
package com.milavan.wireless.pegasus.persistence.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;
import com.milavan.wireless.pegasus.client.Pegasus;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.builder.SqlBuilder;
import com.milavan.wireless.pegasus.util.PegasusLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class PegasusSQLiteOpenHelper extends SQLiteOpenHelper {

    private final static String TAG = PegasusSQLiteOpenHelper.class.getName();
    private AtomicInteger mWritableCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    public PegasusSQLiteOpenHelper(Context context) {
        super(context, "pegasus.db", null, 1);
        // Outside debug mode a password is set before any open, so the file is encrypted; in debug
        // mode it is opened without one.
        if (!Pegasus.sDebugMode) {
            setPassword("<DB_PASSWORD>");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String sql = SqlBuilder.createTableSql(PegasusLog.class);
        // The builder returns null when the class has no public fields, and then no table is
        // created.
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        database.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * Reference-counted: only the first caller opens the database, and later callers share it. If
     * opening throws, the error is logged, the count still rises, and null is returned; a later
     * call tries the open again.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            if (mWritableCounter.incrementAndGet() == 1 || mDatabase == null) {
                mDatabase = super.getWritableDatabase();
            }
        }catch (Exception e){
            PegasusLogger.e(TAG,e.getMessage());
        }
        return mDatabase;
    }

    @Override
    public synchronized void close() {
        try {
            // Only the close that brings the count back to zero closes the file. Clearing
            // mDatabase makes the next getWritableDatabase open it afresh. Errors are logged, not
            // thrown.
            if (mWritableCounter.decrementAndGet() == 0) {
                super.close();
                mDatabase = null;
            }

        }catch (Exception e){
            PegasusLogger.e(TAG,e.getMessage());
        }
    }
}
