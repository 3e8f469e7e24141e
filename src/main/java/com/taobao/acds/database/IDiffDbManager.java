package com.taobao.acds.database;

/**
 * The diff store: the last diff answer per user, namespace, key and query.
 */
public interface IDiffDbManager {
    DbProcessResult queryAllACDSDiff();

    DbProcessResult insertACDSDiff(String userId, String namespace, String key, String query, String subVersion, String data);

    DbProcessResult queryACDSDiff(String userId, String namespace, String key, String query);

    DbProcessResult deleteACDSDiff(String userId, String namespace, String key, String query);

    DbProcessResult updateOrInsertACDSDiff(String userId, String namespace, String key, String query, long subVersion, String data);

    DbProcessResult updateACDSDiff(String userId, String namespace, String key, String query, long subVersion, String data);
}
