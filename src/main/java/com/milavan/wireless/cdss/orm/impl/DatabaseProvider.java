package com.milavan.wireless.cdss.orm.impl;

import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.Database;

/**
 * The database the ORM works on: the sync store's SQLite database.
 */
class DatabaseProvider {
    static Database getDatabase() {
        return SyncDataSQLiteOpenHelper.getInstance().getDatabase();
    }
}
