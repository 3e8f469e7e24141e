/*
 * Saves entity objects and schema-described JSON rows to a local SQL database, and pushes saved
 * entities to an upload channel. An entity save writes the main row, then its to-one and to-many
 * related rows, using REPLACE statements. Each related row carries the parent's uuid, so later
 * queries and deletes can find the children by that uuid alone. A synced save registers a response
 * listener that reports the server's answer; on an add, the listener also swaps the local
 * "m"-prefixed uuid for the server's. Queries read the parent rows first, then fetch related rows
 * in uuid chunks of at most 999 and attach them to their parents. Methods that open the database
 * bracket their work with acquireReference/releaseReference, and multi-row deletes and JSON
 * inserts run as one batch.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.orm.assit.SQLStatement;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.MapProperty;
import com.milavan.wireless.cdss.orm.util.DataUtil;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;
import com.milavan.wireless.cdss.orm.CDSSOrm;

public class CloudSyncDao extends CDSSOrm {
    private static final String TAG = CloudSyncDao.class.getSimpleName();

    /**
     * Returns silently when no schema config matches the table name, so the callback never fires
     * in that case. A non-empty uuid is treated as an existing row: the old row and its mapped
     * rows are deleted, then the entity is saved as MODIFY. A null or empty uuid saves the entity
     * as ADD. Exceptions are logged and swallowed without calling the callback.
     */
    @Override
    public void saveAndSync(Object entity, final SyncCallback callback) {
        final EntityTable entityTable = TableCache.getTable(entity);
        final SchemaConfigDO schemaConfigDO = TopicManager
                .getInstance().findSchemaByTable(entityTable.name);
        if(schemaConfigDO == null) {
            DoradoLog.warn(TAG, "saveAndSync cant find config");
            return;
        }
        String uuid = null;
        try {
            Object value = FieldUtils.getPropertyValue(entityTable.getUUIDProperty(), entity);
            // A null field value becomes "", so the isEmpty check below treats null and empty the
            // same way.
            uuid = (value == null ? "" : value.toString());
            if(!TextUtils.isEmpty(uuid)) {
                // Deleting first removes mapped child rows stored under this uuid. saveMappings
                // only replaces the children the entity still holds, so without this delete,
                // children dropped from the entity would stay in their tables.
                deleteByUuid(uuid, entity.getClass());
                handleSaveSync(DataSyncMethod.MODIFY, entity, uuid, entityTable, schemaConfigDO, callback);
            } else {
                handleSaveSync(DataSyncMethod.ADD, entity, uuid, entityTable, schemaConfigDO, callback);
            }
        } catch (Exception e) {
            DoradoLog.error(TAG, "saveAndSync exception", e);
        }
    }

    @Override
    public boolean saveJson(final TableConfig tableConfig, JSON json) {
        return insertJson(tableConfig, json);
    }

    /**
     * Expands one object, or each JSONObject element of an array, into insert operations and
     * applies them all in one batch. Array elements that are not objects are skipped. Any other
     * JSON type, or an empty array, still hands an empty list to applyBatch.
     */
    private boolean insertJson(final TableConfig tableConfig, JSON json) {
        acquireReference();
        try {
            ArrayList<DbOperation> list = new ArrayList<>();
            if (json instanceof JSONObject) {
                collectInsertStatements(list, tableConfig, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                for (Object object : (JSONArray) json) {
                    if (object instanceof JSONObject) {
                        collectInsertStatements(list, tableConfig, (JSONObject) object);
                    }
                }
            }
            final SqlDatabase db = dbHelper.getDatabase();
            return DbOperationExecutor.applyBatch(db, list);
        } finally {
            // The finally block pairs the acquireReference above even when building the operations
            // throws.
            releaseReference();
        }
    }

    private void collectInsertStatements(ArrayList<DbOperation> statements, final TableConfig tableConfig, JSONObject object) {

        // May be null when the object has no uuid key; the mapper receives it as is.
        String dorado_uuid = object.getString("dorado_uuid");
        // The shared mapper turns the object into insert operations for the schema named by
        // tableConfig, which are appended to the caller's list.
        ArrayList<DbOperation> ops = DataSyncManager.getInstance().jsonDbMapper.toInsertOperations(tableConfig.getSchemaName(), object, dorado_uuid);
        statements.addAll(ops);
    }

    /**
     * Saves locally first and uploads only when the local save returns a positive key. Otherwise
     * nothing is uploaded and the callback is never called. When a local uuid is generated, only
     * the entity field changes; the uuid parameter stays empty. As a result an ADD row is uploaded
     * with an empty uuid, and the listener's getUuid returns that empty value.
     */
    private void handleSaveSync(final DataSyncMethod method, final Object entity, String uuid,
                                final EntityTable entityTable,
                                final SchemaConfigDO schemaConfigDO, final SyncCallback callback) {
        if (TextUtils.isEmpty(uuid)) {
            // 如果没有传入uuid则生成本地uuid，用于本地操作
            String localUuid = "m" + UUID.randomUUID().toString().replace("-", "");
            try {
                FieldUtils.setFieldValue(entityTable.getUUIDProperty().field, entity, localUuid);
            } catch (Exception e) {
                DoradoLog.error(TAG, "handleSaveSync exception", e);
                // If the local uuid cannot be written, nothing is saved or uploaded and the
                // callback is not called.
                return;
            }
        }

        // The key of the saved row, or -1 when the entity's uuid field is null (see insertRow).
        long ret = saveRow(entity);
        if (ret > 0) {
            // 注册远端上传监听
            final long localId = ret;
            final String uuidKey = uuid;
            // Serialized after the local uuid was set, so the uploaded content carries the "m"
            // uuid rather than an empty one.
            String content = JSONObject.toJSONString(entity);
            UploadRequestListener handler = new UploadRequestListener() {

                // For MODIFY the response is only forwarded to the callback. For ADD, a success
                // writes the server uuid into the entity, saves it again, and removes the row
                // stored under the old local uuid. Any exception in here is logged and the
                // callback is skipped.
                @Override
                public void onRowResponse(UpwardRequestResponseDataRow response) {
                    try {
                        if (method == DataSyncMethod.MODIFY) {
                            DoradoLog.info(TAG, "Modify handleSaveSync remote sync result  " +
                                    "uuid:{} ,result:{}", response.uuid, response.isSuccess);
                            if(callback != null) {
                                if(response.isSuccess) {
                                    callback.onSuccess(response.uuid);
                                } else {
                                    callback.onFail(response.errorCode, response.errorMsg);
                                }
                            }

                        }
                        if (method == DataSyncMethod.ADD) {
                            DoradoLog.info(TAG, "Add handleSaveSync remote sync result {} ,result:{}",
                                    response.uuid, response.isSuccess);
                            // 如果是本地数据，插入成功后，把uuid的本地唯一标识换成后台的uuid
                            if (response.isSuccess) {
                                Object localUuidValue = FieldUtils.getFieldValue(
                                        entityTable.getUUIDProperty().field, entity);
                                //更新本地数据UUID
                                FieldUtils.setFieldValue(entityTable.getUUIDProperty().field,
                                        entity, response.uuid);
                                // The old row is deleted only if the re-save succeeded and the
                                // uuid really changed. If the server returns the same uuid,
                                // deleting it would remove the row just saved.
                                if (saveRow(entity) > 0 && localUuidValue != null
                                        && !localUuidValue.toString().equals(response.uuid)) {
                                    deleteByUuid(localUuidValue.toString(), entity.getClass());
                                }

                                if(callback != null) {
                                    callback.onSuccess(response.uuid);
                                }
                            } else {
                                if(callback != null) {
                                    callback.onFail(response.errorCode, response.errorMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        DoradoLog.error(TAG, "saveAndSync", e);
                    }
                }

                @Override
                public String getLocalId() {
                    // Same string as dataRowDO.localId below, e.g. key 42 gives "42".
                    return localId + "";
                }

                @Override
                public String getUuid() {
                    return uuidKey;
                }

                @Override
                public String getTopic() {
                    return schemaConfigDO.getTopic();
                }
            };
            FrameDispatcher.setPushHandler(handler);
            DataRowDO dataRowDO = new DataRowDO();
            dataRowDO.data = content;
            dataRowDO.localId = localId + "";
            dataRowDO.method = method.getMethod();
            dataRowDO.uuid = uuid;
            // The third argument is the current time in milliseconds, as a decimal string.
            ChannelDispatcher.uploadRow(schemaConfigDO.getTopic(), dataRowDO, System.currentTimeMillis() + "");
        }
    }

    /**
     * Runs insertRow inside a transaction and returns its key, or -1 if insertRow never stored a
     * value. The one-element array lets the anonymous callback hand the key back to this method.
     */
    private long saveRow(final Object entity) {
        acquireReference();
        final long[] result = {-1};
        try {
            final SqlDatabase db = dbHelper.getDatabase();
            new TransactionRunner().run(db, new TransactionCallback() {
                @Override
                public void execute(DbSchemaHolder dbSchemaHolder) throws SQLException {
                    saveInTransaction((SqlDatabase)dbSchemaHolder);
                }

                public void saveInTransaction(SqlDatabase transactionDb) throws SQLException {
                    try {
                        result[0] = insertRow(entity, db);
                    } catch (Exception e) {
                        // Any failure is wrapped in SQLException, the only checked exception the
                        // callback's execute may throw.
                        throw new SQLException(e);
                    }
                }
            });
            return result[0];
        } finally {
            releaseReference();
        }
    }

    /**
     * A null uuid returns -1 without writing anything. Otherwise the row is written with REPLACE
     * and the key is taken from the entity's primary key. A missing, non-numeric or non-positive
     * key falls back to the table's last insert id. For example, key "42" returns 42, while key 0
     * or "abc" (after a warning) returns the last insert id. The related rows are saved last, on
     * the same database handle.
     */
    private long insertRow(Object entity, SqlDatabase db) throws Exception {
        EntityTable entityTable = TableCache.getTable(entity);
        // 保存body，如果是更新，会操作重复性的key
        long returnKey = -1;
        Object uuidValue = FieldUtils.getFieldValue(entityTable.getUUIDProperty().field, entity);
        if (uuidValue == null) {
            return returnKey;
        }
        db.replace(entityTable.name, SqlBuilder.buildReplaceStatement(entity));
        Object keyValue = FieldUtils.getPrimaryKeyValue(entityTable.key, entity);
        // 如果是传入的主键生成的本地id，需要进行判断
        if (keyValue != null) {
            try {
                returnKey = Long.parseLong(String.valueOf(keyValue));
            } catch (NumberFormatException e) {
                DoradoLog.warn("DB", "The key type of table " + entityTable.name +
                        " is not Long");
            }
        }
        if (returnKey <= 0) { // 插入时，key为0或不传，由sqlite在插入时自动递增
            returnKey = DbOperationExecutor.queryLastInsertId(db, entityTable.name);
        }
        // 保存mapping关系
        saveMappings(uuidValue, entity, db);
        return returnKey;
    }

    //查询start
    @Override
    public <T> ArrayList<T> queryAll(QueryBuilder<T> param) {
        // Uses the builder's own class as the entity type.
        return queryEntities(param.getQueryClass(), param);
    }

    /**
     * Any existing WHERE clause is passed through unchanged. Returns an empty array when the table
     * does not exist. Only rows whose user-id column equals the configured user id are kept, so
     * when no user id is set, every row is dropped. Each kept row gets a "tableName" entry, then
     * its sub-table rows are attached. On an exception the error is logged and the rows collected
     * so far are returned.
     */
    @Override
    public JSONArray queryWhere(final TableConfig tableConfig, String where) {
        acquireReference();
        final com.alibaba.fastjson.JSONArray result = new com.alibaba.fastjson.JSONArray();
        try {
            if (!tableChecker.isTableExist(tableConfig.getTableName())) {
                return result;
            }
            final SqlDatabase db = dbHelper.getDatabase();

            // 拼装sql语句
            String tableName = tableConfig.getTableName();
            String sql = "SELECT * FROM " + tableName;
            if (!TextUtils.isEmpty(where)) {
                // The clause is appended after a single space, so the caller supplies the WHERE
                // keyword itself. For example, "WHERE X=1" yields "SELECT * FROM t WHERE X=1".
                sql = sql + " " + where;
            }
            QueryExecutor.query(db, new SQLStatement(sql, null), new QueryExecutor.RowHandler() {
                @Override
                public void handleRow(SqlDatabase db, SqlCursor c) throws Exception {
                    // The user filter runs in Java on each row, after the SQL query.
                    if (!TextUtils.isEmpty(CdssConfig.getUserId()) &&
                            CdssConfig.getUserId().equals(c.getString(c.getColumnIndex("DORADO_USER_ID")))) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tableName", tableConfig.getTableName());
                        DataUtil.injectDataToObject(c, jsonObject, tableConfig);
                        result.add(jsonObject);
                    }
                }
            });

            // With no parent rows there is nothing to attach, so the sub-table queries are
            // skipped.
            if (result.size() <= 0) {
                return result;
            }
            //子表查询
            final Map<String, TableConfig> subTables = tableConfig.getSubTables();
            if (subTables != null && subTables.size() > 0) {
                //查询子表
                final Map<String, JSONObject> queryParents = new HashMap<>();
                // Parents are keyed by uuid. Rows sharing a uuid collapse to the last one, and
                // only that object receives children.
                for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) result) {
                    queryParents.put(jsonObject.getString("dorado_uuid"), jsonObject);
                }
                String[] uuids = queryParents.keySet().toArray(new String[0]);
                // Number of chunks of at most 999 uuids. For example, 2000 uuids give 2 + 1 = 3
                // chunks of 999, 999 and 2, while exactly 999 uuids give one chunk.
                int segmentLength = uuids.length / 999
                        + (uuids.length % 999 == 0 ? 0 : 1);
                for (int index = 0; index <segmentLength; index++) {
                    int endLength = (index + 1) * 999;
                    if (endLength > uuids.length) {
                        endLength = uuids.length;
                    }
                    int length = endLength - index * 999;
                    String[] uuidItems = new String[length];
                    System.arraycopy(uuids, index * 999, uuidItems, 0, length);
                    fillSubTables(subTables, queryParents, uuidItems);
                }
            }
            return result;

        } catch (Exception e) {
            DoradoLog.error(TAG, "checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return result;
    }

    /**
     * Builds a quoted IN list from this chunk's uuids and queries each sub-table through
     * queryWhere. Because that call recurses, grandchildren are filled too, and the same user
     * filter applies at every level. Multi-valued sub-tables collect their rows in a JSONArray
     * under the sub-table name. Single-valued ones store one object, and when several rows match,
     * the last one wins.
     */
    private void fillSubTables(Map<String, TableConfig> subTables,
                               Map<String, JSONObject> queryParents,
                               String[] uuidKeys) {
        StringBuilder builder = new StringBuilder();
        for(int m= 0;m < uuidKeys.length; m++) {
            // uuid作为字符串常量拼入sql，需加引号并转义单引号
            String uuidKey = uuidKeys[m];
            // For example, O'Brien becomes 'O''Brien', and a null uuid becomes NULL.
            builder.append(uuidKey == null ? "NULL" : "'" + uuidKey.replace("'", "''") + "'");
            if(m < uuidKeys.length - 1) {
                builder.append(",");
            }
        }

        for(String name:subTables.keySet()) {
            TableConfig childTableConfig = subTables.get(name);
            JSONArray array = queryWhere(childTableConfig, "WHERE DORADO_UUID IN ("
                    + builder.toString() + ")");
            if(array == null || array.size() <= 0) {
                continue;
            }

            for(Object object: array) {
                JSONObject obj = (JSONObject)object;
                String uuid = obj.getString("dorado_uuid");
                if(childTableConfig.isMultiValued()) {
                    // Each child's uuid is one of this chunk's parent uuids, because the IN list
                    // selected it, so the parent lookup finds a match.
                    JSONArray array1 = (JSONArray)queryParents.get(uuid).get(name);
                    if(array1 == null) {
                        array1 = new JSONArray();
                        queryParents.get(uuid).put(name, array1);
                    }

                    array1.add(obj);
                } else {
                    queryParents.get(uuid).put(name, obj);
                }
            }
        }
    }
    //查询end

    private CloudSyncDao() {

    }

    /**
     * Returns a new instance on every call; the synchronized keyword does not make it a shared
     * instance.
     */
    public static synchronized CDSSOrm create() {
        return new CloudSyncDao();
    }

    @Deprecated
    @Override
    public int delete(Object entity) {
        return deleteObject(entity);
    }

    /**
     * Returns -1 without touching the database when the uuid is null, empty or cannot be read.
     * Otherwise it deletes by that uuid.
     */
    @Deprecated
    public int deleteObject(Object entity) {
        // 查找对应的实体表
        EntityTable entityTable = TableCache.getTable(entity.getClass());
        String uuid = null;
        try {
            Object value = FieldUtils
                    .getFieldValue(entityTable.getUUIDProperty().field, entity);
            uuid = value == null ? null : String.valueOf(value);
        } catch (IllegalAccessException e) {
            DoradoLog.error(TAG, "delete by UUID exception:", e);
        }
        return TextUtils.isEmpty(uuid) ? -1 : deleteByUuid(uuid, entity.getClass());
    }

    /**
     * Returns -1 when the entity's table does not exist. Otherwise one batch deletes the main row
     * plus the rows in every existing to-one or to-many table stored under the same uuid. Returns
     * 1 when the batch succeeds and -1 otherwise.
     */
    public int deleteByUuid(String uuid, Class clazz) {
        // 保证数据库可用
        acquireReference();
        try {
            // 获得数据库
            SqlDatabase db = dbHelper.getDatabase();
            EntityTable entityTable = TableCache.getTable(clazz);
            //1.为了避免表不存在造成异常，先判断数据库中是否存在本表
            if (!tableChecker.isTableExist(entityTable.name)) {
                return -1;
            }
            ArrayList<DbOperation> list = new ArrayList<>();
            list.add(SqlBuilder.buildDeleteByUuid(uuid, entityTable));
            if (entityTable.mappingList != null
                    && entityTable.mappingList.size() > 0) {
                for (MapProperty mp : entityTable.mappingList) {
                    // Mapping properties that are neither to-one nor to-many have no table of
                    // their own to clear.
                    if (!mp.isToOne() && !mp.isToMany()) {
                        continue;
                    }

                    EntityTable mapTable = TableCache.getTable(
                            mappedClass(mp), false);
                    //求对应的表是否存在
                    if (!tableChecker.isTableExist(mapTable.name)) {
                        //表不存在，不用继续后面的删除了
                        continue;
                    }
                    list.add(SqlBuilder.buildDeleteByUuid(uuid, mapTable));
                }
            }

            boolean deleteSuccess = DbOperationExecutor.applyBatch(db, list);
            return deleteSuccess ? 1 : -1;
        } finally {
            releaseReference();
        }
    }

    @Override
    public boolean deleteJson(final TableConfig tableConfig, JSON json) {
        return deleteJsonRows(tableConfig, json);
    }

    /**
     * Each object is reduced to its uuid alone before the delete operations are built. Array
     * elements that are not objects are skipped.
     */
    private boolean deleteJsonRows(final TableConfig tableConfig, JSON json) {
        acquireReference();
        try {
            final SqlDatabase db = dbHelper.getDatabase();
            ArrayList<DbOperation> list = new ArrayList<>();
            if (json instanceof JSONObject) {
                JSONObject copy = extractUuidObject((JSONObject) json);
                if (copy == null) {
                    return false;
                }
                collectDeleteStatements(list, tableConfig, copy);
            } else if (json instanceof JSONArray) {
                for (Object object : (JSONArray) json) {
                    if (object instanceof JSONObject) {
                        JSONObject copy = extractUuidObject((JSONObject) object);
                        if (copy == null) {
                            // A single element without a uuid makes the whole call return false
                            // before the batch runs, so even the elements before it are not
                            // deleted.
                            return false;
                        }
                        collectDeleteStatements(list, tableConfig, copy);
                    }
                }
            }
            return DbOperationExecutor.applyBatch(db, list);
        } finally {
            releaseReference();
        }
    }

    /**
     * 提取 dorado_uuid 作为唯一集合
     */
    private JSONObject extractUuidObject(JSONObject json) {
        // Keeping only the uuid means no other field of the input can enter the delete's WHERE
        // clause.
        String uuid = json.getString("dorado_uuid");
        if (TextUtils.isEmpty(uuid)) {
            DoradoLog.info(TAG, "JSON数据没有传入dorado_uuid");
            return null;
        }
        JSONObject copy = new JSONObject();
        copy.put("dorado_uuid", uuid);
        return copy;
    }

    /**
     * Builds "col=? AND col=? " from the JSON keys that map to columns, skipping sub-table keys
     * and empty values, and adds one delete for this table. It then recurses into each sub-table
     * with only the uuid, so descendants at every depth are deleted by the same uuid. For example,
     * {uuid:"a1"} with the uuid key mapped to column C gives "C=? " with args ["a1"].
     */
    private void collectDeleteStatements(ArrayList<DbOperation> statements,
                                         final TableConfig tableConfig, JSONObject json) {
        // 比较存于DBProtocol的name和JSON传入的name是否一致，取得json中对应的key和value
        Map<String, String> property2ColumnMap = tableConfig.getPropertyToColumn();
        Map<String, TableConfig> subTables = tableConfig.getSubTables();
        if (property2ColumnMap != null && property2ColumnMap.size() > 0) {
            int whereCount = 0;
            StringBuilder where = new StringBuilder();
            List<String> values = new ArrayList<>();
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                String key = entry.getKey();
                if (subTables != null && subTables.containsKey(key)) {
                    continue;
                }
                String name = property2ColumnMap.get(key);
                String value = entry.getValue().toString();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    if (whereCount != 0) {
                        where.append(" AND ");
                    }
                    where.append(name).append("=? ");
                    values.add(value);
                    whereCount++;
                }
            }
            //根据表名和where字符串，生成删除操作
            String tableName = tableConfig.getTableName();
            String whereClause = where.toString();
            DoradoLog.info(TAG, String.format("delete from %1$s, where clause: %2$s, args: %3$s",
                    tableName, whereClause, TextUtils.join(",", values)));
            DbOperation op = DbOperation.delete(tableName)
                    .where(whereClause, values.toArray(new String[0]))
                    .build();
            statements.add(op);
        } else {
            DoradoLog.info(TAG, "DBMappingProtocol没有property和column映射");
        }

        // Runs even when this table has no property mapping, so child rows are still collected.
        if (subTables != null && subTables.size() > 0) {
            //递归删除子表
            for (Map.Entry<String, TableConfig> entry : subTables.entrySet()) {
                TableConfig childTableConfig = entry.getValue();
                JSONObject params = new JSONObject();
                params.put("dorado_uuid", json.get("dorado_uuid"));
                collectDeleteStatements(statements, childTableConfig, params);
            }
        }
    }

    /**
     * First queries the matching entities, reading only the key and uuid columns. It then deletes
     * each entity's main row and its existing to-one or to-many rows by uuid. Every delete runs in
     * one batch, and no match leaves the batch empty. Returns 1 on batch success and -1 on failure
     * or exception.
     */
    @Override
    public int deleteWhere(WhereBuilder param) {
        acquireReference();
        try {
            // 查找对应的实体表
            final EntityTable entityTable = TableCache.getTable(param.getTableClass());

            List<?> entities = queryAll(QueryBuilder.create(param.getTableClass()).columns(new String[]{entityTable.key.column, entityTable.getUUIDProperty().column}).where(param));
            ArrayList<DbOperation> dbOperations = new ArrayList<>();
            for (Object entity : entities) {
                if (tableChecker.isTableExist(entityTable.name)) {
                    String uuid = String.valueOf(FieldUtils.getFieldValue(entityTable.getUUIDProperty().field, entity));
                    String whereSql = entityTable.getUUIDProperty().column + "=?";
                    String[] args = {uuid};

                    dbOperations.add(DbOperation.delete(entityTable.name).where(whereSql, args).build());
                    if(entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                        for (MapProperty mp: entityTable.mappingList) {
                            if (!mp.isToOne() && !mp.isToMany()) {
                                continue;
                            }

                            EntityTable mapTable = TableCache.getTable(mappedClass(mp));

                            if(tableChecker.isTableExist(mapTable.name)) {
                                dbOperations.add(DbOperation.delete(mapTable.name).where(whereSql, args).build());
                            }
                        }
                    }
                }
            }
            final SqlDatabase db = dbHelper.getDatabase();

            boolean deleteSuccess = DbOperationExecutor.applyBatch(db, dbOperations);

            return deleteSuccess? 1 : -1;
        } catch (Exception e) {
            DoradoLog.error(TAG, "delete where exception:", e);
        } finally {
            releaseReference();
        }
        return -1;
    }


    /**
     * 查询
     *
     * @param entityType 实体定义
     * @param param      参数定义
     */
    private <T> ArrayList<T> queryEntities(final Class<T> entityType, final QueryBuilder param) {
        // 保证数据库可用
        acquireReference();
        // Returned even after an exception, holding the rows read before it.
        final ArrayList<T> result = new ArrayList<T>();
        try {
            // 查找对应的实体表
            final EntityTable entityTable = TableCache.getTable(entityType, false);
            //1.为了避免表不存在造成异常，先判断数据库中是否存在本表
            if (!tableChecker.isTableExist(entityTable.name)) {
                return result;
            }
            final SqlDatabase db = dbHelper.getDatabase();

            //以下代码适用于mapping表和base表是一对一或者一对多的关联
            final HashMap<String, Object> queryParents = new HashMap<>();
            //2.查询
            QueryExecutor.query(db, param.createStatement(), new QueryExecutor.RowHandler() {
                @Override
                public void handleRow(SqlDatabase db, SqlCursor c) throws Exception {
                    // The instance is filled from the current row. The uuid then registers the
                    // instance as a parent for the relation queries below.
                    T instance = InstanceFactory.createInstance(entityType);
                    DataUtil.injectDataToObject(c, instance, entityTable);
                    result.add(instance);

                    //查询mapping关系时使用
                    String uuid = (String) FieldUtils.getPropertyValue(entityTable.getUUIDProperty(), instance);
                    // A duplicate uuid overwrites the earlier instance, so only the last one
                    // receives related objects.
                    queryParents.put(uuid, instance);
                }
            });

            //3.查询mapping关系
            if (entityTable.mappingList != null && entityTable
                    .mappingList.size() > 0) {
                for (MapProperty mp : entityTable.mappingList) {
                    if (mp.isToOne()) {
                        //一对一
                        fillToOne(queryParents, mp.field, db);
                    } else if (mp.isToMany()) {
                        //一对多
                        fillToMany(queryParents, mp.field, db);
                    }
                }
            }
        } catch (Exception e) {
            DoradoLog.error(TAG, "checkTableAndQuery exception", e);
        } finally {
            releaseReference();
        }
        return result;
    }

    /**
     * 查询一对一关联
     */
    private void fillToOne(HashMap<String, Object> queryParents, Field field, SqlDatabase db) throws IllegalAccessException, InstantiationException {
        // Loads the related rows for this chunk of parent uuids and assigns each child to the
        // parent that shares its uuid. Parents without a child keep their current value, and when
        // several children share a uuid, the last one wins.
        EntityTable entityTable = TableCache.getTable(field.getType());
        if (tableChecker.isTableExist(entityTable.name)) {
            String[] uuids = queryParents.keySet().toArray(new String[0]);
            // Same chunking as in queryWhere: at most 999 uuids per query, with the final chunk
            // taking the remainder.
            int segmentLength = uuids.length / 999
                    + (uuids.length % 999 == 0 ? 0 : 1);
            for (int index = 0; index <segmentLength; index++) {
                int endLength = (index + 1) * 999;
                if (endLength > uuids.length) {
                    endLength = uuids.length;
                }
                int length = endLength - index * 999;
                String[] uuidItems = new String[length];
                System.arraycopy(uuids, index * 999, uuidItems, 0, length);
                ArrayList<?> childs = SqlBuilder.buildQueryByUuids(entityTable, uuidItems).query(db, entityTable.claxx);
                for (Object child : childs) {
                    //获取base表关联的对象
                    Object parent = queryParents.get(FieldUtils.getPropertyValue(entityTable.getUUIDProperty(), child));
                    FieldUtils.setFieldValue(field, parent, child);
                }
            }
        }
    }

    /**
     * 查询一对多的关联
     */
    private void fillToMany(HashMap<String, Object> queryParents, Field field, SqlDatabase db) throws IllegalAccessException, InstantiationException {
        // Reads the child class from the collection's element type or the array's component type.
        // Any other field type throws. Children are grouped by uuid into a collection created for
        // the field.
        EntityTable entityTable = null;
        if (Collection.class.isAssignableFrom(field.getType())) {
            Class elementClass = FieldUtils.getElementClass(field);
            entityTable = TableCache.getTable(elementClass);
        } else if (field.getType().isArray()) {
            Class componentType = FieldUtils.getArrayComponentType(field);
            entityTable = TableCache.getTable(componentType);
        } else {
            throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
        }
        if (tableChecker.isTableExist(entityTable.name)) {
            String[] uuids = queryParents.keySet().toArray(new String[0]);
            int segmentLength = uuids.length / 999
                    + (uuids.length % 999 == 0 ? 0 : 1);
            for (int index = 0; index <segmentLength; index++) {
                int endLength = (index + 1) * 999;
                if (endLength > uuids.length) {
                    endLength = uuids.length;
                }
                int length = endLength - index * 999;
                String[] uuidItems = new String[length];
                System.arraycopy(uuids, index * 999, uuidItems, 0, length);
                ArrayList<?> childs = SqlBuilder.buildQueryByUuids(entityTable, uuidItems).query(db, entityTable.claxx);
                //对查询到的对象进行分组处理
                HashMap<String, Collection<Object>> maps = new HashMap<>();
                for (Object child : childs) {
                    String key = (String) FieldUtils.getPropertyValue(entityTable.getUUIDProperty(), child);
                    if (maps.containsKey(key)) {
                        Collection<Object> objects = maps.get(key);
                        objects.add(child);
                    } else {
                        // The first child with a given uuid creates the group that later children
                        // with the same uuid join.
                        Collection<Object> objects = (Collection) InstanceFactory.newCollectionInstance(field);
                        objects.add(child);
                        maps.put(key, objects);
                    }
                }

                // 只给本段的父对象赋值
                if (Collection.class.isAssignableFrom(field.getType())) {
                    //赋值的属性是Collection类型
                    for (String key : uuidItems) {
                        Object parent = queryParents.get(key);
                        // A parent in this chunk with no children gets null, because maps.get
                        // returns null for a missing key.
                        FieldUtils.setFieldValue(field, parent, maps.get(key));
                    }
                } else if (field.getType().isArray()) {
                    //赋值的属性是数组类型
                    for (String key : uuidItems) {
                        Object parent = queryParents.get(key);
                        Collection<Object> objects = maps.get(key);
                        // Array fields are set only when children exist; otherwise the parent
                        // keeps its current value.
                        if (objects != null) {
                            FieldUtils.setFieldValue(field, parent, objects.toArray());
                        }
                    }
                } else {
                    throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                }
            }
        }
    }

    /**
     * 保存mapping关系表
     */
    private void saveMappings(Object uuidObj, Object entity, SqlDatabase db) throws Exception {
        // Copies the parent's uuid and user id into every to-one and to-many child, then REPLACEs
        // those children. When the parent's uuid is null, the primary key value is used in its
        // place. Null relation fields are skipped, and a to-many field that is neither a
        // collection nor an array throws.
        EntityTable entityTable = TableCache.getTable(entity);
        Object uuidValue = FieldUtils
                .getFieldValue(entityTable.getUUIDProperty().field, entity);
        Object idValue = FieldUtils
                .getFieldValue(entityTable.key.field, entity);
        //1.修改mapping关系映射表主键id都是uuid的值
        if (uuidValue == null) {
            DoradoLog.warn(TAG, "save handleMapping uuidValue is null and set uuidValue = idValue");
            uuidValue = idValue;
        }
        Object userIdValue = FieldUtils
                .getFieldValue(entityTable.getUserIdProperty().field, entity);
        //2.判断是否有mapping
        if (entityTable.mappingList == null) {
            return;
        }

        //3.查询关联mapping关系对象
        for (MapProperty mp : entityTable.mappingList) {
            if (mp.isToOne()) {
                Object obj = FieldUtils.getFieldValue(mp.field, entity);
                if (obj == null) {
                    continue;
                }
                EntityTable tb = TableCache.getTable(mp.field.getType());
                //替换mapping关系表的uuid,便于后期查询
                FieldUtils.setFieldValue(tb.getUUIDProperty().field, obj, uuidValue);
                //替换用户id标识
                FieldUtils.setFieldValue(tb.getUserIdProperty().field, obj, userIdValue);
                saveRelated(obj, db);
            } else if (mp.isToMany()) {
                Object objV = FieldUtils.getFieldValue(mp.field, entity);
                if (objV != null) {
                    if (InstanceFactory.isCollectionType(mp.field.getType())) {
                        Collection<?> coll = (Collection<?>) objV;
                        EntityTable tb = TableCache.getTable(FieldUtils.getElementClass(mp.field));
                        for (Object entityTemp : coll) {
                            //替换mapping关系表的uuid,便于后期查询
                            FieldUtils.setFieldValue(tb.getUUIDProperty().field, entityTemp, uuidValue);
                            //替换用户id标识
                            FieldUtils.setFieldValue(tb.getUserIdProperty().field, entityTemp, userIdValue);
                        }
                        // Written only after every element has been stamped with the parent's uuid
                        // and user id.
                        saveCollection(coll, db);
                    } else if (InstanceFactory.isArrayType(mp.field.getType())) {
                        EntityTable tb = TableCache.getTable(FieldUtils.getArrayComponentType(mp.field));
                        for (Object entityTemp : (Object[]) objV) {
                            //替换mapping关系表的uuid,便于后期查询
                            FieldUtils.setFieldValue(tb.getUUIDProperty().field, entityTemp, uuidValue);
                            //替换用户id标识
                            FieldUtils.setFieldValue(tb.getUserIdProperty().field, entityTemp, userIdValue);
                        }
                        saveCollection(Arrays.asList((Object[]) objV), db);
                    } else {
                        throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                    }
                } else {
                    continue;
                }
            }
        }
    }

    private void saveCollection(Collection<?> coll, SqlDatabase db) throws Exception {
        // An empty or missing collection writes nothing.
        if (CollectionUtil.isEmpty(coll)) {
            DoradoLog.warn(TAG, "handleMapToMany coll is empty");
            return;
        }
        for (Object def : coll) {
            // The table is looked up per element, from that element's own class.
            db.replace(TableCache.getTable(def).name, SqlBuilder.buildReplaceStatement(def));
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
        return mp.field.getType().isArray() ? FieldUtils.getArrayComponentType(mp.field)
                : FieldUtils.getElementClass(mp.field);
    }

    /**
     * 保存单个关联对象
     */
    private void saveRelated(Object entity, SqlDatabase db)
            throws Exception {
        // A null related object writes nothing.
        if (entity == null) {
            return;
        }
        db.replace(TableCache.getTable(entity).name, SqlBuilder.buildReplaceStatement(entity));
    }
}
