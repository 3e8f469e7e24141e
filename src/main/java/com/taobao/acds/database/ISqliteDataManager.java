/*
 * Declares SQLite operations on a database file given by path, each returning a SqliteResult.
 * Query, update, insert and delete take a Schema plus a JSON object of keys or data;
 * batchInsertData takes a list of such objects; createTable needs only the Schema; cleanData and
 * clearData take a namespace instead of a Schema.
 */
package com.taobao.acds.database;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.Schema;

import java.util.List;

/**
 * 执行数据库相关操作的接口方法
 */
public interface ISqliteDataManager {
    /**
     * 执行查询语句的接口
     *
     * @param dbPath
     * @param tql
     * @param defaultKey
     * @return
     */
    public SqliteResult queryData(String dbPath, Schema tql, JSONObject defaultKey);

    public SqliteResult queryAcdsV(String dbPath, Schema tql, JSONObject defaultKey);

    public SqliteResult updateData(String dbPath, Schema tql, JSONObject dataJson);

    public SqliteResult insertData(String dbPath, Schema tql, JSONObject dataJson);

    public SqliteResult batchInsertData(String dbPath, Schema tql, List<JSONObject> dataJsonList);

    public SqliteResult deleteData(String dbPath, Schema tql, JSONObject defaultKey);

    public SqliteResult cleanData(String dbPath, String namespace);

    public SqliteResult createTable(String dbPath, Schema tql);

    public SqliteResult clearData(String namespace);
}
