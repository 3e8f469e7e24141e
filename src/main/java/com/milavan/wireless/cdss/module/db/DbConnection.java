package com.milavan.wireless.cdss.module.db;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import java.util.Arrays;

/**
 * Database under the name the sync stores use, its queries giving DbCursors.
 */
public class DbConnection extends Database {

    public DbConnection(SQLiteDatabase db) {
        super(db);
    }

    public DataSet query(String sql) {
        return queryWithArgs(sql, null);
    }

    @Override
    public DataSet queryWithArgs(String sql, Object[] args) {
        String[] actualArgs = args == null ? null : Arrays.copyOf(args, args.length, String[].class);
        return new DataSet(mDb.rawQuery(sql, actualArgs));
    }

    public DataSet rawQuery(String sql) {
        return queryWithArgs(sql, null);
    }

    public DataSet rawQuery(String sql, Object[] args) {
        return queryWithArgs(sql, args);
    }
}
