/*
 * Persists analytics log records in a single SQLite table named log and keeps it capped near
 * maxLogs rows. addLogs first counts rows and, when the cap is reached, deletes the oldest through
 * removeOldestLogs, queryLogs and deleteLogs, then inserts the batch in one transaction. Reads
 * return rows newest first through getRecentLogs. All public operations lock on the store
 * instance. Every database use goes through SqliteHelper, which keeps one shared connection and
 * pairs each getWritableDatabase call with releaseDatabase to balance its reference count.
 */
package com.ut.store;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ut.mini.log.UTMCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于UT日志缓存的Sqlite Store，包含建库、建表、日志存取等操作
 */
public class UTLogSqliteStore implements IUTLogStore {

    /**
     * Filled by String.format with the table, the primary sort column, the tie-break column and a
     * row limit; DESC on both columns returns newest rows first, and among equal times the higher
     * _id comes first.
     */
    String selectLogsSql = "SELECT * FROM %s ORDER BY %s DESC, %s DESC LIMIT %d";

    /**
     * Formatted with the table name only; getLogCount reads its single result column.
     */
    String countLogsSql = "SELECT count(*) FROM %s";

    SqliteHelper helper;

    private int maxLogs = 10000;

    /**
     * Extra rows removed beyond the overflow so trimming does not run on every batch; e.g. 10000
     * stored rows gives 10000 - 10000 + 1000 = 1000 deletions, leaving 9000 before the insert.
     */
    private int trimBatchSize = 1000;

    protected UTLogSqliteStore(Context context) {
        helper = new SqliteHelper(context);
    }

    /**
     * Raw-typed wrapper over getRecentLogs: the list is newest first, null when maxCount is not
     * positive and empty when the database cannot be opened.
     */
    @Override
    public List getLogs(int maxCount) {
        return (List) this.getRecentLogs(maxCount);
    }

    /**
     * Returns true for a null or empty list without touching the database, and false when the
     * database is missing or any insert step throws; the batch commits or rolls back as a whole.
     */
    @Override
    public boolean addLogs(List<UTLog> logs) {
        boolean ret = true;
        synchronized (this) {
            if (logs != null && logs.size() != 0) {
                // The cap check runs once per batch before inserting, so a large batch can leave
                // the table above maxLogs until a later call trims it.
                int logcount = this.getLogCount();
                if (logcount >= maxLogs) {
                    // Calling the synchronized removeOldestLogs while holding this lock works
                    // because Java monitors are reentrant on the same thread.
                    this.removeOldestLogs(logcount - maxLogs + trimBatchSize);
                }

                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                try {
                    if (localSQLiteDatabase == null) {
                        UTMCLogger.debug(1, "UTSqliteLogStore", "db is null");
                        ret = false;
                    } else {
                        // 开启事务或写入失败时返回false
                        ret = false;
                        localSQLiteDatabase.beginTransaction();
                        ret = true;
                        for (int i = 0; i < logs.size(); ++i) {
                            // Null entries are skipped, though the debug line below still reports
                            // them as inserted.
                            UTLog log = (UTLog) logs.get(i);
                            if (log != null) {
                                ContentValues localContentValues = new ContentValues();
                                localContentValues.put("eventId", log.eventId);
                                localContentValues.put("priority", log.priority);
                                localContentValues.put("content", log.getContent());
                                localContentValues.put("time", log.time);
                                // Column names match the onCreate schema; streamId is left unset
                                // and _id is assigned by AUTOINCREMENT.
                                localContentValues.put("_index", log.index);
                                localSQLiteDatabase.insert("log", "",
                                        localContentValues);
                            }
                            if (UTMCLogger.isDebug()) {
                                UTMCLogger.debug(1, "UTSqliteLogStore",
                                        "insert log :" + log + " isSuccess:" + true);
                            }
                        }
                        localSQLiteDatabase.setTransactionSuccessful();
                        localSQLiteDatabase.endTransaction();
                    }
                } catch (Throwable tx) {
                    UTMCLogger.warn(1, "UTSqliteLogStore", "[insert] " + tx);
                    ret = false;
                    // Ending the transaction without setTransactionSuccessful rolls back every row
                    // this batch had inserted.
                    if (localSQLiteDatabase != null && localSQLiteDatabase.inTransaction()) {
                        localSQLiteDatabase.endTransaction();
                    }
                } finally {
                    // Runs on every path, including a null database, where releaseDatabase does
                    // nothing.
                    helper.releaseDatabase(localSQLiteDatabase);
                }
                // Debug-only; getLogCount takes and releases its own database reference for this
                // count query.
                if (UTMCLogger.isDebug())
                    UTMCLogger.debug(1, "UTSqliteLogStore",
                            "[insert] " + logs.size() + " logsize:" + this.getLogCount());
            }
        }

        return ret;
    }

    /**
     * Deletes rows by primary key _id, so only UTLog objects read back from this store, which
     * carry their id, match rows. Returns true for null or empty input, and false when the
     * database is missing or any id deleted no row.
     */
    @Override
    public boolean deleteLogs(List<UTLog> logs) {
        boolean ret = true;
        synchronized (this) {
            if (logs != null && logs.size() != 0) {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                if (localSQLiteDatabase == null) {
                    UTMCLogger.debug(1, "UTSqliteLogStore", "db is null");
                    ret = false;
                } else {
                    try {
                        // 开启事务失败时返回false，单条删除失败另行标记
                        ret = false;
                        localSQLiteDatabase.beginTransaction();
                        ret = true;
                        for (int i = 0; i < logs.size(); ++i) {
                            // The id is bound as a string; SQLite applies the INTEGER affinity of
                            // _id to it when comparing, so it matches the numeric key.
                            long deleted = localSQLiteDatabase.delete("log", "_id=?",
                                    new String[]{""
                                            + ((UTLog) logs.get(i)).id});
                            if (deleted <= 0) {
                                if (UTMCLogger.isDebug()) {
                                    UTMCLogger.debug(1, "UTSqliteLogStore",
                                            "delete  " + logs.get(i) + " ret:" + deleted);
                                }
                                ret = false;
                            }
                        }
                    } catch (Throwable tx) {
                        UTMCLogger.warn(1, "UTSqliteLogStore", "[delete] " + tx);
                    } finally {
                        // The transaction is marked successful here on every path, so deletions
                        // already made are kept even if a later one throws.
                        if (localSQLiteDatabase.inTransaction()) {
                            localSQLiteDatabase.setTransactionSuccessful();
                            localSQLiteDatabase.endTransaction();
                        }
                        helper.releaseDatabase(localSQLiteDatabase);
                    }
                }
                if (UTMCLogger.isDebug()) {
                    UTMCLogger.debug(1, "UTSqliteLogStore",
                            "delete " + logs.size() + " isSuccess:" + ret);
                }
            }
        }
        return ret;
    }

    /**
     * Selects the log_total oldest rows, ordered by time then _id ascending, and deletes them by
     * id; a non-positive count makes queryLogs return null, and deleteLogs then does nothing.
     */
    public synchronized void removeOldestLogs(int log_total) {
        deleteLogs(queryLogs(log_total,
                "SELECT * FROM %s ORDER BY %s ASC, %s ASC LIMIT %d"));
    }

    /**
     * Uses the same row mapping as getRecentLogs but takes the SQL template from the caller, which
     * must hold four placeholders: table, time column, _id column and an integer limit. Returns
     * null for a non-positive maxCount, an empty list when the database is unavailable, and the
     * rows read so far if the cursor loop throws.
     */
    public ArrayList<UTLog> queryLogs(int maxCount, String sql) {
        ArrayList<UTLog> logList = null;
        synchronized (this) {
            if (maxCount > 0) {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                logList = new ArrayList<UTLog>();
                if (localSQLiteDatabase == null) {
                    UTMCLogger.error(1, "UTSqliteLogStore",
                            "db is null");
                } else {
                    // time is a TEXT column, so ORDER BY compares strings; timestamps with the
                    // same number of digits sort the same way their numeric values would.
                    Cursor localCursor = localSQLiteDatabase.rawQuery(
                            String.format(sql, "log", "time"
                                    , "_id", maxCount)
                            , null);
                    try {
                        while (localCursor.moveToNext()) {
                            UTLog log = new UTLog();
                            log.id = localCursor.getInt(localCursor
                                    .getColumnIndex("_id"));
                            log.eventId = localCursor.getString(localCursor
                                    .getColumnIndex("eventId"));
                            log.priority = localCursor.getString(localCursor
                                    .getColumnIndex("priority"));
                            log.setContent(localCursor.getString(localCursor
                                    .getColumnIndex("content")));
                            log.time = localCursor.getString(localCursor
                                    .getColumnIndex("time"));
                            log.index = localCursor.getString(localCursor
                                    .getColumnIndex("_index"));
                            logList.add(log);
                            if (UTMCLogger.isDebug()) {
                                StringBuilder localStringBuilder = new StringBuilder();
                                localStringBuilder.append("[get]");
                                localStringBuilder.append(log.toLogString());
                                UTMCLogger
                                        .debug(1, "UTSqliteLogStore",
                                                localStringBuilder.toString());
                            }
                        }
                    } catch (Exception e) {
                        UTMCLogger.error(1, "UTSqliteLogStore",
                                "[get] " + e);
                    } finally {
                        if (localCursor != null) {
                            localCursor.close();
                        }
                        helper.releaseDatabase(localSQLiteDatabase);
                    }
                }
            }
        }
        return logList;
    }

    /**
     * Newest-first read of at most maxCount rows using selectLogsSql, with the same null and empty
     * results as queryLogs but no per-row debug output.
     */
    public ArrayList<UTLog> getRecentLogs(int maxCount) {
        ArrayList<UTLog> logList = null;
        synchronized (this) {
            if (maxCount > 0) {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                logList = new ArrayList<UTLog>();
                if (localSQLiteDatabase == null) {
                    UTMCLogger.error(1, "UTSqliteLogStore",
                            "db is null");
                } else {
                    Cursor localCursor = localSQLiteDatabase.rawQuery(
                            String.format(selectLogsSql, "log", "time"
                                    , "_id", maxCount)
                            , null);
                    try {
                        while (localCursor.moveToNext()) {
                            UTLog log = new UTLog();
                            log.id = localCursor.getInt(localCursor
                                    .getColumnIndex("_id"));
                            log.eventId = localCursor.getString(localCursor
                                    .getColumnIndex("eventId"));
                            log.priority = localCursor.getString(localCursor
                                    .getColumnIndex("priority"));
                            log.setContent(localCursor.getString(localCursor
                                    .getColumnIndex("content")));
                            log.time = localCursor.getString(localCursor
                                    .getColumnIndex("time"));
                            log.index = localCursor.getString(localCursor
                                    .getColumnIndex("_index"));
                            logList.add(log);
                        }
                    } catch (Exception e) {
                        UTMCLogger.warn(1, "UTSqliteLogStore",
                                "[get] " + e);
                    } finally {
                        if (localCursor != null) {
                            localCursor.close();
                        }
                        helper.releaseDatabase(localSQLiteDatabase);
                    }
                }
            }
        }
        return logList;
    }

    /**
     * Returns 0 when the database cannot be opened or the query throws, because the exception is
     * swallowed; addLogs then skips trimming for that batch.
     */
    public int getLogCount() {
        int logCount = 0;
        synchronized (this) {
            SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();

            try {
                if (localSQLiteDatabase != null) {
                    Cursor localCursor = localSQLiteDatabase.rawQuery(
                            String.format(countLogsSql, "log"), null);
                    if (localCursor != null) {
                        // count(*) always yields exactly one row, so getInt(0) reads the total.
                        localCursor.moveToFirst();
                        logCount = localCursor.getInt(0);
                        localCursor.close();
                    }
                } else {
                    UTMCLogger.debug(1, "UTSqliteLogStore",
                            "db is null");
                }
            } catch (Throwable tx) {

            } finally {
                helper.releaseDatabase(localSQLiteDatabase);
            }
        }
        return logCount;
    }

    /**
     * Opens usertrack.db at schema version 1 and holds one lazily opened database shared by all
     * store methods.
     */
    class SqliteHelper extends SQLiteOpenHelper {
        private SQLiteDatabase database;

        SqliteHelper(Context context) {
            super(context, "usertrack.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS log "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT,priority TEXT, streamId TEXT, "
                    + "time TEXT, _index TEXT, content TEXT )");
        }

        /**
         * Left empty; the helper is always constructed with version 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Opens the database once and caches it, then acquires one reference per call so that
         * releaseDatabase can drop it again. Write-ahead logging, available from API 11, is
         * re-enabled on each call and lets reads run alongside a write. If opening fails, the
         * error is logged and null is returned, and every caller in this class checks for that.
         */
        @Override
        @SuppressLint("NewApi")
        public SQLiteDatabase getWritableDatabase() {
            SQLiteDatabase db = null;
            synchronized (this) {
                try {
                    if (database == null) {
                        database = super.getWritableDatabase();
                    }
                    if (database != null) {
                        database.acquireReference();
                        if (Build.VERSION.SDK_INT >= 11) {
                            database.enableWriteAheadLogging();
                        }
                    }
                } catch (Throwable e) {
                    UTMCLogger.warn(1, "UTSqliteLogStore",
                            "[get db] " + e);
                }
                db = database;
            }
            return db;
        }

        /**
         * Drops the reference taken by getWritableDatabase. It releases the cached database, not
         * the argument; the two are the same object whenever the argument came from
         * getWritableDatabase.
         */
        public synchronized void releaseDatabase(SQLiteDatabase db) {
            if (db != null && this.database != null) {
                database.releaseReference();
            }
        }
    }
}
