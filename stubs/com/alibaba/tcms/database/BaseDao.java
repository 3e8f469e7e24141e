// Stand-in for the maker's push SDK (tcms) local store: one table of its content provider, as the
// table classes describe themselves.
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface BaseDao {
    boolean isIDDao();

    String getTableName();

    Uri getContentUri();

    void createTable(SQLiteDatabase db);

    void dropTable(SQLiteDatabase db);

    String getCreateDbSQL();

    String getType();
}
