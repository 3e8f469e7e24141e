/*
 * Turns one topic update received by sync into a batch of database operations, applies that batch,
 * and reports the outcome. The public b(UpdateInfoDO) entry calls c(UpdateInfoDO), which walks the
 * update's rows and sends each one, by its method code, to the add, modify or delete builder.
 * Those builders look up the topic's schema config and ask the shared ISqliteDataManager for
 * per-table operations. The collected list goes to DbResolver in one call, and the result then
 * drives logging, sync acknowledgement and the monitor listener; a missing-table SQL error also
 * flags the topic for reinitialization.
 */
package com.milavan.wireless.cdss.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBDataSyncProcessor {
    /**
     * Hook checked at the top of every method: when it is non-null, the method passes itself, its
     * arguments and its signature string to ipc$dispatch and returns that result in place of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Builds every per-table operation; it is set once in the constructor and shared by all
     * builders here.
     */
    private ISqliteDataManager sqliteDataManager;

    public DBDataSyncProcessor(ISqliteDataManager manager) {
        this.sqliteDataManager = manager;
    }

    /**
     * Applies one update and returns whether DbResolver accepted the whole operation list; a
     * SQLException gives false rather than propagating.
     */
    public boolean b(UpdateInfoDO updateInfoDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.(Lcom/milavan/wireless/cdss/protocol/model/UpdateInfoDO;)Z", new Object[]{this, updateInfoDO});
        }

        boolean success;
        try {
            success = DbResolver.applyOperationsOrThrow(c(updateInfoDO));
        } catch (SQLException e) {
            success = false;
            String error = e.getMessage();
            // Only a "no such table" message sets the reinit flag; other SQL errors just count as
            // failure. The topic model is found by the update's topic and written back through
            // saveTopicModel so the flag is kept.
            if (error != null && error.contains("no such table")) {
                TopicModel topicModel = TopicManager.getInstance().findTopicModel(updateInfoDO.topic);
                if (topicModel != null && topicModel.topicDO != null) {
                    topicModel.topicDO.needReinit = true;
                    TopicManager.getInstance().saveTopicModel(topicModel);
                }
            }
        }
        // The success path records the update in SyncMonitor before committing its ack; on failure
        // neither call happens, so this update is not acknowledged.
        if (success) {
            CDSSLogger.i("DB", "<3> Topic {} DB operation success", updateInfoDO.topic);

            SyncMonitor.getInstance().recordUpdate(updateInfoDO);

            SyncMonitor.getInstance().commitAck(updateInfoDO);

            // The listener is optional and is checked for null in both branches; the same event
            // name is reported for success and failure.
            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onSuccess("dorado_downward_data_db_operation");
            }
        } else {
            CDSSLogger.w("DB", "<3> Topic {} DB operation failed", updateInfoDO.topic);

            if (CDSS.getMonitorListener() != null) {
                CDSS.getMonitorListener().onFailed("dorado_downward_data_db_operation", "DB", CDSSContext.getEnvironmentInfo());
            }
        }
        return success;
    }

    /**
     * Collects operations for every row, keeping row order. For example, with a topic config
     * listing two tables, one ADD row followed by one DELETE row gives the insert operations built
     * for both tables, then up to two delete operations. A null or empty childList is reported
     * under alarm code "2003" and gives null instead of a list.
     */
    private ArrayList<DbOperation> c(UpdateInfoDO updateInfoDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<DbOperation>) ipChange.ipc$dispatch("c.(Lcom/milavan/wireless/cdss/protocol/model/UpdateInfoDO;)Ljava/util/ArrayList;", new Object[]{this, updateInfoDO});
        }
        List<DataRowDO> dataRowDOs = updateInfoDO.childList;
        if (dataRowDOs == null || dataRowDOs.isEmpty()) {
            CDSSLogger.w("DB_SYNC_DATA", "syncTopicData dataRowDOs is empty {} ", updateInfoDO.topic);

            AlarmMonitor.recordError("2003", updateInfoDO.topic, "dataRowDOs is empty");

            return null;
        }

        ArrayList<DbOperation> dbOperations = new ArrayList<DbOperation>();
        ArrayList<DbOperation> operations = null;
        for (DataRowDO dataRowDO : dataRowDOs) {
            // Rows whose method matches none of ADD, MODIFY or DELETE are skipped without any log.
            if (DataSyncMethod.ADD.getMethod() == dataRowDO.method) {
                // An empty payload is only alarmed here. The row still goes to the builder, which
                // logs it, reports it and returns null, so the row adds nothing to the batch.
                if (TextUtils.isEmpty(dataRowDO.data)) {
                    AlarmMonitor.recordError("2003", updateInfoDO.topic, "Insert Operations dataRowDO.data is empty, sequence: {}, data: {}", updateInfoDO.sequence, JSON.toJSONString(dataRowDO));
                }
                CDSSLogger.i("dorado:", "syncTopicData add");
                operations = c(updateInfoDO.topic, dataRowDO);
                // Builders return null on invalid input or a missing config, so a null or empty
                // result is simply left out of the batch.
                if (operations != null && !operations.isEmpty()) {
                    dbOperations.addAll(operations);
                }
            } else if (DataSyncMethod.MODIFY.getMethod() == dataRowDO.method) {
                if (TextUtils.isEmpty(dataRowDO.data)) {
                    AlarmMonitor.recordError("2003", updateInfoDO.topic, "Update Operations dataRowDO.data is empty, sequence: {}, data: {}", updateInfoDO.sequence, JSON.toJSONString(dataRowDO));
                }
                CDSSLogger.i("dorado:", "syncTopicData modify");
                operations = a(updateInfoDO.topic, dataRowDO);
                if (operations != null && !operations.isEmpty()) {
                    dbOperations.addAll(operations);
                }
            } else if (DataSyncMethod.DELETE.getMethod() == dataRowDO.method) {
                CDSSLogger.i("dorado:", "syncTopicData delete");
                operations = b(updateInfoDO.topic, dataRowDO);
                if (operations != null && !operations.isEmpty()) {
                    dbOperations.addAll(operations);
                }
            }
        }
        return dbOperations;
    }

    /**
     * Builds the operations for a MODIFY row.
     */
    private ArrayList<DbOperation> a(String topic, DataRowDO dataRowDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<DbOperation>) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/milavan/wireless/cdss/protocol/model/DataRowDO;)Ljava/util/ArrayList;", new Object[]{this, topic, dataRowDO});
        }
        // The payload must be non-empty; otherwise this warns, passes an IllegalArgumentException
        // to the exception reporter when one is set, and returns null.
        if (TextUtils.isEmpty(dataRowDO.data)) {
            String errorMsg = "Build update operation error. Param is invalid, DataRowDO.data cannot be empty. Topic is " + topic + ". UUID: " + dataRowDO.uuid;

            CDSSLogger.w("DB_SYNC_DATA", errorMsg);

            if (CDSSContext.exceptionReporter != null) {
                CDSSContext.exceptionReporter.report(new IllegalArgumentException(errorMsg));
            }
            return null;
        }
        //根据topic找config信息
        SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
        // No config, or no tables for the topic, means the row yields null.
        if (configDO == null || configDO.getDbInfoList() == null || configDO.getDbInfoList().isEmpty()) {
            CDSSLogger.w("DB_SYNC_DATA", "handleDataUpdateSync config is empty or dbinfo list is empty {}", topic);

            return null;
        }
        List<DBInfoDO> dbInfoDOList = configDO.getDbInfoList();
        // Parsed once and reused for every table in the loop.
        JSONObject dataJson = JSON.parseObject(dataRowDO.data);
        //构造操作指令
        ArrayList<DbOperation> dbOperations = new ArrayList<DbOperation>();
        for (DBInfoDO dbInfoDO : dbInfoDOList) {
            // A main table gets the whole list from buildInsertOperation, while every other table
            // gets one insert-after-delete operation, added as returned.
            if (dbInfoDO.is_main_table) {
                dbOperations.addAll(sqliteDataManager.buildInsertOperation(dbInfoDO, dataRowDO.uuid, dataJson));
            } else {
                DbOperation operation = sqliteDataManager.buildInsertAfterDeleteOperation(dbInfoDO, dataRowDO.uuid, dataJson);
                dbOperations.add(operation);
            }
        }
        return dbOperations;
    }

    /**
     * Builds the operations for a DELETE row from its uuid alone; the payload is never read, so an
     * empty data field is not checked here.
     */
    private ArrayList<DbOperation> b(String topic, DataRowDO dataRowDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<DbOperation>) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/milavan/wireless/cdss/protocol/model/DataRowDO;)Ljava/util/ArrayList;", new Object[]{this, topic, dataRowDO});
        }
        SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
        if (configDO == null || configDO.getDbInfoList() == null || configDO.getDbInfoList().isEmpty()) {
            CDSSLogger.w("DB_SYNC_DATA", "buildDeleteOperations config is empty or dbinfo list is empty {}", topic);

            return null;
        }

        ArrayList<DbOperation> dbOperations = new ArrayList<DbOperation>();
        for (DBInfoDO dbInfoDO : configDO.getDbInfoList()) {
            DbOperation operation = sqliteDataManager.buildDeleteOperation(dbInfoDO, dataRowDO.uuid);
            // Tables for which the manager returns no delete operation are skipped.
            if (operation != null) {
                dbOperations.add(operation);
            }
        }
        return dbOperations;
    }

    /**
     * Builds the operations for an ADD row. After the same payload and config checks as the modify
     * builder, every table, main or not, gets the list from buildInsertOperation.
     */
    private ArrayList<DbOperation> c(String topic, DataRowDO dataRowDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<DbOperation>) ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/milavan/wireless/cdss/protocol/model/DataRowDO;)Ljava/util/ArrayList;", new Object[]{this, topic, dataRowDO});
        }
        if (TextUtils.isEmpty(dataRowDO.data)) {
            String errorMsg = "Build insert operation error. Param is invalid, DataRowDO.data cannot be empty. Topic is " + topic + ". UUID: " + dataRowDO.uuid;

            CDSSLogger.w("DB_SYNC_DATA", errorMsg);

            if (CDSSContext.exceptionReporter != null) {
                CDSSContext.exceptionReporter.report(new IllegalArgumentException(errorMsg));
            }
            return null;
        }
        //根据topic找config信息
        SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
        if (configDO == null || configDO.getDbInfoList() == null || configDO.getDbInfoList().isEmpty()) {
            CDSSLogger.w("DB_SYNC_DATA", "handleDataAddSync config is empty or dbinfo list is empty {}", topic);

            return null;
        }
        List<DBInfoDO> dbInfoDOList = configDO.getDbInfoList();
        JSONObject dataJson = JSON.parseObject(dataRowDO.data);
        //构造操作指令
        ArrayList<DbOperation> dbOperations = new ArrayList<DbOperation>();
        for (DBInfoDO dbInfoDO : dbInfoDOList) {
            dbOperations.addAll(sqliteDataManager.buildInsertOperation(dbInfoDO, dataRowDO.uuid, dataJson));
        }
        return dbOperations;
    }

    /**
     * Builds one insert-after-delete operation for each table of the topic from an already parsed
     * JSON object and a uuid, without applying them. It returns null when the topic has no config
     * or no tables, and unlike the row builders it does no empty-data check.
     */
    public ArrayList<DbOperation> b(String topic, JSONObject data, String uuid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList<DbOperation>) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{this, topic, data, uuid});
        }
        //根据topic找config信息
        SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTopic(topic);
        if (configDO == null || configDO.getDbInfoList() == null || configDO.getDbInfoList().isEmpty()) {
            CDSSLogger.w("DB_SYNC_DATA", "handleDataAddSync config is empty or dbinfo list is empty {}", topic);

            return null;
        }
        List<DBInfoDO> dbInfoDOList = configDO.getDbInfoList();
        //构造操作指令
        ArrayList<DbOperation> dbOperations = new ArrayList<DbOperation>();
        for (DBInfoDO dbInfoDO : dbInfoDOList) {
            dbOperations.add(sqliteDataManager.buildInsertAfterDeleteOperation(dbInfoDO, uuid, data));
        }
        return dbOperations;
    }
}
