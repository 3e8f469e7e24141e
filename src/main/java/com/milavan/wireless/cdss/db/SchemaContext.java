/*
 * Lazily builds one shared SchemaContext whose schema initializer and sync processor both receive
 * the same SqliteDataManager. getInstance is synchronized, so concurrent first calls create only
 * one instance.
 */
package com.milavan.wireless.cdss.db;

public class SchemaContext {

    /**
     * 初始化DB 操作
     */
    public SchemaInitializer schemaInitializer;

    /**
     * 表管理，增删改
     */
    public ISqliteDataManager dataManager;

    /**
     * 数据同步操作，插入等
     */
    public DBDataSyncProcessor dataSyncProcessor;

    private static SchemaContext instance;

    public static synchronized SchemaContext getInstance() {
        if (instance == null) {
            instance = new SchemaContext();
            instance.init();
        }
        return instance;
    }

    private void init() {
        dataManager = new SqliteDataManager();
        dataSyncProcessor = new DBDataSyncProcessor(dataManager);

        schemaInitializer = new SchemaInitializer(dataManager);
    }

    private SchemaContext() {}

}
