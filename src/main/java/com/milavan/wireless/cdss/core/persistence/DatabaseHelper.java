package com.milavan.wireless.cdss.core.persistence;

import android.content.Context;

import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.DbConnection;

/**
 * Connections to the SDK's own database (DoradoSQLiteOpenHelper's: topics and upload snapshots);
 * null when it cannot be opened.
 */
public class DatabaseHelper {

    private static DatabaseHelper instance;

    private final DoradoSQLiteOpenHelper openHelper;

    private DatabaseHelper(Context context) {
        openHelper = DoradoSQLiteOpenHelper.getInstance(context);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DbConnection getWritableDatabase() {
        Database database = openHelper.getDatabase();
        return database == null ? null : new DbConnection(database.mDb);
    }

    public DbConnection getConnection() {
        return getWritableDatabase();
    }

    public void close() {
        openHelper.close();
    }
}
