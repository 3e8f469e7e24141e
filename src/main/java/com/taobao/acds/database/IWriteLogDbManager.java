package com.taobao.acds.database;

/**
 * The write-log store: local writes kept until the server acknowledges them.
 */
public interface IWriteLogDbManager {
    DbProcessResult saveACDSData(String userId, String namespace, String key, String subKey, String subVersion, int type, String data, Integer status);

    DbProcessResult saveACDSData(String userId, String namespace, String key, String subVersion, Integer type, String data, Integer status);

    DbProcessResult queryACDSData(String userId, String namespace, String key, String subKey, String subVersion, Integer type, Integer... status);

    DbProcessResult queryACDSData(String userId, String namespace, String key, String subVersion, Integer type, Integer... status);

    DbProcessResult deleteACDSData(String userId, String namespace, String key, String subKey, String subVersion, Integer type);

    DbProcessResult deleteACDSData(String userId, String namespace, String key, String subVersion, Integer type);

    DbProcessResult deleteACDSSubVersionData(String userId, String namespace, String key, String subKey, String subVersion, Integer type);
}
