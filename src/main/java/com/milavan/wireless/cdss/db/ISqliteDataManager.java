package com.milavan.wireless.cdss.db;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.data.DBInfo;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;

import java.util.List;

public interface ISqliteDataManager {

    /**
     * 建表
     *
     * @param topic
     * @param dbInfo
     * @return
     */
    SqliteResult createTable(String topic, DBInfo dbInfo);

    /**
     * 数据插入
     *
     * @param topic
     * @param dbInfo
     * @param data
     * @return
     */
    SqliteResult insertData(String topic, DBInfo dbInfo, String uuid, JSONObject data);

    /**
     * 批量数据插入
     * @param data
     * @return
     */
    SqliteResult batchInsertData(String tableName, DBInfo dbInfo, String uuid, List<JSONObject> data);

    /**
     * 数据删除
     *
     * @param topic
     * @param dbInfo
     * @return
     */
    SqliteResult deleteData(String topic, DBInfo dbInfo, String uuid, JSONObject data);

    /**
     * 清理当前topic数据
     *
     * @param topic
     * @return
     */
    SqliteResult clearData(String topic);
}
