/*
 * Keeps one shared handle to the business database, opened at version 1 through DatabaseCreator,
 * with a password unless encryption is disabled. getInstance builds it lazily from the application
 * context, so CDSSContext.appContext must be set before the first call. The accessors are
 * synchronized on that single instance.
 */
package com.milavan.wireless.cdss.db.sqlite;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.config.Config;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.DatabaseCreator;
import com.milavan.wireless.cdss.module.db.UpgradeCallback;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;

public class SyncDataSQLiteOpenHelper {

    /**
     * Read once when the class is initialised, so later changes to the configured name do not
     * affect it.
     */
    private static final String DATABASE_NAME = Config.getBusinessDbName();

    private static final int DATABASE_VERSION = 1;

    private static SyncDataSQLiteOpenHelper instance;

    private final DatabaseCreator creator ;

    private Database database ;

    public static synchronized SyncDataSQLiteOpenHelper getInstance() {
        if (instance == null) {
            instance = new SyncDataSQLiteOpenHelper(CDSSContext.appContext.getApplicationContext());
        }
        return instance;
    }

    private SyncDataSQLiteOpenHelper(Context context) {
        // A null password is passed when encryption is disabled; otherwise the fixed string is
        // used.
        String passwd = CDSSContext.disableEncryption ? null : "DB_PASSWORD_PLACEHOLDER";
        creator = new DatabaseCreator();
        creator.open(context, DATABASE_NAME, DATABASE_VERSION, passwd, new UpgradeCallback() {
            @Override
            public void onCreate(DatabaseAdapter db) {
                createHook((Database)db);
            }

            @Override
            public void onUpgrade(DatabaseAdapter db, int oldVersion, int newVersion) {
                upgradeHook((Database)db,oldVersion,newVersion);
            }

            public void upgradeHook(Database db, int oldVersion, int newVersion) {

            }

            public void createHook(Database db) {
            }
        });
    }

    public synchronized Database getDatabase() {
        // Delegates to the creator on every call. getWritableDatabase goes through here and
        // returns the underlying sqlcrypto handle.
        return creator.openWritableDatabase();
    }

    public synchronized com.alibaba.sqlcrypto.sqlite.SQLiteDatabase getWritableDatabase() {
        return getDatabase().mDb;
    }

    public synchronized void close() {
        creator.close();
    }

}
