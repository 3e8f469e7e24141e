package com.taobao.acds.database;

/**
 * The business data store: reads and writes of synced rows by user, namespace, key and sub key.
 */
public interface IDataDbManager {
    DbProcessResult saveACDSData(String userId, String namespace, String key, String dataStr);

    DbProcessResult saveOrUpdateACDSData(String userId, String namespace, String key, String subkey, String dataStr, Long version);

    DbProcessResult appendACDSData(String userId, String namespace, String key, String dataStr, boolean isAppendBefore);

    DbProcessResult updateACDSData(String userId, String namespace, String key, String dataStr, Long version);

    DbProcessResult updateACDSData(String userId, String namespace, String key, String subKey, String dataStr, Long version);

    DbProcessResult deleteACDSData(String userId, String namespace, String key, Long version);

    DbProcessResult deleteAllACDSData(String userId, String namespace, String key);

    DbProcessResult deleteACDSData(String userId, String namespace, String key, String subKey, Long version);

    DbProcessResult readACDSData(String userId, String namespace, String key, boolean reverse);

    DbProcessResult readACDSData(String userId, String namespace, String key, String condition, String sortby, String subkey, Integer batchNumber);

    DbProcessResult readACDSDataList(String userId, String namespace, String key, boolean reverse);

    DbProcessResult readACDSData(String userId, String namespace, String key, String subKey);
}
