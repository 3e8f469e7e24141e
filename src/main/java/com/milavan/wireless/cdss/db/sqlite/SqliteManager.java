package com.milavan.wireless.cdss.db.sqlite;

import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.DbConnection;

/**
 * Connections to the synced business database (SyncDataSQLiteOpenHelper's); null when it cannot
 * be opened.
 */
public class SqliteManager {

    private static final SqliteManager INSTANCE = new SqliteManager();

    public static SqliteManager getInstance() {
        return INSTANCE;
    }

    public DbConnection getDatabase() {
        Database database = SyncDataSQLiteOpenHelper.getInstance().getDatabase();
        return database == null ? null : new DbConnection(database.mDb);
    }

    public DbConnection getConnection() {
        return getDatabase();
    }
}
