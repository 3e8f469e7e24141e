package com.milavan.wireless.cdss.module.db;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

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
        String[] actualArgs = null;
        if (args != null) {
            actualArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                actualArgs[i] = args[i] == null ? null : args[i].toString();
            }
        }
        return new DataSet(mDb.rawQuery(sql, actualArgs));
    }

    public DataSet rawQuery(String sql) {
        return queryWithArgs(sql, null);
    }

    public DataSet rawQuery(String sql, Object[] args) {
        return queryWithArgs(sql, args);
    }
}
