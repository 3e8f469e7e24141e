package com.milavan.wireless.cdss.module.db;

import android.database.Cursor;

/**
 * DataSet under the name the sync stores use.
 */
public class DbCursor extends DataSet {

    public DbCursor(Cursor cursor) {
        super(cursor);
    }
}
