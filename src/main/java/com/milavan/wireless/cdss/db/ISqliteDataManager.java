package com.milavan.wireless.cdss.db;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;

import java.util.ArrayList;
import java.util.List;

public interface ISqliteDataManager {

    /**
     * 建表
     *
     * @param topic
     * @param dbInfo
     * @return
     */
    SqliteResult createTable(String topic, DBInfoDO dbInfo);

    /**
     * 数据插入
     *
     * @param topic
     * @param dbInfo
     * @param data
     * @return
     */
    SqliteResult insertData(String topic, DBInfoDO dbInfo, String uuid, JSONObject data);

    /**
     * 批量数据插入
     * @param data
     * @return
     */
    SqliteResult batchInsertData(String tableName, DBInfoDO dbInfo, String uuid, List<JSONObject> data);

    /**
     * 数据删除
     *
     * @param topic
     * @param dbInfo
     * @return
     */
    SqliteResult deleteData(String topic, DBInfoDO dbInfo, String uuid, JSONObject data);

    /**
     * 清理当前topic数据
     *
     * @param topic
     * @return
     */
    SqliteResult clearData(String topic);

    ArrayList<DbOperation> buildInsertOperation(DBInfoDO schemaDO, String uuid, JSONObject jsonObject);

    DbOperation buildInsertAfterDeleteOperation(DBInfoDO schemaDO, String uuid, JSONObject jsonObject);

    DbOperation buildDeleteOperation(DBInfoDO schemaDO, String uuid);
}
