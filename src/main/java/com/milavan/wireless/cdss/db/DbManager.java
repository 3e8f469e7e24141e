package com.milavan.wireless.cdss.db;

/**
 * Database management tools, the upper components need to call methods
 * to implement database operations.
 */
public class DbManager {

    private static DbManager instance;
    public ISqliteDataManager sqliteDataManager;
    public DataAccessor dataAccessor;
    public SchemaInitializer schemaInitializer;

    private DbManager() {

    }

    /**
     * Get DbManager instance
     *
     * @return instance of DbManager
     */
    public static synchronized DbManager getInstance() {
        // Lazily created under the class lock, so concurrent first calls build and init only one
        // instance.
        if (instance == null) {
            instance = new DbManager();
            instance.init();
        }
        return instance;
    }

    private void init() {
        // Created first because the accessor and the schema initializer both take it, so they
        // share the same data manager.
        sqliteDataManager = new SqliteDataManager();
        dataAccessor = new DataAccessor(sqliteDataManager);
        schemaInitializer = new SchemaInitializer(sqliteDataManager);
    }

}
