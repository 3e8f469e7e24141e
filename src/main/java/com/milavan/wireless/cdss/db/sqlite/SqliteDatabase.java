/*
 * Process-wide singleton that runs raw SQL statements against the writable database from
 * SyncDataSQLiteOpenHelper and reports SUCCESS or FAIL instead of throwing. getInstance wires the
 * helper on first creation, so executeSql should be reached through it.
 */
package com.milavan.wireless.cdss.db.sqlite;

import android.database.SQLException;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.CDSSLogger;

public class SqliteDatabase {

    private static SqliteDatabase sqliteDatabase;
    private SyncDataSQLiteOpenHelper businessOpenHelper;

    private SqliteDatabase() {
    }

    public static synchronized SqliteDatabase getInstance() {
        if (sqliteDatabase == null) {
            sqliteDatabase = new SqliteDatabase();
            SyncDataSQLiteOpenHelper openHelper = SyncDataSQLiteOpenHelper.getInstance();
            sqliteDatabase.setBusinessOpenHelper(openHelper);
        }
        return sqliteDatabase;
    }

    public SqliteResult executeSql(String sql) {
        // Opening the database is outside the try, so any exception it raises reaches the caller;
        // only an android.database.SQLException from execSQL becomes FAIL.
        SQLiteDatabase db = businessOpenHelper.getWritableDatabase();
        try {
            db.execSQL(sql);
        } catch (SQLException exception) {
            CDSSLogger.error("DB", "executeSql error exception", exception);
            return SqliteResult.FAIL;
        }
        return SqliteResult.SUCCESS;
    }

    public SyncDataSQLiteOpenHelper getBusinessOpenHelper() {
        return businessOpenHelper;
    }

    /**
     * Replaces the helper used by all later executeSql calls on this shared instance.
     */
    public void setBusinessOpenHelper(SyncDataSQLiteOpenHelper businessOpenHelper) {
        this.businessOpenHelper = businessOpenHelper;
    }
}
