package com.milavan.wireless.cdss.db;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the database operations that save one row of a topic, as a synced row is saved: inserts
 * into the main table, and for each other table the row's earlier data replaced. A topic with no
 * schema gives no operations.
 */
public class DataAccessor {
    private final ISqliteDataManager sqliteDataManager;

    public DataAccessor(ISqliteDataManager sqliteDataManager) {
        this.sqliteDataManager = sqliteDataManager;
    }

    public List<DbOperation> buildSaveOperations(String topic, JSONObject json, String uuid) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
        if (configDO == null || configDO.getDbInfoList() == null) {
            return operations;
        }
        for (DBInfoDO dbInfoDO : configDO.getDbInfoList()) {
            if (dbInfoDO.is_main_table) {
                operations.addAll(sqliteDataManager.buildInsertOperation(dbInfoDO, uuid, json));
            } else {
                operations.add(sqliteDataManager.buildInsertAfterDeleteOperation(dbInfoDO, uuid, json));
            }
        }
        return operations;
    }
}
