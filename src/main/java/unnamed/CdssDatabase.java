/*
 * Keeps one process-wide handle to the SQLite database that holds the upload snapshot and downward
 * data tables. The tables are created through the creation and upgrade callback passed to
 * DatabaseCreator. getInstance builds the handle lazily on its first call. getDatabase and close
 * synchronize on the same instance, so they never interleave. A fresh install at version 3 gets
 * both tables from onCreate, while a database still at version 2 gets only the downward table,
 * added in onUpgrade.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.DatabaseCreator;
import com.milavan.wireless.cdss.module.db.UpgradeCallback;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;

import java.sql.SQLException;

public class CdssDatabase {
    private static final String DATABASE_NAME = DbNames.getDoradoDbName(); // 获取数据库名称
    final private DatabaseCreator databaseHelper;
    private static CdssDatabase instance;
    /**
     * This is the schema version whose upgrade adds downward_data; the database itself is opened
     * at version 3.
     */
    private static final int INITIAL_VERSION = 2;

    public static synchronized CdssDatabase getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from pinning a shorter-lived
            // context passed in by the caller.
            instance = new CdssDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private CdssDatabase(Context context) {
        String databaseDir = !CdssConfig.isCustomFlag ? "dorado-clark" : null;

        // 创建 SqliteHelper 并注册监听器
        databaseHelper = new DatabaseCreator();
        // 使用 init 方法来处理参数设置和监听器注册
        databaseHelper.open(context, DATABASE_NAME, 3, databaseDir, new UpgradeCallback() {
            @Override
            public void onCreate(DatabaseAdapter schemaHolder) {
                // 创建用户数据上传快照表
                Database db = (Database) schemaHolder;
                createUploadSnapshotTable(db);
            }

            public void createUploadSnapshotTable(Database db) {
                StringBuilder sql;
                // 创建上传快照表
                try {
                    sql = new StringBuilder();
                    sql.append("CREATE TABLE IF NOT EXISTS user_data_upload_snapshot (");
                    sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
                    sql.append("gmt_create INTEGER, ");
                    sql.append("gmt_modified INTEGER, ");
                    sql.append("user_id TEXT, ");
                    sql.append("topic TEXT, ");
                    sql.append("local_id TEXT,");
                    sql.append("uuid TEXT, ");
                    sql.append("data TEXT, ");
                    sql.append("method INTEGER, ");
                    sql.append("status INTEGER ");
                    sql.append(")");
                    db.executeSql(sql.toString());
                    // The downward table is created only after the snapshot statement succeeds; if
                    // that statement throws, both tables are skipped and the error is only logged.
                    createDownwardTable(db);
                } catch (SQLException e) {
                    DoradoLog.error("DB", "Upgrade error.", e);
                }
            }

            @Override
            public void onUpgrade(DatabaseAdapter schemaHolder, int oldVersion, int newVersion) {
                // Only an upgrade that starts exactly from version 2 adds the table; an upgrade
                // from any other old version changes nothing here.
                if (oldVersion == INITIAL_VERSION) {
                    // 从版本2升级到版本3，添加新的库表
                    createDownwardTable((Database) schemaHolder);
                }
            }
        });
    }

    private void createDownwardTable(Database db) {
        StringBuilder sql;
        try {
            // 创建下行数据表
            sql = new StringBuilder();
            // IF NOT EXISTS keeps a repeat call from failing when the table is already there.
            sql.append("CREATE TABLE IF NOT EXISTS downward_data (");
            sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append("topic TEXT, ");
            sql.append("user_id TEXT, ");
            sql.append("uuid TEXT, ");
            sql.append("data TEXT, ");
            sql.append("local_id TEXT, ");
            sql.append("sequence TEXT, ");
            sql.append("method INTEGER, ");
            sql.append("sync_id TEXT, ");
            sql.append("type INTEGER, ");
            sql.append("feature TEXT");
            sql.append(")");
            db.executeSql(sql.toString());
        } catch (SQLException e) {
            DoradoLog.error("DB", "Upgrade error.", e);
        }
    }

    public synchronized Database getDatabase() {
        // Callers such as DefaultDownwardDataSaver check this result for null before using it.
        return databaseHelper.openWritableDatabase();
    }

    public synchronized void close() {
        databaseHelper.close();
    }
}
