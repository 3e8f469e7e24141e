/*
 * Process-wide holder of the SQLite database that stores upward snapshots and downward data. The
 * first getInstance call builds the single instance. That instance opens the database through
 * DatabaseCreator and registers callbacks that create both tables on a fresh database, or add the
 * downward table during an upgrade. DAOs then call getDatabase for each operation; getDatabase and
 * close are synchronized on the same instance.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.config.Config;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.DatabaseCreator;
import com.milavan.wireless.cdss.module.db.UpgradeCallback;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;

public class DoradoSQLiteOpenHelper {
    private static final String DATABASE_NAME = Config.getDoradoDbName();
    private static final int SCHEMA_VERSION = 3;
    private static final int DATABASE_VERSION = SCHEMA_VERSION;
    private static final int VERSION_1 = 2;

    private static DoradoSQLiteOpenHelper sInstance;

    private final DatabaseCreator mDatabaseCreator;

    /**
     * Keeps the application context rather than the caller's, so the singleton never holds an
     * Activity. It is synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DoradoSQLiteOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DoradoSQLiteOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DoradoSQLiteOpenHelper(Context context) {
        // When CDSSContext.initialized is false, a fixed key string is handed to open; otherwise
        // the key stays null.
        String databaseKey = null;
        if (!CDSSContext.initialized) {
            databaseKey = "DB_PASSWORD_PLACEHOLDER";
        }
        mDatabaseCreator = new DatabaseCreator();
        mDatabaseCreator.open(context, DATABASE_NAME, DATABASE_VERSION, databaseKey,
                new UpgradeCallback() {
                    @Override
                    public void onCreate(DatabaseAdapter db) {
                        createUploadSnapshotTable((Database) db);
                    }

                    @Override
                    public void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion) {
                        upgradeDatabase((Database) db, oldVersion, newVersion);
                    }

                    /**
                     * create table user_data_upload_snapshot
                     * @param database sql db
                     */
                    public void createUploadSnapshotTable(Database database) {
                        // Both statements share one try, so if creating the upward table fails,
                        // the downward table is not attempted here; createDownwardTable logs its
                        // own failures separately.
                        try {
                            database.executeSql(UpwardDataDbModel.CREATE_TABLE_SQL);
                            createDownwardTable(database);
                        } catch (SQLException e) {
                            CDSSLogger.e("DB", "Upgrade error.", e);
                        }
                    }

                    /**
                     * upgrade version
                     * @param database sql db
                     * @param oldVersion old database version
                     * @param newVersion new database version
                     */
                    public void upgradeDatabase(Database database, int oldVersion, int newVersion) {
                        // Only an upgrade that starts at version 2 does any work: for example, 2
                        // to 3 runs the downward CREATE TABLE IF NOT EXISTS, while other old
                        // versions leave the schema unchanged.
                        if (oldVersion == VERSION_1) {
                            createDownwardTable(database);
                        }
                    }
                });
    }

    private void createDownwardTable(Database database) {
        try {
            database.executeSql(DownwardDataDbModel.CREATE_TABLE_SQL);
        } catch (
                SQLException e) {
            CDSSLogger.e("DB", "Upgrade error.", e);
        }
    }

    public synchronized Database getDatabase(){
        return mDatabaseCreator.openWritableDatabase();
    }

    public synchronized void close(){
        mDatabaseCreator.close();
    }
}
