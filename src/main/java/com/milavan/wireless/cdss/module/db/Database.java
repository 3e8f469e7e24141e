/*
 * Wraps an open SQLiteDatabase so callers can run queries, statements and insert-or-replace writes
 * through DatabaseAdapter. Both query overloads end in queryWithArgs, which turns bound arguments
 * into strings and wraps the resulting Cursor in a DataSet that the caller must close. Each method
 * first defers to the static $ipChange hook when it is set. The handle is public because
 * TransactionExecutor drives transactions on it directly.
 */
package com.milavan.wireless.cdss.module.db;

import android.content.ContentValues;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.module.db.adapter.DataSetAdapter;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;

import java.sql.SQLException;

/**
 * The implementation of the {@link DatabaseAdapter}
 * Build based on {@link SQLiteDatabase}.
 */
public class Database implements DatabaseAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * TransactionExecutor reads this field to begin and end transactions. It must therefore stay
     * reachable and refer to the same handle the statements run on.
     */
    public SQLiteDatabase mDb;

    public Database(SQLiteDatabase db) {
        mDb = db;
    }

    @Override
    public DataSetAdapter executeQuery(String statement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataSetAdapter) ipChange.ipc$dispatch("fdc144d6", new Object[]{this, statement});
        }
        // Takes the same path as queryWithArgs with no arguments, going through queryRaw.
        return queryRaw(statement);
    }

    @Override
    public DataSetAdapter executeQuery(String statement, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataSetAdapter) ipChange.ipc$dispatch("193767cd", new Object[]{this, statement, args});
        }
        return queryWithArgs(statement, args);
    }

    public DataSet queryRaw(String statement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataSet) ipChange.ipc$dispatch("4f867253", new Object[]{this, statement});
        }
        // Passes null so that rawQuery receives no bind arguments.
        return queryWithArgs(statement, null);
    }

    public DataSet queryWithArgs(String statement, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DataSet) ipChange.ipc$dispatch("71e8f287", new Object[]{this, statement, args});
        }
        String[] actualArgs = null;
        if (args != null) {
            // Copies into a String[] because rawQuery binds only strings. Any non-String element
            // is bound as its text form.
            actualArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                // Null elements stay null instead of becoming the text "null". For example, {5,
                // null, 2.5} becomes {"5", null, "2.5"}.
                actualArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
        }
        // The returned DataSet owns the Cursor and the caller closes it. Closing the DataSet
        // leaves this Database open.
        return new DataSet(mDb.rawQuery(statement, actualArgs));
    }

    @Override
    public void executeSql(String statement) throws SQLException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c54ecfea", new Object[]{this, statement});
        } else {
            mDb.execSQL(statement);
        }
    }

    @Override
    public void executeSql(String statement, Object[] args) throws SQLException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d24cf07", new Object[]{this, statement, args});
        } else {
            // Unlike queryWithArgs, this hands the arguments over as objects, with no string
            // conversion.
            mDb.execSQL(statement, args);
        }
    }

    @Override
    public long executeInsertOrReplace(String table, ContentValues contentValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("bd0dc67c", new Object[]{this, table, contentValues})).longValue();
        }
        // Null as the second argument names no column to stand in for an empty row. The row id
        // reported by the underlying replace is returned unchanged.
        return mDb.replace(table, null, contentValues);
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
        } else {
            // Closes the underlying SQLiteDatabase handle itself, not just this wrapper.
            mDb.close();
        }
    }
}
