/*
 * Wraps one open SQLiteDatabase and gives the rest of the package query, statement and replace
 * calls on it; TransactionRunner reaches mDb directly to drive transactions.
 */
package unnamed;

import android.content.ContentValues;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.sql.SQLException;

/**
 * 统一的数据库连接封装类
 *
 */
public class DbConnection implements DbHandle {
    /**
     * 实际的数据库连接。
     */
    SQLiteDatabase mDb;

    public DbConnection(SQLiteDatabase database) {
        mDb = database;
    }

    public CursorWrapper query(String sql) {
        return query(sql, null);
    }


    public CursorWrapper query(String sql, Object[] args) {
        // Arguments are bound as their text form, so an Integer or Long binds like a String.
        String[] argsString = null;
        if (args != null) {
            argsString = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                argsString[i] = args[i] == null ? null : args[i].toString();
            }
        }

        // Each query hands back a new CursorWrapper that the caller must close.
        return new CursorWrapper(mDb.rawQuery(sql, argsString));
    }

    public void execSql(String sql) throws SQLException {
        mDb.execSQL(sql);
    }

    public void execSqlWithArgs(String sql, Object[] args) throws SQLException {
        // Unlike query, these arguments go to execSQL as the original objects, without conversion
        // to text.
        mDb.execSQL(sql, args);
    }

    public long replaceRow(String tableName, ContentValues values) {
        return mDb.replace(tableName, null, values);
    }
}
