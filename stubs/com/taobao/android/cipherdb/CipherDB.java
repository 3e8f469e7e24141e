/* Stand-in for the cipher database (an encrypted SQLite): plain Android SQLite underneath, the
 * password is not applied. Statements take their arguments bound in order. */
package com.taobao.android.cipherdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class CipherDB {
    /** SQLite's SQLITE_ERROR, reported for any failed statement. */
    private static final int SQLITE_ERROR = 1;

    private final SQLiteDatabase db;

    private CipherDB(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating it when missing) the database at the path; ":memory:" opens one in memory. */
    public static CipherDB open(String path, int openFlags, String password) {
        SQLiteDatabase db = ":memory:".equals(path) ? SQLiteDatabase.create(null)
                : SQLiteDatabase.openOrCreateDatabase(path, null);
        return new CipherDB(db);
    }

    public CipherDBUpdateResult execUpdate(String sql) {
        return execUpdate(sql, null);
    }

    public CipherDBUpdateResult execUpdate(String sql, Object[] args) {
        CipherDBUpdateResult result = new CipherDBUpdateResult();
        try {
            if (args == null || args.length == 0) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, args);
            }
            Cursor cursor = db.rawQuery("SELECT changes()", null);
            try {
                result.changeCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (SQLiteException e) {
            result.cipherDBError = new CipherDBError(SQLITE_ERROR, e.getMessage());
        }
        return result;
    }

    public CipherDBQueryResult execQuery(String sql, Object[] args) {
        CipherDBQueryResult result = new CipherDBQueryResult();
        try {
            String[] selectionArgs = null;
            if (args != null && args.length > 0) {
                selectionArgs = new String[args.length];
                for (int i = 0; i < args.length; i++) {
                    selectionArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
                }
            }
            result.cipherResultSet = new CipherResultSet(db.rawQuery(sql, selectionArgs));
        } catch (SQLiteException e) {
            result.cipherDBError = new CipherDBError(SQLITE_ERROR, e.getMessage());
        }
        return result;
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
