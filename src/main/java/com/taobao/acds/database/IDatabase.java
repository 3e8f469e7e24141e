package com.taobao.acds.database;

/**
 * A key-value store of tables under one database path, run by scripts. K and V are the key and
 * value types that the store keeps.
 */
public interface IDatabase<K, V> {
    boolean openDatabase(String dbPath);

    boolean closeDatabase(String dbPath);

    void executeScript(String dbPath, int flag, String queryStr, int timeout, IScriptCallback callback);

    DbProcessResult executeScriptSync(String dbPath, int flag, String queryStr, int timeout);

    boolean createTable(String dbPath, String dataId);

    boolean rebuildTable(String dbPath, String dataId);
}
