/*
 * Stores mapped entity objects and mapping-protocol JSON rows in a local SQL database and, for the
 * sync variants, pushes each local change up to a server topic. Entities and their to-one and
 * to-many children are linked by a shared uuid. Saving writes the parent's uuid and user id into
 * every child. Loading fetches children whose uuid matches a parent, in batches of at most 999.
 * Deleting removes rows with that uuid from the parent table and from each existing mapped table.
 * saveAndSync and deleteAndSync change the local rows first, then register an UpwardCallback and
 * push a DataRowDO carrying the same local id and uuid; the server's result reaches the caller's
 * SyncCallback only through that callback. Each method that opens a connection brackets its work
 * with acquireReference and releaseReference.
 */
package unnamed;

import android.database.DatabaseUtils;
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
import com.milavan.wireless.cdss.db.DbExecutor;
import com.milavan.wireless.cdss.db.DbManager;
import com.milavan.wireless.cdss.db.DbOperation;
import com.milavan.wireless.cdss.module.db.DbConnection;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Transaction;
import com.milavan.wireless.cdss.module.db.TransactionRunner;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.SyncCallback;
import com.milavan.wireless.cdss.orm.assit.CollectionChecker;
import com.milavan.wireless.cdss.orm.assit.Querier;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.cdss.orm.assit.SQLBuilder;
import com.milavan.wireless.cdss.orm.assit.SQLStatement;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;
import com.milavan.wireless.cdss.orm.model.DBMappingProtocol;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.MapProperty;
import com.milavan.wireless.cdss.orm.model.Property;
import com.milavan.wireless.cdss.orm.util.ClassUtil;
import com.milavan.wireless.cdss.orm.util.DataUtil;
import com.milavan.wireless.cdss.orm.util.FieldUtil;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;
import com.milavan.wireless.cdss.utils.LogUtils2;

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
 * 对实体对象数据进行访问以及管理，并可与服务器同步数据
 */
public class SyncEntityStore extends OrmDatabase {
    /**
     * Log tag for the LogUtils2 calls in this class; the only exception is the non-Long key
     * warning in insertRow, which logs under "DB".
     */
    private static final String TAG = "pv";

    /**
     * Key added to every JSON row returned by query(DBMappingProtocol, String). It holds the name
     * of the table the row came from.
     */
    private static final String TABLE_NAME_KEY = "tableName";
    /**
     * A set of n uuids is split into ceil(n/999) batches. For example, 2500 uuids give batches of
     * 999, 999 and 502.
     */
    private final static int MAX_BATCH_SIZE = 999;  //sql查询的时候，单批最大的数据量

    /**
     * Resolves the entity class stored in a mapped table. For a to-many field this is the element
     * type of a collection or the component type of an array. In every other case, including a
     * to-many field that is neither, it is the declared field type.
     */
    private static Class mappedClass(MapProperty mapProperty) {
        Field field = mapProperty.field;
        if (mapProperty.isToMany()) {
            if (ClassUtil.isCollection(field.getType())) {
                return FieldUtil.getGenericType(field);
            } else if (ClassUtil.isArray(field.getType())) {
                return FieldUtil.getComponentType(field);
            }
        }
        return field.getType();
    }

    /**
     * Private, so instances are created only through getInstance.
     */
    private SyncEntityStore() {
    }

    /**
     * Builds a new store on each call rather than returning a shared one; synchronized only
     * serializes that construction.
     */
    public static synchronized OrmDatabase getInstance() {
        return new SyncEntityStore();
    }

    /**
     * Chooses MODIFY or ADD from the entity's uuid. A non-empty uuid means the entity was saved
     * before: its main and mapped rows are deleted, then it is re-inserted. An empty or null uuid
     * is an ADD. With no schema config for the table, or on any exception, the call only logs and
     * syncCallback is never invoked.
     */
    @Override
    public void saveAndSync(final Object entity, final SyncCallback syncCallback) {

        EntityTable entityTable = TableRegistry.getTableOf(entity);
        SchemaConfigDO schemaConfig = TopicManager.getInstance().getSchemaConfigByTable(entityTable.name);
        if (schemaConfig == null) {
            LogUtils2.warn(TAG, "saveAndSync cant find config");
            return;
        }
        try {

            String uuid = "";
            // A null value is turned into "" so the emptiness test below covers both cases.
            Object value = FieldUtil.getValue(entityTable.getUUIDProperty(), entity);
            if (value == null) {
                uuid = "";
            } else {
                uuid = value.toString();
            }
            if (!TextUtils.isEmpty(uuid)) {
                // Deleting first means child rows from the entity's previous mappings do not
                // survive the re-insert. The delete's result is not checked.
                delete(uuid, entity.getClass());
                handleSave(DataSyncMethod.MODIFY, entity, uuid, entityTable, schemaConfig, syncCallback);
            } else {
                handleSave(DataSyncMethod.ADD, entity, uuid, entityTable, schemaConfig, syncCallback);
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "saveAndSync exception", e);
        }
    }

    /**
     * Saves one JSON row, or an array of them, for the protocol's topic in a single batch and
     * returns the batch result.
     */
    @Override
    public boolean save(DBMappingProtocol mappingProtocol, final JSON jsonDO) {
        return saveJson(mappingProtocol, jsonDO);
    }

    private boolean saveJson(DBMappingProtocol mappingProtocol, final JSON jsonDO) {
        acquireReference();
        try {
            ArrayList<DbOperation> operations = new ArrayList<>();
            // A JSONObject is one row. Inside a JSONArray only JSONObject elements are saved;
            // other elements are skipped. Any other JSON type yields an empty batch.
            if (jsonDO instanceof JSONObject) {
                collectSaveRows(operations, mappingProtocol, (JSONObject) jsonDO);
            } else if (jsonDO instanceof JSONArray) {
                for (Object o : (JSONArray) jsonDO) {
                    if (o instanceof JSONObject) {
                        collectSaveRows(operations, mappingProtocol, (JSONObject) o);
                    }
                }
            }

            // All rows go through one executeBatch call on one connection, so the result covers
            // the whole input rather than a single row.
            boolean b = DbExecutor.executeBatch(dbProvider.getConnection(), operations);
            return b;
        } finally {
            releaseReference();
        }
    }

    /**
     * Save operations come from the shared data accessor, built from the protocol's topic name,
     * the row JSON and its dorado_uuid. They are appended so one batch can hold many rows.
     */
    private void collectSaveRows(ArrayList<DbOperation> operations, DBMappingProtocol mappingProtocol, JSONObject json) {
        String topicName = mappingProtocol.getTopicName();
        String uuid = json.getString("dorado_uuid");
        operations.addAll(DbManager.getInstance().dataAccessor.buildSaveOperations(topicName, json, uuid));
    }

    /**
     * For ADD, a temporary uuid of "m" plus a random UUID's hex digits is written into the entity
     * before the insert, because insertRow skips entities whose uuid is null. The captured uuid
     * parameter keeps the caller's value, which is empty for ADD, and that value goes into getUUid
     * and dataRow.uuid. If writing the field fails, nothing is saved and the callback never fires.
     */
    private void handleSave(final DataSyncMethod method, final Object entity, final String uuid, final EntityTable entityTable, final SchemaConfigDO schemaConfig, final SyncCallback syncCallback) {
        if (TextUtils.isEmpty(uuid)) {
            // The result is "m" followed by 32 hex digits: the random UUID's 36 characters minus
            // its four hyphens.
            final String nuuid = "m" + UUID.randomUUID().toString().replace("-", "");
            try {

                Property uuidProperty = entityTable.getUUIDProperty();
                FieldUtil.set(uuidProperty
                        .field, entity, nuuid);
            } catch (Exception e) {
                LogUtils2.error(TAG, "handleSaveSync exception", e);
                return;
            }

        }
        // A non-positive id means nothing was inserted; a null uuid, for instance, gives -1 from
        // insertRow. In that case no callback is registered and no row is pushed.
        final long insertID = saveInTransaction(entity);
        if (insertID > 0) {
            // Serialized after the insert, so the pushed data reflects the entity as it was just
            // saved.
            final String json = JSONObject.toJSONString(entity);
            // The callback reports the same local id and uuid that go on the DataRowDO pushed
            // below, plus the topic from the schema config.
            DownwardSync.addUpwardCallback(new UpwardCallback() {
                @Override
                public String getLocalId() {
                    return "" + insertID;
                }

                @Override
                public String getUUid() {
                    return uuid;
                }

                // Any exception here, including one thrown by syncCallback itself, is caught and
                // logged rather than passed back to the sync layer.
                @Override
                public void onCallback(UpwardRequestResponseDataRow upwardRequestDataRow) {
                    try {
                        if (method == DataSyncMethod.MODIFY) {
                            LogUtils2.info(TAG, "Modify handleSaveSync remote sync result  uuid:{} ,result:{}", upwardRequestDataRow.uuid, upwardRequestDataRow.isSuccess);
                            if (syncCallback != null) {
                                if (upwardRequestDataRow.isSuccess) {
                                    syncCallback.onSuccess(upwardRequestDataRow.uuid);
                                } else {
                                    syncCallback.onFail(upwardRequestDataRow.errorCode, upwardRequestDataRow.errorMsg);
                                }
                            }
                        }

                        if (method == DataSyncMethod.ADD) {
                            LogUtils2.info(TAG, "Add handleSaveSync remote sync result {} ,result:{}", upwardRequestDataRow.uuid, upwardRequestDataRow.isSuccess);
                            // On a successful ADD, the server-assigned uuid replaces the temporary
                            // uuid in the entity. The entity is then saved again in a new
                            // transaction, which also rewrites its mapped children with the new
                            // uuid before syncCallback hears of success.
                            if (upwardRequestDataRow.isSuccess) {
                                Property uuidProperty = entityTable.getUUIDProperty();
                                FieldUtil.set(uuidProperty
                                        .field, entity, upwardRequestDataRow.uuid);
                                saveForId(SyncEntityStore.this,entity);
                                if (syncCallback != null) {
                                    syncCallback.onSuccess(upwardRequestDataRow.uuid);
                                }
                            } else if (syncCallback != null) {
                                syncCallback.onFail(upwardRequestDataRow.errorCode, upwardRequestDataRow.errorMsg);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils2.error(TAG, "saveAndSync", e);
                    }
                }

                @Override
                public String getTopic() {
                    return schemaConfig.getTopic();
                }


            });

            // localId is the insert id as a string, and method comes from the chosen
            // DataSyncMethod. The third argument to pushDataRow is the current time in
            // milliseconds, as a string.
            final DataRowDO dataRow = new DataRowDO();
            dataRow.data = json;
            dataRow.localId = "" + insertID;
            dataRow.method = method.getMethod();
            dataRow.uuid = uuid;
            SyncFacade.pushDataRow(schemaConfig.getTopic(), dataRow, "" + System.currentTimeMillis());
        }

    }

    /**
     * Inserts the entity and its mapped children inside one transaction and returns the id from
     * insertRow.
     */
    private long saveInTransaction(final Object entity) {
        acquireReference();
        // A one-element array, so the anonymous Transaction can write the result back. It stays -1
        // unless insertForId returns.
        final long[] id = {-1};
        try {
            DbConnection connection = dbProvider.getConnection();
            new TransactionRunner().run(connection, new Transaction() {

                @Override
                public void execute(DatabaseAdapter dba) throws SQLException {
                    saveWithConnection((DbConnection) dba);
                }

                // Inserts through the connection fetched above. Any failure is reported to
                // CDSSContext.exceptionReporter when one is set, then rethrown as SQLException so
                // the transaction runner sees it.
                public void saveWithConnection(DbConnection conn) throws SQLException {
                    try {
                        id[0] = insertForId(SyncEntityStore.this, entity, connection);
                    } catch (Exception e) {
                        if (null != CDSSContext.exceptionReporter) {
                            CDSSContext.exceptionReporter.report(new SQLException(e));
                        }
                        throw new SQLException(e);
                    }
                }
            });

            return id[0];
        } finally {
            releaseReference();
        }
    }

    /**
     * Writes the entity with insert-or-replace, then its mapped children, and returns the row id;
     * a null uuid returns -1 and writes nothing. The id is the key when it parses as a positive
     * long, so key "42" gives 42. A null, non-numeric or non-positive key falls back to the
     * table's last insert id. For example, "abc" logs a warning and then uses the last insert id.
     */
    private long insertRow(Object entity, DbConnection connection) throws Exception {
        EntityTable entityTable = TableRegistry.getTableOf(entity);

        Property uuid = entityTable.getUUIDProperty();
        Object uuidValue = FieldUtil.get(uuid.field, entity);
        if (uuidValue == null) {
            return -1;
        }
        connection.executeInsertOrReplace(entityTable.name, SQLBuilder.buildInsertValues(entity));
        Object keyValue = FieldUtil.getValue(entityTable.key, entity);
        long id = -1;
        if (keyValue != null) {
            try {
                id = Long.parseLong(String.valueOf(keyValue));
            } catch (java.lang.NumberFormatException e) {
                LogUtils2.warn("DB", "The key type of table " + entityTable.name + " is not Long");
            }
        }
        if (id <= 0) {
            id = DbExecutor.queryLastInsertId(connection, entityTable.name);
        }
        //映射Mapping数据
        saveMappings(uuidValue, entity, connection);
        return id;
    }

    /**
     * An unfiltered builder, so every row of the entity's table is loaded together with its
     * mappings.
     */
    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        QueryBuilder<T> orderBuilder = new QueryBuilder<>(claxx);

        return queryList(claxx, orderBuilder);
    }

    /**
     * The entity class is taken from the builder itself.
     */
    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> orderBuilder) {
        return queryList(orderBuilder.getQueryClass(), orderBuilder);
    }

    /**
     * A numeric uuid is compared as its decimal string against the uuid column.
     */
    @Override
    public <T> T queryByUUID(long uuid, Class<T> claxx) {
        return queryByUUID(String.valueOf(uuid), claxx);
    }

    /**
     * Filters on the uuid column and returns only the first row loaded, or null when no row
     * matches or the table is missing.
     */
    @Override
    public <T> T queryByUUID(String uuid, Class<T> claxx) {
        EntityTable entityTable = TableRegistry.getTable(claxx);
        //查出主Table
        QueryBuilder<T> orderBuilder = new QueryBuilder<>(claxx);
        ArrayList<T> result = queryList(claxx, orderBuilder.whereEquals(entityTable.getUUIDProperty().column, String.valueOf(uuid)));
        if (!CollectionChecker.isEmpty(result)) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public <T> long queryCount(Class<T> claxx) {
        return queryCount(new QueryBuilder<T>(claxx));
    }

    /**
     * Returns -1 both when the table does not exist and on any error. Without a where clause,
     * every row is counted.
     */
    @Override
    public long queryCount(QueryBuilder orderBuilder) {
        acquireReference();
        try {
            //检查查询的表是否存在
            if (!TableRegistry.isTableExists(orderBuilder.getTableName())) {
                return -1;
            }
            DbConnection connection = dbProvider.getConnection();
            WhereBuilder whereClause = orderBuilder.getWhereBuilder();
            if (whereClause == null) {
                return DbExecutor.queryCount(connection, orderBuilder.getTableName(), null, null);
            } else {
                return DbExecutor.queryCount(connection, orderBuilder.getTableName(), whereClause.createWhereString(), whereClause.getWhereArgs());
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "queryCount exception:", e);
            return -1;
        } finally {
            releaseReference();
        }
    }

    /**
     * Unlike the other count, a missing table or an error gives 0 here. The clause is passed as
     * the where string with no bound arguments, so any values must already be inside it.
     */
    @Override
    public long queryCount(DBMappingProtocol dboModel, String clientWhereClause) {
        acquireReference();
        try {
            //检查查询的表是否存在
            if (!TableRegistry.isTableExists(dboModel.getTableName())) {
                return 0;
            }
            DbConnection connection = dbProvider.getConnection();
            return DbExecutor.queryCount(connection, dboModel.getTableName(), clientWhereClause, null);
        } catch (Exception e) {
            LogUtils2.error(TAG, "DORADO:checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return 0;
    }

    /**
     * Returns the current user's rows of the protocol's table as JSON objects, with sub-objects
     * attached from child tables. A missing table gives an empty array. After an error, the array
     * holds whatever was collected so far; it is never null.
     */
    @Override
    public JSONArray query(DBMappingProtocol dboModel, String clientWhereClause) {
        acquireReference();
        JSONArray data = new JSONArray();
        try {
            //检查查询的表是否存在
            if (!TableRegistry.isTableExists(dboModel.getTableName())) {
                return data;
            }
            DbConnection connection = dbProvider.getConnection();

            // The client clause is appended as given after the table name, so it must carry its
            // own WHERE keyword, as querySubTables does with "WHERE DORADO_UUID IN (...)".
            String sql = "SELECT * FROM " + dboModel.getTableName();
            if (!TextUtils.isEmpty(clientWhereClause)) {
                sql = sql + " " + clientWhereClause;
            }
            SQLStatement query = new SQLStatement(sql, null);

            Querier.doQuery(connection, query, new Querier.RowHandler<Object>() {


                @Override
                public void onRow(DbConnection conn, DataSet cursor) throws Exception {
                    // Filtering happens per row after SQL has returned it, so the SQL result can
                    // be larger than the array. A row is kept only when DORADO_USER_ID equals the
                    // current user id.
                    if (TextUtils.isEmpty(CDSSContext.getUserId())) {
                        //未设置用户时不返回数据
                        return;
                    }

                    if (!CDSSContext.getUserId().equals(cursor.getString(cursor.getColumnIndex("DORADO_USER_ID")))) {
                        return;
                    }
                    // Besides the columns injected through the protocol's mapping, each object
                    // carries tableName.
                    JSONObject one = new JSONObject();
                    one.put(TABLE_NAME_KEY, dboModel.getTableName());
                    DataUtil.injectDataToObject(cursor, one, dboModel);
                    data.add(one);
                }
            });

            //解析似有的mapping
            if (data.size() > 0) {
                // Sub-tables are queried only when the main query returned rows and the protocol
                // declares sub-models.
                Map<String, DBMappingProtocol> propertySubDOMap = dboModel.getPropertySubDOMap();
                if (propertySubDOMap != null && propertySubDOMap.size() > 0) {
                    //有mapping数据，查询子表
                    final Map<String, JSONObject> mainMap = new ConcurrentHashMap<>();
                    for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) data) {
                        mainMap.put(jsonObject.getString("dorado_uuid"), jsonObject);
                    }
                    String[] uuids = mainMap.keySet().toArray(new String[0]);
                    // Number of batches, rounded up. For example, 1500 uuids give 1 + 1 = 2
                    // batches, and the second holds min(1998, 1500) - 999 = 501 uuids.
                    int limit = uuids.length / MAX_BATCH_SIZE + (uuids.length % MAX_BATCH_SIZE == 0 ? 0 : 1);
                    for (int i = 0; i < limit; i++) {
                        String[] tmpUuids = new String[Math.min((i + 1) * MAX_BATCH_SIZE, uuids.length) - (i * MAX_BATCH_SIZE)];
                        System.arraycopy(uuids, i * MAX_BATCH_SIZE, tmpUuids, 0, tmpUuids.length);
                        querySubTables(propertySubDOMap, mainMap, tmpUuids);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "DORADO:checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return data;
    }

    /**
     * Queries every sub-table for one batch of parent uuids in parallel, one task per sub-model,
     * then waits for them. Each uuid passes through sqlEscapeString, which quotes it and doubles
     * any embedded quotes. So a1 and b'2 become 'a1','b''2' in the IN list.
     */
    private void querySubTables(final Map<String, DBMappingProtocol> propertySubDOMap, final Map<String, JSONObject> mainMap, String[] tmpUuids) {

        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < tmpUuids.length; j++) {
            builder.append(DatabaseUtils.sqlEscapeString(tmpUuids[j]));
            if (j != tmpUuids.length - 1) {
                builder.append(",");
            }
        }
        final String where = "WHERE DORADO_UUID IN (" + builder.toString() + ")";
        // Counted down in each task's finally block, so a task that fails still releases the wait.
        final CountDownLatch countDownLatch = new CountDownLatch(propertySubDOMap.size());
        for (final String key : propertySubDOMap.keySet()) {
            DoradoExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        querySubTable(key, propertySubDOMap, mainMap, where);
                    } catch (Throwable e) {
                        LogUtils2.error(TAG, "querySub execute exception:", e);
                    } finally {
                        countDownLatch.countDown();
                    }
                }
            });
        }
        try {
            // The wait is capped at five seconds. Tasks still running at that point are not waited
            // for, and await's return value is ignored.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils2.error(TAG, "querySub countDownLatch await interrupted:", e);
        }
    }

    /**
     * Loads one sub-model's rows for the batch through query, which applies the same user filter
     * and attaches that model's own sub-tables recursively. Each row is then attached to the
     * parent with the same dorado_uuid.
     */
    private void querySubTable(String key, Map<String, DBMappingProtocol> propertySubDOMap, Map<String, JSONObject> mainMap, String where) {

        DBMappingProtocol subModel = propertySubDOMap.get(key);
        JSONArray allSubObjects = query(subModel, where);
        if (allSubObjects != null && allSubObjects.size() > 0) {
            if (subModel != null) {
                for (JSONObject oneSubObject : (Iterable<JSONObject>) (Iterable) allSubObjects) {
                    String subUUid = oneSubObject.getString("dorado_uuid");
                    JSONObject oneJSONObject = mainMap.get(subUUid);
                    // A sub-row whose uuid has no parent in mainMap ends this method, so no later
                    // sub-rows for this key are attached.
                    if (oneJSONObject == null) {
                        return;
                    }
                    // Parent objects are shared by the tasks of all sub-models, so writes into
                    // them are serialized on this store.
                    synchronized (this) {
                        // An array-style sub-model collects every matching row into a JSONArray
                        // under the key. Otherwise each row replaces the previous one, so only the
                        // last row per parent remains.
                        if (subModel.isArrayAsSubItem()) {
                            JSONArray subArray = (JSONArray) oneJSONObject.get(key);
                            if (subArray == null) {
                                subArray = new JSONArray();
                                oneJSONObject.put(key, subArray);
                            }
                            subArray.add(oneSubObject);
                        } else {
                            oneJSONObject.put(key, oneSubObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the uuid's row from the entity's table, plus the child rows with the same uuid in
     * each existing to-one or to-many mapped table, all in one batch. Returns 1 when the batch
     * succeeds and -1 when the main table is missing or the batch fails. Exceptions are not caught
     * here.
     */
    @Override
    public int delete(String uuid, Class clazz) {
        acquireReference();
        try {
            DbConnection connection = dbProvider.getConnection();
            EntityTable entityTable = TableRegistry.getTable(clazz);
            //检查查询的表是否存在
            if (!TableRegistry.isTableExists(entityTable.name)) {
                return -1;
            }
            ArrayList<DbOperation> dbOperationArray = new ArrayList<>();
            dbOperationArray.add(SQLBuilder.buildDeleteByUuid(uuid, entityTable));

            if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                for (MapProperty mapProperty : entityTable.mappingList) {
                    if (mapProperty.isToOne() || mapProperty.isToMany()) {
                        //mapping配置的表的删除操作，只支持一对一和一对多
                        EntityTable mappingTable = TableRegistry.getTable(mappedClass(mapProperty), false);
                        // Children are matched by the parent's uuid, which saveMappings writes
                        // into each child when it is saved.
                        if (TableRegistry.isTableExists(mappingTable.name)) {
                            //需要删除mapping表的child数据
                            dbOperationArray.add(SQLBuilder.buildDeleteByUuid(uuid, mappingTable));
                        }
                    }
                }
            }
            boolean b = DbExecutor.executeBatch(connection, dbOperationArray);
            if (b) {
                return 1;
            }
            return -1;
        } finally {
            releaseReference();
        }
    }



    @Override
    @Deprecated
    public int delete(Object entity) {
        return deleteByUUID(entity);
    }

    /**
     * Reads the uuid from the entity and deletes by it. An unreadable or empty uuid returns -1
     * without touching the database.
     */
    @Override
    @Deprecated
    public int deleteByUUID(Object entity) {
        EntityTable entityTable = TableRegistry.getTable(entity.getClass());
        String uuid = null;
        try {
            // A null field leaves the uuid null, which fails the emptiness check.
            Object uuidValue = FieldUtil.get(entityTable.getUUIDProperty().field,
                    entity);
            uuid = uuidValue == null ? null : String.valueOf(uuidValue);
        } catch (IllegalAccessException e) {
            LogUtils2.error(TAG, "delete by UUID exception:", e);
        }
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }
        return delete(uuid, entity.getClass());
    }

    /**
     * First loads the matching entities, with only their key and uuid columns. It then queues a
     * delete by uuid for each entity in the main table and in every existing to-one or to-many
     * mapped table, using the main table's uuid column name there too. Returns 1 if the batch
     * succeeds, otherwise -1, and -1 on any exception.
     */
    @Override
    public int delete(WhereBuilder whereClause) {
        acquireReference();
        try {
            EntityTable entityTable = TableRegistry.getTable(whereClause.getTableClass());
            //根据where条件查询所有需要删除的对象
            List objects = query(QueryBuilder.create(whereClause.getTableClass()).columns(new String[]{entityTable.key.column, entityTable.getUUIDProperty().column}).where(whereClause));

            ArrayList<DbOperation> dbOperationArray = new ArrayList<>();

            // The table-exists check runs once per object. With no matches, an empty batch is
            // executed and its result decides the return value.
            for (Object object : objects) {
                if (TableRegistry.isTableExists(entityTable.name)) {
                    // String.valueOf turns a null uuid into the text "null", which then becomes
                    // the bound argument.
                    String uuid = String.valueOf(FieldUtil.get(entityTable.getUUIDProperty().field,
                            object));
                    String where = entityTable.getUUIDProperty().column + "=?";
                    String[] args = new String[]{uuid};
                    DbOperation dbOperation = DbOperation.delete(entityTable.name).buildDelete(where, args).build();
                    dbOperationArray.add(dbOperation);
                    if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                        for (MapProperty mapProperty : entityTable.mappingList) {
                            if (mapProperty.isToOne() || mapProperty.isToMany()) {
                                //mapping配置的表的删除操作，只支持一对一和一对多
                                EntityTable mappingTable = TableRegistry.getTable(mappedClass(mapProperty));
                                if (TableRegistry.isTableExists(mappingTable.name)) {
                                    //需要删除mapping表的child数据
                                    dbOperationArray.add(DbOperation.delete(mappingTable.name)
                                            .buildDelete(where, args).build());
                                }
                            }
                        }
                    }

                }
            }
            boolean b = DbExecutor.executeBatch(dbProvider.getConnection(), dbOperationArray);
            if (b) {
                return 1;
            }
            return -1;
        } catch (Exception e) {
            LogUtils2.error(TAG, "delete where exception:", e);
        } finally {
            releaseReference();
        }
        return -1;
    }

    /**
     * Returns the local delete's result, or -1 when it cannot run; the sync outcome reaches the
     * caller only through syncCallback. The local delete runs first. A DELETE is pushed only when
     * the entity's key is non-empty, so without a key the row is removed locally but never synced.
     */
    @Override
    public int deleteAndSync(Object entity, SyncCallback syncCallback) {

        EntityTable entityTable = TableRegistry.getTableOf(entity);
        SchemaConfigDO schemaConfig = TopicManager.getInstance().getSchemaConfigByTable(entityTable.name);
        if (schemaConfig == null) {
            LogUtils2.warn(TAG, "deleteAndSync cant find config");
            return -1;
        }
        try {
            String uuid = "";

            Object value = FieldUtil.getValue(entityTable.getUUIDProperty(), entity);
            if (value == null) {
                uuid = "";
            } else {
                uuid = value.toString();
            }
            // Without a uuid, nothing is deleted locally or pushed, and -1 is returned.
            if (TextUtils.isEmpty(uuid)) {
                LogUtils2.info(TAG, "deleteAndSync not uuid");
                return -1;
            }
            // The key value becomes the local id of the sync row, whereas handleSave uses the
            // insert id.
            String id = "";
            Object idValue = FieldUtil.get(entityTable.key.field, entity);
            if (idValue == null) {
                id = "";
            } else {
                id = idValue.toString();
            }
            // The delete does not touch the entity object, so the JSON serialized below still
            // holds all its fields.
            int deleted = delete(uuid, entity.getClass());

            if (!TextUtils.isEmpty(id)) {
                final String json = JSONObject.toJSONString(entity);
                final String id1 = id;
                final String uuid2 = uuid;
                DownwardSync.addUpwardCallback(new UpwardCallback() {
                    @Override
                    public String getLocalId() {
                        return id1;
                    }

                    @Override
                    public String getUUid() {
                        return uuid2;
                    }

                    @Override
                    public void onCallback(UpwardRequestResponseDataRow upwardRequestDataRow) {
                        try {
                            LogUtils2.info(TAG, "deleteAndSyncremote sync result  uuid:{} ,result:{}", upwardRequestDataRow.uuid, upwardRequestDataRow.isSuccess);
                            if (syncCallback != null) {
                                if (upwardRequestDataRow.isSuccess) {
                                    syncCallback.onSuccess(upwardRequestDataRow.uuid);
                                } else {
                                    syncCallback.onFail(upwardRequestDataRow.errorCode, upwardRequestDataRow.errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils2.error(TAG, "deleteAndSync", e);
                        }
                    }

                    @Override
                    public String getTopic() {
                        return schemaConfig.getTopic();
                    }


                });


                final DataRowDO dataRow = new DataRowDO();
                dataRow.data = json;
                dataRow.localId = id;
                dataRow.method = DataSyncMethod.DELETE.getMethod();
                dataRow.uuid = uuid;
                SyncFacade.pushDataRow(schemaConfig.getTopic(), dataRow, "" + System.currentTimeMillis());


            }
            // The local delete result is returned whether or not a row was pushed.
            return deleted;
        } catch (Exception e) {
            LogUtils2.error(TAG, "saveAndSync exception", e);
        }
        return -1;
    }

    /**
     * Deletes rows named by dorado_uuid from the protocol's table and, recursively, from its
     * sub-tables, all in one batch.
     */
    @Override
    public boolean delete(DBMappingProtocol dboModel, final JSON jsonDO) {
        return deleteJson(dboModel, jsonDO);
    }

    private boolean deleteJson(DBMappingProtocol dboModel, final JSON jsonDO) {
        acquireReference();
        try {
            DbConnection connection = dbProvider.getConnection();

            ArrayList<DbOperation> operations = new ArrayList<>();
            if (jsonDO instanceof JSONObject) {
                // Only the uuid is kept, so the JSON's other fields never narrow the delete.
                JSONObject whereQueryObject = extractUuidObject((JSONObject) jsonDO);
                if (whereQueryObject == null) {
                    return false;
                }

                collectDeleteClauses(operations, dboModel, whereQueryObject);
            } else if (jsonDO instanceof JSONArray) {
                for (Object o : (JSONArray) jsonDO) {
                    if (o instanceof JSONObject) {
                        JSONObject whereQueryObject = extractUuidObject((JSONObject) o);
                        // One element without dorado_uuid aborts the whole call with false before
                        // anything runs, including elements already collected.
                        if (whereQueryObject == null) {
                            return false;
                        }

                        collectDeleteClauses(operations, dboModel, whereQueryObject);
                    }
                }
            }

            // Elements that are not JSONObjects, and JSON types other than these two, add nothing;
            // such input runs an empty batch.
            boolean b = DbExecutor.executeBatch(connection, operations);
            return b;
        } finally {
            releaseReference();
        }
    }

    /**
     * Returns a new object holding only dorado_uuid, or null when the value is missing or empty.
     */
    private JSONObject extractUuidObject(JSONObject jsonDO) {
        String uuid = jsonDO.getString("dorado_uuid");
        if (TextUtils.isEmpty(uuid)) {
            LogUtils2.info(TAG, "JSON数据没有传入dorado_uuid");
            return null;
        }

        JSONObject onlyUuidObject = new JSONObject();
        onlyUuidObject.put("dorado_uuid", uuid);
        return onlyUuidObject;
    }

    /**
     * Builds a delete on the protocol's table from the where object's keys that map to a column
     * and are not sub-model keys. The conditions are joined with AND, each with one bound
     * argument. It then recurses into every sub-model with the same dorado_uuid, so children are
     * queued after their parent. Example: {"dorado_uuid":"a1"} with dorado_uuid mapped to column C
     * gives "C=? " with args [a1].
     */
    private void collectDeleteClauses(ArrayList<DbOperation> operations, DBMappingProtocol modelDO, JSONObject whereQueryObject) {
        Map<String, String> propertyColumnMap = modelDO.getPropertyColumnMap();
        Map<String, DBMappingProtocol> propertySubDOMap = modelDO.getPropertySubDOMap();
        if (propertyColumnMap != null && propertyColumnMap.size() > 0) {
            StringBuilder whereClauseBuilder = new StringBuilder();
            List<String> args = new ArrayList<>();
            int i = 0;
            for (Map.Entry<String, Object> entry : whereQueryObject.entrySet()) {
                String key = entry.getKey();
                if (propertySubDOMap != null && propertySubDOMap.containsKey(key)) {
                    continue;
                }
                String column = propertyColumnMap.get(key);
                // toString needs a non-null value. Every object reaching here comes from
                // extractUuidObject or from the recursion below, and both hold a non-empty uuid.
                String value = entry.getValue().toString();
                if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)) {
                    if (i != 0) {
                        whereClauseBuilder.append(" AND ");
                    }

                    whereClauseBuilder
                            .append(column)
                            .append("=? ");
                    args.add(value);
                    i++;
                }
            }
            String tableName = modelDO.getTableName();
            String whereClause = whereClauseBuilder.toString();
            LogUtils2.info(TAG, String.format("delete from %1$s, where clause: %2$s, args: %3$s", tableName, whereClause, TextUtils.join(",", args)));
            DbOperation dboModelOperation = DbOperation.delete(tableName).buildDelete(whereClause, args.toArray(new String[0])).build();
            operations.add(dboModelOperation);

        } else {
            LogUtils2.info(TAG, "DBMappingProtocol没有property和column映射");
        }
        if (propertySubDOMap != null && propertySubDOMap.size() > 0) {
            for (Map.Entry<String, DBMappingProtocol> entry : propertySubDOMap.entrySet()) {
                DBMappingProtocol oneSubModelDO = entry.getValue();
                JSONObject onlyUuidObject = new JSONObject();
                onlyUuidObject.put("dorado_uuid", whereQueryObject.get("dorado_uuid"));
                collectDeleteClauses(operations, oneSubModelDO, onlyUuidObject);
            }
        }
    }

    /**
     * Runs the builder's statement, builds one claxx instance per row, then fills each to-one and
     * to-many mapping from the mapped tables. Errors are logged, and the list built so far is
     * returned.
     */
    private <T> ArrayList<T> queryList(final Class<T> claxx, QueryBuilder orderBuilder) {
        acquireReference();
        final ArrayList<T> tList = new ArrayList<>();
        try {
            final EntityTable entityTable = TableRegistry.getTable(claxx, false);
            //检查查询的表是否存在
            if (!TableRegistry.isTableExists(entityTable
                    .name)) {
                return tList;
            }
            final DbConnection connection = dbProvider.getConnection();

            final HashMap<String, Object> uuidMap = new HashMap<>();
            Querier.doQuery(connection, orderBuilder.createStatement(), new Querier.RowHandler() {

                @Override
                public void onRow(DbConnection conn, DataSet cursor) throws Exception {
                    T result = ClassUtil.newInstance(claxx);

                    DataUtil.injectDataToObject(cursor, result, entityTable);
                    tList.add(result);

                    Object uuidValue = FieldUtil.getValue(entityTable.getUUIDProperty(),
                            result);
                    // Keys each result by its uuid for loading the mappings. A non-String uuid
                    // fails the cast. When uuids repeat, only the last object is kept in the map,
                    // and only that object receives children.
                    uuidMap.put((String) uuidValue, result);
                }
            });


            //解析似有的mapping
            if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                for (final MapProperty mapProperty : entityTable.mappingList) {
                    //查询mappingField
                    if (mapProperty.isToOne()) {
                        loadToOneRelations(uuidMap, mapProperty.field, connection);
                    } else if (mapProperty.isToMany()) {
                        loadToManyRelations(uuidMap, mapProperty.field, connection);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return tList;
    }

    /**
     * Fetches mapped rows for the parents' uuids in batches of at most 999 and sets each row on
     * the parent with the same uuid. If several rows share a uuid, the last one read stays on the
     * field. Parents with no matching row keep their field as it was.
     */
    private void loadToOneRelations(HashMap<String, Object> uuidMap, Field field, DbConnection connection) throws IllegalAccessException, InstantiationException {

        HashMap<String, Object> modifyMap = uuidMap;
        EntityTable mapTable = TableRegistry.getTable(field.getType());
        //检查查询的表是否存在
        if (!TableRegistry.isTableExists(mapTable.name)) {

            return;
        }
        String[] mainUuids = modifyMap.keySet().toArray(new String[0]);
        int limit = mainUuids.length / MAX_BATCH_SIZE + (mainUuids.length % MAX_BATCH_SIZE == 0 ? 0 : 1);
        for (int i = 0; i < limit; i++) {
            String[] subUuids = new String[Math.min((i + 1) * MAX_BATCH_SIZE, mainUuids.length) - (i * MAX_BATCH_SIZE)];
            System.arraycopy(mainUuids, i * MAX_BATCH_SIZE, subUuids, 0, subUuids.length);
            List mapObjects = SQLBuilder.buildMappingQuery(mapTable, subUuids).query(connection, mapTable.claxx);

            for (Object tObject : mapObjects) {
                Object mapUuid = FieldUtil.getValue(mapTable.getUUIDProperty(),
                        tObject);
                Object rootObject = modifyMap.get((String) mapUuid);
                FieldUtil.set(field,
                        rootObject, tObject);
            }

        }
    }

    /**
     * Groups each batch's mapped rows by uuid into a fresh collection of the field's type and sets
     * them on that batch's parents. A field that is neither a collection nor an array throws
     * RuntimeException, which queryList catches and logs.
     */
    private void loadToManyRelations(HashMap<String, Object> uuidMap, Field field, DbConnection connection) throws IllegalAccessException, InstantiationException {

        HashMap<String, Object> modifyMap = uuidMap;
        Class mapClass = null;
        if (Collection.class.isAssignableFrom(field.getType())) {
            mapClass = FieldUtil.getGenericType(field);
        } else if (field.getType().isArray()) {
            mapClass = FieldUtil.getComponentType(field);
        } else {
            throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
        }

        EntityTable mapTable = TableRegistry.getTable(mapClass);
        //检查查询的表是否存在
        if (!TableRegistry.isTableExists(mapTable.name)) {
            return;
        }

        String[] mainUuids = modifyMap.keySet().toArray(new String[0]);
        int limit = mainUuids.length / MAX_BATCH_SIZE + (mainUuids.length % MAX_BATCH_SIZE == 0 ? 0 : 1);
        for (int i = 0; i < limit; i++) {
            String[] subUuids = new String[Math.min((i + 1) * MAX_BATCH_SIZE, mainUuids.length) - (i * MAX_BATCH_SIZE)];
            System.arraycopy(mainUuids, i * MAX_BATCH_SIZE, subUuids, 0, subUuids.length);
            List mapObjects = SQLBuilder.buildMappingQuery(mapTable, subUuids).query(connection, mapTable.claxx);
            HashMap<String, Object> modifyMap1 = new HashMap<String, Object>();
            for (Object object : mapObjects) {
                Object mapUuid = FieldUtil.getValue(mapTable.getUUIDProperty(),
                        object);
                Collection c;
                if (modifyMap1.containsKey(mapUuid)) {
                    c = (Collection) modifyMap1.get(mapUuid);
                    c.add(object);
                } else {
                    c = (Collection) ClassUtil.newCollection(field);
                    c.add(object);
                    modifyMap1.put((String) mapUuid, c);
                }
            }

            // 只处理本批次的主对象，避免覆盖之前批次已设置的数据
            if (Collection.class.isAssignableFrom(field.getType())) {
                // For collection fields every parent in the batch is set, to null when it has no
                // rows.
                for (String muuid : subUuids) {
                    FieldUtil.set(field,
                            modifyMap.get(muuid), modifyMap1.get(muuid));
                }
            } else if (field.getType().isArray()) {
                // For array fields, parents without rows are skipped and keep their current value.
                for (String muuid : subUuids) {
                    Collection c = (Collection) modifyMap1.get(muuid);
                    if (c == null) {
                        continue;
                    }
                    // The grouped collection becomes a plain Object[] before it is set on the
                    // field.
                    Object[] oo = c.toArray();
                    FieldUtil.set(field,
                            modifyMap.get(muuid), oo);
                }
            } else {
                throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
            }

        }
    }


    /**
     * 将mapping的数据保存到数据库中
     */
    private void saveMappings(Object mainUuidValue, Object insertObject, DbConnection connection) throws Exception {
        EntityTable entityTable = TableRegistry.getTableOf(insertObject);
        Object uuidValue = FieldUtil.get(entityTable.getUUIDProperty().field, insertObject);
        Object idValue = FieldUtil.get(entityTable.key.field, insertObject);

        // A null uuid falls back to the key value, so children are then linked by the key. When
        // called through insertRow, the uuid is never null here, because insertRow returns earlier
        // on null.
        if (uuidValue == null) {
            uuidValue = idValue;
            LogUtils2.warn(TAG, "save handleMapping uuidValue is null and set uuidValue = " + "idValue");
        }
        // Each child gets the parent's uuid and user id written before it is inserted. This is
        // what lets loading and deleting find children by the parent's uuid.
        Object userIdValue = FieldUtil.get(entityTable.getUserIdProperty().field, insertObject);
        if (entityTable.mappingList != null) {
            for (MapProperty mapProperty : entityTable.mappingList) {
                if (mapProperty.isToOne()) {
                    //一对一关系
                    Object mapObject = FieldUtil.get(mapProperty.field, insertObject);
                    if (mapObject == null) {
                        continue;
                    }
                    EntityTable mapTable = TableRegistry.getTable(mapProperty.field.getType());
                    Property uuidProperty = mapTable.getUUIDProperty();
                    FieldUtil.set(uuidProperty.field, mapObject, uuidValue);
                    FieldUtil.set(mapTable.getUserIdProperty().field, mapObject, userIdValue);
                    //插入数据
                    insertObject(mapObject, connection);
                } else if (mapProperty.isToMany()) {
                    //一对多关系
                    Object mapObject = FieldUtil.get(mapProperty.field, insertObject);
                    if (mapObject == null) {
                        continue;
                    }
                    if (ClassUtil.isCollection(mapProperty.field.getType())) {
                        //如果是Collection
                        EntityTable mapTable = TableRegistry.getTable(FieldUtil.getGenericType(mapProperty.field));
                        Collection mapCollection = (Collection) mapObject;
                        for (Object child : mapCollection) {
                            FieldUtil.set(mapTable.getUUIDProperty().field, child, uuidValue);
                            FieldUtil.set(mapTable.getUserIdProperty().field, child, userIdValue);
                        }
                        //插入数据
                        insertCollection(mapCollection, connection);
                    } else if (ClassUtil.isArray(mapProperty.field.getType())) {
                        //如果是数组
                        EntityTable mapTable = TableRegistry.getTable(FieldUtil.getComponentType(mapProperty.field));
                        Object[] mapArray = (Object[]) mapObject;
                        for (Object child : mapArray) {
                            FieldUtil.set(mapTable.getUUIDProperty().field, child, uuidValue);
                            FieldUtil.set(mapTable.getUserIdProperty().field, child, userIdValue);
                        }
                        insertCollection(Arrays.asList(mapArray), connection);
                    } else {
                        // This exception propagates out of insertRow. Inside saveInTransaction it
                        // is rethrown as SQLException, so the transaction fails.
                        throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                    }
                }
            }
        }
    }

    /**
     * 保存单个实例对象
     *
     * @param object
     * @param connection
     * @throws Exception
     */
    private void insertObject(Object object, DbConnection connection) throws Exception {
        // A null child is skipped. Otherwise it is written with insert-or-replace into the table
        // of its own class.
        if (object != null) {
            EntityTable entityTable = TableRegistry.getTableOf(object);
            connection.executeInsertOrReplace(entityTable.name, SQLBuilder.buildInsertValues(object));
        }
    }

    /**
     * 保存集合对象
     *
     * @param collection
     * @param connection
     * @throws Exception
     */
    private void insertCollection(Collection collection, DbConnection connection) throws Exception {
        if (!CollectionChecker.isEmpty(collection)) {
            for (Object object : collection) {
                // The table is looked up per element, so each element goes to the table of its own
                // runtime class.
                EntityTable entityTable = TableRegistry.getTableOf(object);

                connection.executeInsertOrReplace(entityTable.name, SQLBuilder.buildInsertValues(object));
            }
        } else {
            LogUtils2.warn(TAG, "handleMapToMany coll is empty");
        }
    }

    /**
     * Static forward to saveInTransaction, used by the ADD callback to save the entity again after
     * the server assigns its uuid.
     */
    public static long saveForId(SyncEntityStore store, Object entity) {
        return store.saveInTransaction(entity);
    }

    /**
     * Static forward to insertRow, used by the anonymous Transaction inside saveInTransaction.
     */
    public static long insertForId(SyncEntityStore store, Object entity, DbConnection connection) throws Exception {
        return store.insertRow(entity, connection);
    }

    /**
     * Static forward to querySubTable. The raw maps must hold DBMappingProtocol values and
     * JSONObject parents, as querySubTable expects.
     */
    public static void querySubTableFor(SyncEntityStore store, String key, Map map, Map map2, String where) {
        store.querySubTable(key, map, map2, where);
    }
}
