package unnamed;

import android.content.ContentValues;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * 统一的数据库连接封装类
 *
 */
public class DbConnection implements DbHandle {
    /**
     * 实际的数据库连接。
     */
    SQLiteDatabase mDb;

    /**
     * mDb is package-visible so TransactionRunner can drive transactions on it.
     */
    public DbConnection(SQLiteDatabase database) {
        mDb = database;
    }

    public CursorWrapper query(String sql) {
        return query(sql, null);
    }


    public CursorWrapper query(String sql, Object[] args) {
        // Arguments are copied into a String array, so an element that is not a String, such as an
        // Integer, throws ArrayStoreException.
        String[] argsString = (args != null) ? Arrays.copyOf(args, args.length, String[].class) : null;

        return new CursorWrapper(mDb.rawQuery(sql, argsString));
    }

    public void execSql(String sql) throws SQLException {
        mDb.execSQL(sql);
    }

    public void execSqlWithArgs(String sql, Object[] args) throws SQLException {
        mDb.execSQL(sql, args);
    }

    public long replaceRow(String tableName, ContentValues values) {
        return mDb.replace(tableName, null, values);
    }
}
