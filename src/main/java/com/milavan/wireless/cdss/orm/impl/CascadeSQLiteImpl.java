/*
 * Stores entity objects and JSON data in SQLite and loads them back. Entities are written with
 * insert-or-replace inside a transaction, and their one-to-one and one-to-many mapped objects are
 * stamped with the parent's uuid and user id and stored in their own tables. JSON described by a
 * DBMappingProtocol is saved and deleted as batches of DbOperation applied through DbResolver.
 * Queries fill entities or JSON objects from rows, then attach related rows fetched by uuid in IN
 * batches of up to 999. The sync variants change the local rows first, then register an
 * UpwardCallback with DownwardSync and push a DataRowDO to SyncFacade; the server result later
 * arrives through that callback.
 */
package com.milavan.wireless.cdss.orm.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.core.facade.UpwardCallback;
import com.milavan.wireless.cdss.db.DbOperation;
import com.milavan.wireless.cdss.db.DbResolver;
import com.milavan.wireless.cdss.db.SchemaContext;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.Transaction;
import com.milavan.wireless.cdss.module.db.TransactionExecutor;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.SyncCallback;
import com.milavan.wireless.cdss.orm.assit.Checker;
import com.milavan.wireless.cdss.orm.assit.Querier;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.cdss.orm.assit.SQLBuilder;
import com.milavan.wireless.cdss.orm.assit.SQLStatement;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;
import com.milavan.wireless.cdss.orm.db.TableManager;
import com.milavan.wireless.cdss.orm.model.DBMappingProtocol;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.MapProperty;
import com.milavan.wireless.cdss.orm.util.ClassUtil;
import com.milavan.wireless.cdss.orm.util.DataUtil;
import com.milavan.wireless.cdss.orm.util.FieldUtil;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The constructor is private, so instances come only from create(). The methods that touch the
 * database wrap that work in acquireReference and releaseReference, with the release in a finally
 * block.
 */
public class CascadeSQLiteImpl extends CDSSOrm {

    private static final String TAG = CascadeSQLiteImpl.class.getSimpleName();

    /**
     * Key added to every JSON row returned by query(DBMappingProtocol, String), naming the table
     * the row came from.
     */
    private static final String tableNameKey = "tableName";
    /**
     * Number of uuids per related-row batch. For example, 2500 parent uuids give batches of 999,
     * 999 and 502.
     */
    private static final int batchSize = 999;

    private CascadeSQLiteImpl() {
    }

    /**
     * Each call builds a new instance. The synchronized modifier only makes calls run one at a
     * time.
     */
    public static synchronized CDSSOrm create() {
        return new CascadeSQLiteImpl();
    }

    /************************************************ Save ************************************************/

    @Override
    public void saveAndSync(final Object obj, final SyncCallback syncCallback) {
        EntityTable entityTable = TableManager.getTableByObject(obj);

        // Without a schema config for the entity's table, nothing is written locally or uploaded,
        // and the callback is never called.
        final SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTable(entityTable.name);
        if (null == configDO) {
            CDSSLogger.w(TAG, "saveAndSync cant find config");
            return;
        }
        try {
            Object uuidProperties = FieldUtil.getPropertyValue(entityTable.getUUIDProperty(), obj);
            final String uuid = uuidProperties == null ? "" : uuidProperties.toString();
            // When the object already has a uuid, its rows in the main and mapped tables are
            // deleted first, outside the later insert transaction, and the save is synced as
            // MODIFY. Otherwise it is synced as ADD.
            if (!TextUtils.isEmpty(uuid)) {
                this.delete(uuid, obj.getClass());
                handleSaveSync(DataSyncMethod.MODIFY, obj, uuid, entityTable, configDO, syncCallback);
            } else {
                handleSaveSync(DataSyncMethod.ADD, obj, uuid, entityTable, configDO, syncCallback);
            }
        } catch (Exception e) {
            // Failures while reading the uuid or saving are only logged. syncCallback is not told.
            CDSSLogger.e(TAG, "saveAndSync exception", e);
        }
    }

    @Override
    public boolean save(DBMappingProtocol dbMappingProtocol, JSON data) {
        return saveJson(dbMappingProtocol, data);
    }

    /**
     * Handles either a single JSONObject or the JSONObject elements of a JSONArray, skipping
     * elements of other types. All operations are applied as one batch. The two table counts feed
     * only the log line and do not affect the result.
     */
    private boolean saveJson(DBMappingProtocol dbMappingProtocol, JSON data) {
        acquireReference();
        try {
            ArrayList<DbOperation> operations = new ArrayList<>();
            if (data instanceof JSONObject) {
                collectSaveOperations(operations, dbMappingProtocol, (JSONObject) data);
            } else if (data instanceof JSONArray) {
                for (Object element : (JSONArray) data) {
                    if (element instanceof JSONObject) {
                        collectSaveOperations(operations, dbMappingProtocol, (JSONObject) element);
                    }
                }
            }
            Database db = DatabaseProvider.getDatabase();
            boolean result = DbResolver.applyBatchSafely(db, operations);
            long rowCount = DbResolver.queryCount(db, "package_list_v2_package_item", null, null);
            long subRowCount = DbResolver.queryCount(db, "package_list_v2_package_biz_tag", null, null);
            CDSSLogger.i(TAG, "DORADO: saveToLocal 数据库操作执行后：当前item子表数据：" + rowCount + ",biztag子表数据：" + subRowCount);
            return result;
        } finally {
            releaseReference();
        }
    }

    private void collectSaveOperations(ArrayList<DbOperation> operations, DBMappingProtocol dbMappingProtocol, JSONObject jsonObject) {
        // The operations come from the schema context's processor, which receives the topic, the
        // object and the object's dorado_uuid value.
        operations.addAll(SchemaContext.getInstance().dataSyncProcessor.b(dbMappingProtocol.getTopicName(), jsonObject, jsonObject.getString("dorado_uuid")));
    }

    private void handleSaveSync(final DataSyncMethod dataSyncMethod, final Object obj,
                                final String uuid, EntityTable entityTable,
                                final SchemaConfigDO configDO, final SyncCallback syncCallback) {
        // ADD entities get a temporary uuid: "m" followed by a random UUID's hex digits.
        // Without it insertRecord returns -1 for a null uuid field and nothing would be saved or
        // uploaded. The uuid variable itself stays empty, so the callback and the uploaded row
        // carry an empty uuid.
        if (TextUtils.isEmpty(uuid)) {
            final String tempUuid = "m" + UUID.randomUUID().toString().replace("-", "");
            try {
                FieldUtil.setFieldValue(entityTable.getUUIDProperty().field, obj, tempUuid);
            } catch (Exception e) {
                CDSSLogger.e(TAG, "handleSaveSync exception", e);
                return;
            }
        }
        // A non-positive id means the insert failed or was rejected. In that case no callback is
        // registered, no row is pushed and syncCallback is never called.
        final long localId = insertWithTransaction(obj);
        if (localId > 0) {
            // The JSON is taken after the temporary uuid was written to the object, so for ADD it
            // reflects that value rather than the empty uuid sent in rowDO.uuid.
            final String data = JSONObject.toJSONString(obj);
            // The callback is registered before the row is pushed. It reports the local id, the
            // uuid captured here (empty for ADD) and the topic.
            DownwardSync.setUpwardCallback(new UpwardCallback() {
                @Override
                public void onCallback(UpwardRequestResponseDataRow value) {
                    try {
                        // For MODIFY the server result is only relayed to syncCallback. The local
                        // rows were already replaced before the upload.
                        if (dataSyncMethod == DataSyncMethod.MODIFY) {
                            CDSSLogger.i(TAG, "Modify handleSaveSync remote sync result  uuid:{} ,result:{}",
                                    new Object[]{value.uuid, value.isSuccess});
                            if (syncCallback != null) {
                                if (value.isSuccess) {
                                    syncCallback.onSuccess(value.uuid);
                                } else {
                                    syncCallback.onFail(value.errorCode, value.errorMsg);
                                }
                            }
                        }

                        if (dataSyncMethod == DataSyncMethod.ADD) {
                            CDSSLogger.i(TAG, "Add handleSaveSync remote sync result {} ,result:{}",
                                    new Object[]{value.uuid, value.isSuccess});
                            // On success the server uuid replaces the temporary one on the object,
                            // the row is written again and the rows under the temporary uuid are
                            // deleted.
                            if (value.isSuccess) {
                                // Reading the temporary uuid before overwriting it lets the stale
                                // rows be found after the object is written again under the server
                                // uuid.
                                Object tempUuidValue = FieldUtil.getFieldValue(entityTable.getUUIDProperty().field, obj);
                                FieldUtil.setFieldValue(entityTable.getUUIDProperty().field, obj, value.uuid);
                                // Writing again also re-stamps mapped objects with the server uuid
                                // through handleMapping. The old rows are deleted only if this
                                // write succeeded and the server uuid differs, so if the server
                                // returns the same uuid the fresh rows are not removed.
                                if (insertWithTransaction(obj) > 0 && tempUuidValue != null
                                        && !tempUuidValue.toString().equals(value.uuid)) {
                                    delete(tempUuidValue.toString(), obj.getClass());
                                }

                                if (syncCallback != null) {
                                    syncCallback.onSuccess(value.uuid);
                                }
                            } else {
                                if (syncCallback != null) {
                                    syncCallback.onFail(value.errorCode, value.errorMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        CDSSLogger.e(TAG, "saveAndSync", e);
                    }
                }

                @Override
                public String getLocalId() {
                    return localId + "";
                }

                @Override
                public String getUUid() {
                    return uuid;
                }

                @Override
                public String getTopic() {
                    return configDO.getTopic();
                }
            });

            // The pushed row carries the same local id, method and uuid that the callback reports.
            DataRowDO rowDO = new DataRowDO();
            rowDO.data = data;
            rowDO.localId = localId + "";
            rowDO.method = dataSyncMethod.getMethod();
            rowDO.uuid = uuid;
            // The third argument is the current time in milliseconds, as a string.
            SyncFacade.pushDataRow(configDO.getTopic(), rowDO, System.currentTimeMillis() + "");
        }
    }

    private long insertWithTransaction(final Object obj) {
        acquireReference();
        try {
            // A one-element array carries the row id out of the anonymous Transaction. It stays -1
            // unless insertRecord returns normally.
            final long[] insert = {-1};
            final Database db = DatabaseProvider.getDatabase();
            new TransactionExecutor().runInTransaction(db, new Transaction() {
                @Override
                public void execute(DatabaseAdapter db) throws SQLException {
                    runInsert((Database) db);
                }

                public void runInsert(Database database) throws SQLException {
                    long rowID = -1;
                    try {
                        // Uses the enclosing db variable, so the insert and the mapped-object
                        // writes in insertRecord go through the same Database the transaction was
                        // started on.
                        rowID = insertRecord(obj, db);
                    } catch (Exception e) {
                        // The failure is reported when a reporter is set, then rethrown as
                        // SQLException so the transaction sees the insert as failed.
                        if (CDSSContext.exceptionReporter != null) {
                            CDSSContext.exceptionReporter.report(new SQLException(e));
                        }
                        throw new SQLException(e);
                    }
                    insert[0] = rowID;
                }
            });

            return insert[0];
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns -1 without writing when the uuid field is null. Otherwise it writes the row, takes
     * the key value as the id when it parses as a long, and saves the mapped objects. For example,
     * a key of 42 returns 42, while a key of "abc" logs a warning and falls back to the last
     * insert id.
     */
    private long insertRecord(final Object obj, final Database db) throws Exception {
        EntityTable entityMapping = TableManager.getTableByObject(obj);

        Object uuidProperty = FieldUtil.getFieldValue(entityMapping.getUUIDProperty().field, obj);
        if (uuidProperty == null) {
            return -1;
        }

        long rowID = -1;
        db.executeInsertOrReplace(entityMapping.name, SQLBuilder.buildContentValues(obj));

        Object idValue = FieldUtil.getPropertyValue(entityMapping.key, obj);
        if (idValue != null) {
            try {
                rowID = Long.parseLong(String.valueOf(idValue));
            } catch (NumberFormatException e) {
                CDSSLogger.w("DB", "The key type of table " + entityMapping.name + " is not Long");
            }
        }

        // A missing, zero, negative or non-numeric key falls back to the table's last inserted row
        // id.
        if (rowID <= 0) {
            rowID = DbResolver.queryLastInsertId(db, entityMapping.name);
        }

        // Mapped objects are written after the parent row and on the same db, so they share its
        // transaction.
        handleMapping(uuidProperty, obj, db);
        return rowID;
    }

    /************************************************ Query ************************************************/

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        // The builder has no conditions, so every row of the class's table is returned with its
        // relations loaded.
        QueryBuilder qb = new QueryBuilder(claxx);
        return queryWithBuilder(claxx, qb);
    }

    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        return queryWithBuilder(claxx, qb);
    }

    @Override
    public <T> T queryByUUID(long uuid, Class<T> claxx) {
        return queryByUUID(String.valueOf(uuid), claxx);
    }

    @Override
    public <T> T queryByUUID(String uuid, Class<T> claxx) {
        EntityTable entityTable = TableManager.getTableByClass(claxx);
        // Matches the uuid column exactly and returns the first row, or null. Because
        // queryWithBuilder returns an empty list when the table is missing or a query fails, those
        // cases also give null.
        QueryBuilder<T> qb = new QueryBuilder<>(claxx).whereEquals(entityTable.getUUIDProperty().column, String.valueOf(uuid));
        ArrayList<T> result = queryWithBuilder(claxx, qb);
        if (!Checker.isEmpty(result)) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public <T> long queryCount(Class<T> claxx) {
        QueryBuilder qb = new QueryBuilder(claxx);
        return queryCount(qb);
    }

    /**
     * Returns -1 when the table has not been created or the count throws. Without a WhereBuilder,
     * the whole table is counted.
     */
    @Override
    public long queryCount(QueryBuilder qb) {
        acquireReference();
        try {
            if (!TableManager.isTableCreated(qb.getTableName())) {
                return -1;
            }
            Database database = DatabaseProvider.getDatabase();
            WhereBuilder builder = qb.getWhereBuilder();

            if (builder == null) {
                return DbResolver.queryCount(database, qb.getTableName(), null, null);
            }

            return DbResolver.queryCount(database, qb.getTableName(), builder.getWhereClause(), builder.getWhereArgs());
        } catch (Exception e) {
            CDSSLogger.e(TAG, "queryCount exception:", e);
        } finally {
            releaseReference();
        }
        return -1;
    }

    /** Rows of the mapping's table that match the clause (as query gives it), -1 on failure. */
    @Override
    public long queryCount(DBMappingProtocol dbMappingProtocol, String whereSQL) {
        JSONArray rows = query(dbMappingProtocol, whereSQL);
        return rows == null ? -1 : rows.size();
    }

    @Override
    public JSONArray query(DBMappingProtocol dbMappingProtocol, String whereSQL) {
        acquireReference();
        final JSONArray result = new JSONArray();
        try {
            if (!TableManager.isTableCreated(dbMappingProtocol.getTableName())) {
                return result;
            }
            Database database = DatabaseProvider.getDatabase();

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM ").append(dbMappingProtocol.getTableName());
            if (!TextUtils.isEmpty(whereSQL)) {
                // whereSQL is appended verbatim after the table name, so it must be a complete
                // clause such as "WHERE ...".
                sb.append(" ").append(whereSQL);
            }
            String sql = sb.toString();

            Querier.query(database, new SQLStatement(sql, null), new Querier.CursorParser() {
                @Override
                public void parseRow(Database database, DataSet cursor) throws Exception {
                    // Rows are kept only when a current user id is set and equals the row's
                    // DORADO_USER_ID. With no user set, the result is always empty.
                    if (TextUtils.isEmpty(CDSSContext.getCurrentUserId())) {
                        return;
                    }
                    if (!CDSSContext.getCurrentUserId().equals(cursor.getString(cursor.getColumnIndex("DORADO_USER_ID")))) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    // tableName is put in first, so a mapped property with the same name, written
                    // by injectDataToObject, would replace it.
                    jsonObject.put(tableNameKey, dbMappingProtocol.getTableName());
                    DataUtil.injectDataToObject(cursor, jsonObject, dbMappingProtocol);
                    result.add(jsonObject);
                }
            });
            if (result.size() <= 0) {
                return result;
            }
            Map<String, DBMappingProtocol> propertySubDOMap = dbMappingProtocol.getPropertySubDOMap();
            if (propertySubDOMap != null && propertySubDOMap.size() > 0) {
                // Parents are indexed by dorado_uuid for attaching sub-items. This map is read
                // from worker threads. ConcurrentHashMap rejects null keys, so a row without
                // dorado_uuid throws here and the rows are returned without sub-items. When rows
                // share a uuid, only the last one is indexed.
                Map<String, JSONObject> uuidMap = new ConcurrentHashMap<>();
                for (JSONObject json : (Iterable<JSONObject>) (Iterable) result) {
                    uuidMap.put(json.getString("dorado_uuid"), json);
                }

                String[] uuidList = uuidMap.keySet().toArray(new String[]{});
                // Ceiling division. For example, 1000 uuids give 1 + 1 = 2 batches: 999 uuids,
                // then 1000 − 999 = 1.
                int count = uuidList.length / batchSize + (uuidList.length % batchSize == 0 ? 0 : 1);
                for (int i = 0; i < count; i++) {
                    String[] currentUuidList = new String[(i + 1) * batchSize > uuidList.length ? uuidList.length - i * batchSize : batchSize];
                    System.arraycopy(uuidList, i * batchSize, currentUuidList, 0, currentUuidList.length);
                    querySubItemsBatch(propertySubDOMap, uuidMap, currentUuidList);
                }
            }
        } catch (Exception e) {
            CDSSLogger.e(TAG, "DORADO:checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return result;
    }

    /**
     * Puts the uuids into the statement as quoted literals, doubling any single quote, so a'b
     * becomes 'a''b'. It starts one task per sub mapping and waits for them. After the 5-second
     * limit it returns even if tasks are still running, so sub-items may be attached later or be
     * missing from the result the caller sees.
     */
    private void querySubItemsBatch(Map<String, DBMappingProtocol> propertySubDOMap, Map<String, JSONObject> uuidMap, String[] uuidBatch) {
        StringBuilder sbProtocolArray = new StringBuilder();
        for (int i = 0; i < uuidBatch.length; i++) {
            // quoted SQL literal with escaped single quotes
            sbProtocolArray.append("'").append(uuidBatch[i].replace("'", "''")).append("'");

            if (i < uuidBatch.length - 1) {
                sbProtocolArray.append(",");
            }
        }
        String whereSQL = "WHERE DORADO_UUID IN (" + sbProtocolArray.toString() + ")";

        // One count per sub mapping. Each task counts down in its finally block, so a failing task
        // does not keep the wait going until the timeout.
        final CountDownLatch countDownLatch = new CountDownLatch(propertySubDOMap.size());

        for (final String key : propertySubDOMap.keySet()) {
            DoradoExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        attachSubItems(key, propertySubDOMap, uuidMap, whereSQL);
                    } catch (Throwable e) {
                        CDSSLogger.e(TAG, "querySub execute exception:", e);
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
        }
        try {
            // The boolean from await is ignored, so a timeout is not reported.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CDSSLogger.e(TAG, "querySub countDownLatch await interrupted:", e);
        }
    }

    private void attachSubItems(String propertyName, Map<String, DBMappingProtocol> propertySubDOMap, Map<String, JSONObject> uuidMap, String whereSQL) {
        DBMappingProtocol subDbMappingProtocol = propertySubDOMap.get(propertyName);
        // Calls query recursively, so nested sub mappings are loaded as well and the same user
        // filter applies to the sub rows.
        JSONArray subResult = query(subDbMappingProtocol, whereSQL);
        if (subResult == null || subResult.size() <= 0) {
            return;
        }
        if (subDbMappingProtocol == null) {
            return;
        }
        for (JSONObject subJson : (Iterable<JSONObject>) (Iterable) subResult) {
            JSONObject json = uuidMap.get(subJson.getString("dorado_uuid"));
            // A sub row whose uuid matches no parent ends the loop, so the sub rows after it in
            // this result are not attached.
            if (json == null) {
                return;
            }
            // Tasks for different properties may update the same parent JSONObject at the same
            // time, so each update locks this instance.
            synchronized (this) {
                // In array mode every matching sub row is appended. Otherwise each sub row
                // overwrites the property, and the last one wins.
                if (subDbMappingProtocol.isArrayAsSubItem()) {
                    JSONArray array = (JSONArray) json.get(propertyName);
                    if (array == null) {
                        array = new JSONArray();
                        json.put(propertyName, array);
                    }
                    array.add(subJson);
                } else {
                    json.put(propertyName, subJson);
                }
            }
        }
    }

    /************************************************ Delete ************************************************/

    @Override
    public int delete(String uuid, Class clazz) {
        acquireReference();
        try {
            Database database = DatabaseProvider.getDatabase();
            EntityTable entityTable = TableManager.getTableByClass(clazz);
            if (!TableManager.isTableCreated(entityTable.name)) {
                return -1;
            }
            ArrayList<DbOperation> operations = new ArrayList<>();
            operations.add(SQLBuilder.buildUuidQuery(uuid, entityTable));

            if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                for (MapProperty mp : entityTable.mappingList) {
                    if (mp.isToOne() || mp.isToMany()) {
                        // Mapped tables that were never created are skipped, so the batch does not
                        // target missing tables.
                        EntityTable t = TableManager.buildTable(mappedClass(mp), false);
                        if (TableManager.isTableCreated(t.name)) {
                            operations.add(SQLBuilder.buildUuidQuery(uuid, t));
                        }
                    }
                }
            }
            return !DbResolver.applyBatchSafely(database, operations) ? -1 : 1;
        } finally {
            releaseReference();
        }
    }

    @Deprecated
    @Override
    public int delete(Object idOrUuid) {
        return deleteByUUID(idOrUuid);
    }

    @Deprecated
    @Override
    public int deleteByUUID(Object uuid) {
        // The argument is the entity object itself. Its uuid field is read and passed to
        // delete(String, Class). A null or unreadable uuid returns -1.
        EntityTable entityMapping = TableManager.getTableByClass(uuid.getClass());
        String uuidValue = null;
        try {
            Object value = FieldUtil.getFieldValue(entityMapping.getUUIDProperty().field, uuid);
            uuidValue = value == null ? null : String.valueOf(value);
        } catch (IllegalAccessException e) {
            CDSSLogger.e(TAG, "delete by UUID exception:", e);
        }
        if (TextUtils.isEmpty(uuidValue)) {
            return -1;
        }
        return delete(uuidValue, uuid.getClass());
    }

    @Override
    public int delete(WhereBuilder wb) {
        acquireReference();
        try {
            EntityTable entityTable = TableManager.getTableByClass(wb.getTableClass());
            // Finds the matching entities first, selecting only the key and uuid columns, so that
            // their related rows can be deleted by uuid as well.
            List list = query(QueryBuilder.create(wb.getTableClass()).
                    columns(new String[]{entityTable.key.column, entityTable.getUUIDProperty().column}).
                    where(wb));
            ArrayList<DbOperation> operations = new ArrayList<>();
            for (Object item : list) {
                if (TableManager.isTableCreated(entityTable.name)) {
                    String uuidProperty = String.valueOf(FieldUtil.getFieldValue(entityTable.getUUIDProperty().field, item));
                    StringBuilder where = new StringBuilder();
                    where.append(entityTable.getUUIDProperty().column).append("=?");
                    operations.add(DbOperation.delete(entityTable.name)
                            .withSelection(where.toString(), new String[]{uuidProperty})
                            .build());
                    if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                        for (MapProperty mp : entityTable.mappingList) {
                            if (mp.isToOne() || mp.isToMany()) {
                                EntityTable t = TableManager.getTableByClass(mappedClass(mp));

                                if (TableManager.isTableCreated(t.name)) {
                                    operations.add(DbOperation.delete(t.name)
                                            .withSelection(where.toString(), new String[]{uuidProperty})
                                            .build());

                                }
                            }
                        }
                    }
                }
            }
            // Returns 1 if the batch applied, and -1 on failure or exception.
            return DbResolver.applyBatchSafely(DatabaseProvider.getDatabase(), operations) ? 1 : -1;
        } catch (Exception e) {
            CDSSLogger.e(TAG, "delete where exception:", e);
        } finally {
            releaseReference();
        }
        return -1;
    }

    @Override
    public int deleteAndSync(final Object obj, final SyncCallback syncCallback) {
        // Needs a schema config and a non-empty uuid, otherwise it returns -1 before deleting
        // anything.
        EntityTable entityTable = TableManager.getTableByObject(obj);
        final SchemaConfigDO configDO = TopicManager.getInstance().getSchemaConfigByTable(entityTable.name);
        if (null == configDO) {
            CDSSLogger.w(TAG, "deleteAndSync cant find config");
            return -1;
        }
        try {
            Object uuidValue = FieldUtil.getPropertyValue(entityTable.getUUIDProperty(), obj);
            final String uuid = uuidValue == null ? "" : uuidValue.toString();
            if (TextUtils.isEmpty(uuid)) {
                CDSSLogger.i(TAG, "deleteAndSync not uuid");
                return -1;
            }

            // The key field is read directly. It becomes the local id of the upload, and the
            // upload happens only when the key is non-empty.
            Object keyValue = FieldUtil.getFieldValue(entityTable.key.field, obj);
            final String idKey = keyValue == null ? "" : keyValue.toString();
            // The local delete always runs first. The returned value is this local result,
            // whatever the later sync outcome.
            int deleted = this.delete(uuid, obj.getClass());
            if (!TextUtils.isEmpty(idKey)) {
                // The JSON is taken from the in-memory object after its rows were deleted, so the
                // uploaded data still holds its last field values.
                final String data = JSONObject.toJSONString(obj);

                DownwardSync.setUpwardCallback(new UpwardCallback() {
                    @Override
                    public void onCallback(UpwardRequestResponseDataRow value) {
                        try {
                            CDSSLogger.i(TAG, "deleteAndSyncremote sync result  uuid:{} ,result:{}",
                                    new Object[]{value.uuid, value.isSuccess});
                            if (syncCallback != null) {
                                if (value.isSuccess) {
                                    syncCallback.onSuccess(value.uuid);
                                } else {
                                    syncCallback.onFail(value.errorCode, value.errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            CDSSLogger.e(TAG, "deleteAndSync", e);
                        }
                    }

                    @Override
                    public String getLocalId() {
                        return idKey;
                    }

                    @Override
                    public String getUUid() {
                        return uuid;
                    }

                    @Override
                    public String getTopic() {
                        return configDO.getTopic();
                    }
                });

                DataRowDO rowDO = new DataRowDO();
                rowDO.data = data;
                rowDO.localId = idKey;
                rowDO.method = DataSyncMethod.DELETE.getMethod();
                rowDO.uuid = uuid;
                SyncFacade.pushDataRow(configDO.getTopic(), rowDO, System.currentTimeMillis() + "");
            }
            return deleted;
        } catch (Exception e) {
            CDSSLogger.e(TAG, "saveAndSync exception", e);
        }
        return -1;
    }

    @Override
    public boolean delete(DBMappingProtocol dbMappingProtocol, JSON data) {
        return deleteJson(dbMappingProtocol, data);
    }

    /**
     * Each object is reduced to its dorado_uuid before conditions are built. If any object lacks a
     * uuid, the call returns false before anything is applied, so none of the batch is deleted.
     */
    private boolean deleteJson(DBMappingProtocol dbMappingProtocol, JSON data) {
        acquireReference();
        try {
            Database database = DatabaseProvider.getDatabase();
            ArrayList<DbOperation> operations = new ArrayList<>();

            if (data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) data;
                jsonObject = extractUuidObject(jsonObject);
                if (jsonObject == null) {
                    return false;
                }
                collectDeleteOperations(operations, dbMappingProtocol, jsonObject);
            } else if (data instanceof JSONArray) {
                for (Object element : (JSONArray) data) {
                    if (element instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) element;
                        jsonObject = extractUuidObject(jsonObject);
                        if (jsonObject == null) {
                            return false;
                        }
                        collectDeleteOperations(operations, dbMappingProtocol, jsonObject);
                    }
                }
            }
            return DbResolver.applyBatchSafely(database, operations);
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns a new object holding only dorado_uuid, or null when it is missing or empty. The
     * caller's JSON is left unchanged.
     */
    private JSONObject extractUuidObject(JSONObject jsonObject) {
        String uuid = jsonObject.getString("dorado_uuid");
        if (TextUtils.isEmpty(uuid)) {
            CDSSLogger.i(TAG, "JSON数据没有传入dorado_uuid");
            return null;
        }
        jsonObject = new JSONObject();
        jsonObject.put("dorado_uuid", uuid);
        return jsonObject;
    }

    /**
     * Builds an AND-joined condition from the JSON properties that map to columns, skipping
     * sub-mapping properties and empty columns or values. It then recurses into each sub mapping
     * with only the dorado_uuid. For example, if dorado_uuid maps to column C, the clause is "C=?
     * " with args [u1]. When no property maps, an empty selection is passed.
     */
    private void collectDeleteOperations(ArrayList<DbOperation> operations, DBMappingProtocol dbMappingProtocol, JSONObject jsonObject) {
        Map<String, String> propertyColumnMap = dbMappingProtocol.getPropertyColumnMap();
        Map<String, DBMappingProtocol> propertySubDOMap = dbMappingProtocol.getPropertySubDOMap();
        if (propertyColumnMap != null && propertyColumnMap.size() > 0) {
            StringBuilder whereClause = new StringBuilder();
            List<String> whereArgs = new ArrayList<>();
            int deleteCondCount = 0;
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                String property = entry.getKey();
                if (propertySubDOMap != null && propertySubDOMap.containsKey(property)) {
                    continue;
                }
                String column = propertyColumnMap.get(property);
                String value = entry.getValue().toString();
                if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)) {
                    if (deleteCondCount != 0) {
                        whereClause.append(" AND ");
                    }
                    whereClause.append(column).append("=? ");
                    whereArgs.add(value);
                    deleteCondCount++;
                }
            }

            String tableName = dbMappingProtocol.getTableName();
            String whereSQL = whereClause.toString();
            CDSSLogger.i(TAG, String.format("delete from %1$s, where clause: %2$s, args: %3$s",
                    tableName,
                    whereSQL,
                    TextUtils.join(",", whereArgs)));
            operations.add(DbOperation.delete(tableName)
                    .withSelection(whereSQL, whereArgs.toArray(new String[]{}))
                    .build());
        } else {
            CDSSLogger.i(TAG, "DBMappingProtocol没有property和column映射");
        }

        if (propertySubDOMap != null && propertySubDOMap.size() > 0) {
            for (Map.Entry<String, DBMappingProtocol> entry : propertySubDOMap.entrySet()) {
                DBMappingProtocol subDBMappingProtocol = entry.getValue();

                JSONObject subJsonObject = new JSONObject();
                // Child rows are matched by the parent's dorado_uuid, which handleMapping-style
                // saves give to every mapped row.
                subJsonObject.put("dorado_uuid", jsonObject.get("dorado_uuid"));
                collectDeleteOperations(operations, subDBMappingProtocol, subJsonObject);
            }
        }
    }

    /************************************************ Common Method ************************************************/

    /**
     * 查询对象，并加载一对一、一对多关联
     */
    private <T> ArrayList<T> queryWithBuilder(final Class<T> claxx, QueryBuilder qb) {
        acquireReference();
        final ArrayList<T> result = new ArrayList<T>();
        try {
            // Builds a new instance for every row and indexes it by uuid, then loads each to-one
            // and to-many mapping. An exception, including one from a relation loader, is logged,
            // and the rows built so far are returned.
            final EntityTable entityTable = TableManager.buildTable(claxx, false);
            if (!TableManager.isTableCreated(entityTable.name)) {
                return result;
            }
            final Database database = DatabaseProvider.getDatabase();
            final HashMap<String, Object> uuidMap = new HashMap<String, Object>();
            Querier.query(database, qb.createStatement(), new Querier.CursorParser() {
                @Override
                public void parseRow(Database database, DataSet cursor) throws Exception {
                    T t = ClassUtil.createInstance(claxx);
                    DataUtil.injectDataToObject(cursor, t, entityTable);
                    result.add(t);
                    // The uuid property must hold a String. When rows share a uuid, only the last
                    // instance is indexed and receives relation values.
                    String uuid = (String) FieldUtil.getPropertyValue(entityTable.getUUIDProperty(), t);
                    uuidMap.put(uuid, t);
                }
            });

            if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                for (MapProperty mp : entityTable.mappingList) {
                    if (mp.isToOne()) {
                        loadToOneRelation(uuidMap, mp.field, database);
                    } else if (mp.isToMany()) {
                        loadToManyRelation(uuidMap, mp.field, database);
                    }
                }
            }
        } catch (Exception e) {
            CDSSLogger.e(TAG, "checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return result;
    }

    /**
     * Fetches related rows in batches of at most 999 uuids and sets each one on the parent with
     * the same uuid. Parents without a related row keep their current field value.
     */
    private void loadToOneRelation(HashMap<String, Object> uuidMap, Field f, Database database) throws IllegalAccessException, InstantiationException {
        Class cl = f.getType();
        EntityTable entityTable = TableManager.getTableByClass(cl);
        if (!TableManager.isTableCreated(entityTable.name)) {
            return;
        }

        String[] uuidList = uuidMap.keySet().toArray(new String[]{});
        int count = uuidList.length / batchSize + (uuidList.length % batchSize == 0 ? 0 : 1);
        for (int i = 0; i < count; i++) {
            String[] currentUuidList = new String[(i + 1) * batchSize > uuidList.length ? uuidList.length - i * batchSize : batchSize];
            System.arraycopy(uuidList, i * batchSize, currentUuidList, 0, currentUuidList.length);
            List l = SQLBuilder.buildInQuery(entityTable, currentUuidList)
                    .query(database, entityTable.claxx);
            for (Object obj : l) {
                Object uuid = FieldUtil.getPropertyValue(entityTable.getUUIDProperty(), obj);
                FieldUtil.setFieldValue(f, uuidMap.get((String) uuid), obj);
            }
        }
    }

    private void loadToManyRelation(HashMap<String, Object> uuidMap, Field f, Database database) throws IllegalAccessException, InstantiationException {
        Class claxx = null;
        // The element class comes from the collection's generic type or the array's component
        // type. Any other field type is rejected.
        if (Collection.class.isAssignableFrom(f.getType())) {
            claxx = FieldUtil.getGenericType(f);
        } else if (f.getType().isArray()) {
            claxx = FieldUtil.getComponentType(f);
        } else {
            // queryWithBuilder catches this exception, so the query returns its rows without this
            // relation or any later ones.
            throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
        }
        EntityTable entityTable = TableManager.getTableByClass(claxx);
        if (!TableManager.isTableCreated(entityTable.name)) {
            return;
        }

        String[] uuidList = uuidMap.keySet().toArray(new String[]{});
        int count = uuidList.length / batchSize + (uuidList.length % batchSize == 0 ? 0 : 1);
        for (int i = 0; i < count; i++) {
            String[] currentUuidList = new String[(i + 1) * batchSize > uuidList.length ? uuidList.length - i * batchSize : batchSize];
            System.arraycopy(uuidList, i * batchSize, currentUuidList, 0, currentUuidList.length);
            List l = SQLBuilder.buildInQuery(entityTable, currentUuidList)
                    .query(database, entityTable.claxx);
            // Related rows are grouped per uuid, each group in a new instance of the field's
            // collection type.
            HashMap<String, Collection<Object>> propertiesMap = new HashMap<>();
            for (Object obj : l) {
                String uuid = (String) FieldUtil.getPropertyValue(entityTable.getUUIDProperty(), obj);
                if (propertiesMap.containsKey(uuid)) {
                    propertiesMap.get(uuid).add(obj);
                } else {
                    Collection<Object> collection = (Collection<Object>) ClassUtil.newInstanceForField(f);
                    collection.add(obj);
                    propertiesMap.put(uuid, collection);
                }
            }
            if (Collection.class.isAssignableFrom(f.getType())) {
                // Every parent in the batch is assigned, so a parent with no related rows gets
                // null in this field.
                for (String uuid : currentUuidList) {
                    FieldUtil.setFieldValue(f, uuidMap.get(uuid), propertiesMap.get(uuid));
                }
            } else if (f.getType().isArray()) {
                for (String uuid : currentUuidList) {
                    // For array fields the group is converted with toArray, which yields an
                    // Object[].
                    FieldUtil.setFieldValue(f, uuidMap.get(uuid), propertiesMap.get(uuid) == null ? null : propertiesMap.get(uuid).toArray());
                }
            } else {
                throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
            }
        }
    }

    /**
     * 保存映射表对象
     */
    private void handleMapping(Object uuidValue, Object idValue, Database db) throws Exception {
        // Reads the entity's uuid, key and user id. When the uuid is null, the key is used in its
        // place. Each mapped object, including every collection or array element, gets this uuid
        // and user id before being written with insert-or-replace. This shared uuid is what the
        // uuid-based queries and deletes rely on.
        EntityTable entityTable = TableManager.getTableByObject(idValue);
        Object uuid = FieldUtil.getFieldValue(entityTable.getUUIDProperty().field, idValue);
        Object id = FieldUtil.getFieldValue(entityTable.key.field, idValue);
        if (uuid == null) {
            CDSSLogger.w(TAG, "save handleMapping uuidValue is null and set uuidValue = idValue");
            uuid = id;
        }

        Object userId = FieldUtil.getFieldValue(entityTable.getUserIdProperty().field, idValue);
        if (entityTable.mappingList != null) {
            for (MapProperty mp : entityTable.mappingList) {
                if (mp.isToOne()) {
                    Object o = FieldUtil.getFieldValue(mp.field, idValue);
                    if (o == null) {
                        // Null mapped values are skipped, so a missing relation leaves its table
                        // unchanged.
                        continue;
                    }
                    EntityTable t = TableManager.getTableByClass(mp.field.getType());
                    //赋值为共同的的uuid
                    FieldUtil.setFieldValue(t.getUUIDProperty().field, o, uuid);
                    FieldUtil.setFieldValue(t.getUserIdProperty().field, o, userId);

                    saveMappedObject(o, db);
                } else if (mp.isToMany()) {
                    Object arr = FieldUtil.getFieldValue(mp.field, idValue);
                    if (arr == null) {
                        continue;
                    }
                    if (ClassUtil.isCollection(mp.field.getType())) {
                        EntityTable t = TableManager.getTableByClass(FieldUtil.getGenericType(mp.field));
                        Collection coll = (Collection) arr;
                        for (Object item : coll) {
                            FieldUtil.setFieldValue(t.getUUIDProperty().field, item, uuid);
                            FieldUtil.setFieldValue(t.getUserIdProperty().field, item, userId);
                        }

                        // Elements are stamped before any is written, so all of them are stored
                        // with the parent's uuid and user id.
                        saveMappedCollection(coll, db);
                    } else if (ClassUtil.isArray(mp.field.getType())) {
                        EntityTable t = TableManager.getTableByClass(FieldUtil.getComponentType(mp.field));
                        for (Object item : (Object[]) arr) {
                            FieldUtil.setFieldValue(t.getUUIDProperty().field, item, uuid);
                            FieldUtil.setFieldValue(t.getUserIdProperty().field, item, userId);
                        }

                        // Wraps the array as a list so arrays and collections are saved the same
                        // way.
                        saveMappedCollection(Arrays.asList((Object[]) arr), db);
                    } else {
                        throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                    }
                }
            }
        }
    }

    /**
     * The class a mapping's rows are stored as: the element type of a to-many field, else the
     * field's own type.
     */
    private static Class mappedClass(MapProperty mp) {
        if (!mp.isToMany()) {
            return mp.field.getType();
        }
        return mp.field.getType().isArray() ? FieldUtil.getComponentType(mp.field)
                : FieldUtil.getGenericType(mp.field);
    }

    private void saveMappedObject(Object object, Database db) throws Exception {
        // A null object is ignored. The table is found from the object's own class.
        if (object != null) {
            db.executeInsertOrReplace(TableManager.getTableByObject(object).name,
                    SQLBuilder.buildContentValues(object));
        }
    }

    private void saveMappedCollection(Collection coll, Database db) throws Exception {
        // A null or empty collection is only logged, and nothing is written.
        if (!Checker.isEmpty(coll)) {
            for (Object o : coll) {
                db.executeInsertOrReplace(TableManager.getTableByObject(o).name,
                        SQLBuilder.buildContentValues(o));
            }
        } else {
            CDSSLogger.w(TAG, "handleMapToMany coll is empty");
        }
    }


}
