/*
 * Lazily built process-wide entry point that wires one SqliteDataOperator into both the DataSyncer
 * and the SchemaInitializer, so schema rebuilds and data writes share the same operator.
 */
package unnamed;

import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.Database;

/**
 * 数据库管理入口
 *
 */
public class DatabaseManager {

    private static DatabaseManager instance = null;
    public DataSyncer topicSyncer;
    public DataOperator dataOperator;
    public SchemaInitializer schemaInitializer;
    

    /**
     * Synchronized so concurrent first calls create and init exactly one instance; init runs
     * before the instance is returned.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
            instance.init();
        }

        return instance;
    }

    private void init() {
        dataOperator = new SqliteDataOperator();
        topicSyncer = new DataSyncer(dataOperator);
        schemaInitializer = new SchemaInitializer(dataOperator);
    }

    private DatabaseManager() {
    }

    /**
     * The shared sync database that batches of DbOperations run on.
     */
    public Database getDatabase() {
        return SyncDataSQLiteOpenHelper.getInstance().getDatabase();
    }

}
