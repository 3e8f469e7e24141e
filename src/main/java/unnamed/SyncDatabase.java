/*
 * Lazily created singleton around one DatabaseOpener for the business database at version 1,
 * through which SqliteDataOperator gets its connections.
 */
package unnamed;

import android.content.Context;

/**
 * 数据库管理类，提供同步数据库访问入口。
 */
public class SyncDatabase {
    private final DatabaseOpener dbOpener;
    
    private static final String DATABASE_NAME = DbNames.getBusinessDbName();

    private static SyncDatabase instance;

    /**
     * Built on first use from the application context, so CdssConfig.appContext must be set before
     * the first call.
     */
    public static synchronized SyncDatabase getInstance() {
        if (instance == null) {
            Context context = CdssConfig.appContext.getApplicationContext();
            instance = new SyncDatabase(context);
        }
        return instance;
    }

    private SyncDatabase(Context context) {
        String password = null;
        // A fixed password is set only when CdssConfig.sDoradoEnabled is false; otherwise the
        // database opens without one.
        if (!CdssConfig.sDoradoEnabled) {
            password = "dorado-sync";
        }

        dbOpener = new DatabaseOpener();
        // The create and upgrade hooks are empty, so opening creates no tables; those come from
        // SchemaInitializer through recreateTable.
        dbOpener.open(context, DATABASE_NAME, 1, password, new DbCallback() {
            @Override
            public void onCreate(DbConnection db) {
            }

            @Override
            public void onUpgrade(DbConnection db, int oldVersion, int newVersion) {
            }
        });
    }


    public synchronized DbConnection getDatabase() {
        // Each call wraps the helper's writable database in a new DbConnection.
        return dbOpener.getDatabase();
    }

    public synchronized void close() {
        dbOpener.close();
    }

}
