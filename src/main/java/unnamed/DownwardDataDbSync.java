/*
 * Applies one downward sync update for a topic to the local database. buildOperations walks the
 * rows of an UpdateInfoDO. For each row's method it asks the SyncDbSession for insert, update or
 * delete operations on every table in the topic's SchemaConfigDO, and all resulting operations go
 * to DbOperationExecutor as a single batch. Only when that batch succeeds is the update recorded
 * and acknowledged through SyncMonitor and the sync listener told of success. Otherwise the
 * listener gets an error and nothing is acknowledged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.monitor.sync.SyncMonitor;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;

import java.util.ArrayList;
import java.util.List;

public class DownwardDataDbSync {
    /**
     * Builds the per-table operations. This class only decides which kind to request and in what
     * order.
     */
    private SyncDbSession dbSession;

    public DownwardDataDbSync(SyncDbSession dbSession) {
        this.dbSession = dbSession;
    }

    public boolean syncTopicData(UpdateInfoDO updateInfoDO) {
        // Null when the update has no rows. applyBatch treats that as empty input and returns
        // false, so a rowless update takes the failure path and is never acknowledged.
        ArrayList<DbOperation> dbOperations = buildOperations(updateInfoDO);

        boolean result = DbOperationExecutor.applyOperations(dbOperations);
        if (result) {
            DoradoLog.info("DB", "<3> Topic {} DB operation success", updateInfoDO.topic);
            // Recording comes before acknowledging, and both happen only after the batch succeeds.
            // A failed write therefore leaves the update unacknowledged.
            SyncMonitor.getInstance().recordUpdate(updateInfoDO);
            SyncMonitor.getInstance().commitAck(updateInfoDO);
            if (CdssManager.getSyncListener() != null) {
                CdssManager.getSyncListener().onSuccess("dorado_downward_data_db_operation");
            }
        } else {
            DoradoLog.warn("DB", "<3> Topic {} DB operation failed", updateInfoDO.topic);
            if (CdssManager.getSyncListener() != null) {
                CdssManager.getSyncListener().onError("dorado_downward_data_db_operation", "DB", CdssConfig.getUserId());
            }
        }

        return result;
    }

    private ArrayList<DbOperation> buildOperations(UpdateInfoDO updateInfoDO) {
        // Stays null when childList is null or empty. Otherwise a list is returned, possibly
        // empty.
        ArrayList<DbOperation> dbOperations = null;
        List<DataRowDO> dataRowDOS = updateInfoDO.childList;
        if (dataRowDOS != null && !dataRowDOS.isEmpty()) {
            dbOperations = new ArrayList<>();
            // Row order is preserved, so all operations of one row come before those of the next.
            // A row adds nothing when its method matches none of ADD, MODIFY or DELETE, or when
            // its builder returns null or an empty list.
            for (DataRowDO dataRowDO : dataRowDOS) {
                if (DataSyncMethod.ADD.getMethod() == dataRowDO.method) {
                    ArrayList<DbOperation> data1arr = buildInsertOperations(updateInfoDO.topic, dataRowDO);
                    if (data1arr != null && !data1arr.isEmpty()) {
                        dbOperations.addAll(data1arr);
                    }
                } else if (DataSyncMethod.MODIFY.getMethod() == dataRowDO.method) {
                    ArrayList<DbOperation> data2arr = buildUpdateOperations(updateInfoDO.topic, dataRowDO);
                    if (data2arr != null && !data2arr.isEmpty()) {
                        dbOperations.addAll(data2arr);
                    }
                } else if (DataSyncMethod.DELETE.getMethod() == dataRowDO.method) {
                    ArrayList<DbOperation> data3arr = buildDeleteOperations(updateInfoDO.topic, dataRowDO);
                    if (data3arr != null && !data3arr.isEmpty()) {
                        dbOperations.addAll(data3arr);
                    }
                }
            }
        } else {
            DoradoLog.warn("DB_SYNC_DATA", "syncTopicData dataRowDOs is empty {} ", updateInfoDO.topic);
        }
        return dbOperations;
    }

    /**
     * Returns null when the payload is empty or the topic has no schema tables, and
     * buildOperations then skips the row.
     */
    private ArrayList<DbOperation> buildUpdateOperations(String topic, DataRowDO dataRowDO) {
        ArrayList<DbOperation> dataUpdateSyncResult = null;
        // An empty payload aborts only this row. It is logged and reported to appInfoProvider, and
        // null is returned.
        if (TextUtils.isEmpty(dataRowDO.data)) {
            String warn = "Build update operation error. Param is invalid, DataRowDO.data cannot be empty. Topic is "
                    + topic + ". UUID: " + dataRowDO.uuid;
            DoradoLog.warn("DB_SYNC_DATA", warn);
            if (CdssConfig.appInfoProvider != null) {
                CdssConfig.appInfoProvider.onError(new IllegalArgumentException(warn));
            }
        } else {
            SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfig(topic);
            if (schemaConfigDO == null || schemaConfigDO.getDbInfoList() == null || schemaConfigDO.getDbInfoList().isEmpty()) {
                DoradoLog.warn("DB_SYNC_DATA", "handleDataUpdateSync config is empty or dbinfo list is empty {}", topic);
            } else {
                List<DBInfoDO> dbInfoList = schemaConfigDO.getDbInfoList();
                // The payload is parsed once and shared across every table of the topic.
                // JSON.parseObject throws on malformed text, and nothing in this class catches it.
                JSONObject jsonObject = JSON.parseObject(dataRowDO.data);
                dataUpdateSyncResult = new ArrayList<>();
                for (DBInfoDO dbInfoDO : dbInfoList) {
                    // The main table gets the session's insert operations for the row. Every other
                    // table gets a single update operation built from the same JSON.
                    if (dbInfoDO.is_main_table) {
                        dataUpdateSyncResult.addAll(( dbSession.buildInsertOperations(dbInfoDO, dataRowDO.uuid, jsonObject )));
                    } else {
                        dataUpdateSyncResult.add(dbSession.buildUpdateOperation(dbInfoDO, dataRowDO.uuid, jsonObject));
                    }
                }
            }
        }
        return dataUpdateSyncResult;
    }

    /**
     * Deletes need only the uuid, so no payload check is made. A null result means the topic has
     * no schema tables.
     */
    private ArrayList<DbOperation> buildDeleteOperations(String topic, DataRowDO dataRowDO) {
        ArrayList<DbOperation> dataDeleteSyncResult = null;
        SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfig(topic);
        if (schemaConfigDO == null || schemaConfigDO.getDbInfoList() == null || schemaConfigDO.getDbInfoList().isEmpty()) {
            DoradoLog.warn("DB_SYNC_DATA", "buildDeleteOperations config is empty or dbinfo list is empty {}", topic);
        } else {
            List<DBInfoDO> dbInfoList = schemaConfigDO.getDbInfoList();
            dataDeleteSyncResult = new ArrayList<>();
            for (DBInfoDO dbInfoDO : dbInfoList) {
                 DbOperation deleteOpt = dbSession.buildDeleteOperation(dbInfoDO, dataRowDO.uuid);
                // Skips any table for which the session returns no delete operation.
                if (deleteOpt != null) {
                    dataDeleteSyncResult.add(deleteOpt);
                }
            }
        }
        return dataDeleteSyncResult;
    }

    /**
     * Returns null when the payload is empty or the topic has no schema tables.
     */
    @SuppressWarnings("MethodLength")
    private ArrayList<DbOperation> buildInsertOperations(String topic, DataRowDO dataRowDO) {
        ArrayList<DbOperation> dataAddSyncResult = null;
        if (TextUtils.isEmpty(dataRowDO.data)) {
            String error = "Build insert operation error. Param is invalid, DataRowDO.data cannot be empty. Topic is "
                    + topic + ". UUID: " + dataRowDO.uuid;
            DoradoLog.warn("DB_SYNC_DATA",error);
            if (CdssConfig.appInfoProvider != null) {
                CdssConfig.appInfoProvider.onError(new IllegalArgumentException(error));
            }
        } else {
            SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfig(topic);
            if (schemaConfigDO == null || schemaConfigDO.getDbInfoList() == null || schemaConfigDO.getDbInfoList().isEmpty()) {
                DoradoLog.warn("DB_SYNC_DATA", "handleDataAddSync config is empty or dbinfo list is empty {}", topic);
            } else {
                List<DBInfoDO> dbInfoList = schemaConfigDO.getDbInfoList();
                JSONObject jsonObject = JSON.parseObject(dataRowDO.data);
                dataAddSyncResult = new ArrayList<>();
                // Every table of the topic receives the session's insert operations, main table or
                // not, in the order of the schema's table list.
                for (DBInfoDO dbInfoDO : dbInfoList) {
                    dataAddSyncResult.addAll( dbSession.buildInsertOperations(dbInfoDO,  dataRowDO.uuid, jsonObject));
                }
            }
        }

        return dataAddSyncResult;
    }

    /**
     * For callers that already hold parsed JSON. It does no payload check, builds the same
     * per-table inserts as buildInsertOperations, and returns null when the topic has no schema
     * tables.
     */
    public ArrayList<DbOperation> buildAddOperations(String topic, JSONObject jsonObject, String uuid) {
        ArrayList<DbOperation> dataAddSyncResult = null;
        SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfig(topic);
        if (schemaConfigDO == null || schemaConfigDO.getDbInfoList() == null || schemaConfigDO.getDbInfoList().isEmpty()) {
            DoradoLog.warn("DB_SYNC_DATA", "handleDataAddSync config is empty or dbinfo list is empty {}", topic);
        } else {
            List<DBInfoDO> dbInfoList = schemaConfigDO.getDbInfoList();
            dataAddSyncResult = new ArrayList<>();
            for (DBInfoDO dbInfoDO : dbInfoList) {
                dataAddSyncResult.addAll( dbSession.buildInsertOperations(dbInfoDO,  uuid, jsonObject));
            }
        }
        return dataAddSyncResult;
    }
}
