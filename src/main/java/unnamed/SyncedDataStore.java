/*
 * Stores entities and schema-driven JSON rows in the local database and pushes entity saves to the
 * server. saveAndSync writes the object locally in one transaction: the main row, plus its to-one
 * and to-many related rows tagged with the parent's uuid and user id. It then registers a listener
 * keyed by the local id and publishes the row on the schema's topic; the listener reports the
 * server's answer and, for a new object, writes back the server uuid. The JSON methods turn
 * TableMapping trees into batched inserts and deletes and rebuild nested JSON on query. Entity
 * queries fill related fields by uuid in chunks.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import com.milavan.wireless.cdss.db.config.SchemaConfigManager;

/**
 * 数据存储类，支持事务和数据同步
 */
public class SyncedDataStore extends QueryExecutor {

    private final static String TAG = SyncedDataStore.class.getSimpleName();

    private SyncedDataStore() {
    }

    /**
     * Despite synchronized and the name, each call builds a new store; no instance is kept.
     */
    public synchronized static QueryExecutor getInstance() {
        return new SyncedDataStore();
    }

    /**
     * 保存数据并将数据事件同步到云端
     *
     * @param object
     * @param callback
     */

    @Override
    public void saveAndSync(final Object object, final SyncCallback2 callback) {
        // A non-empty uuid means the object was synced before, so its local rows in the main and
        // related tables are deleted first and the save goes out as MODIFY. A null or empty uuid
        // goes out as ADD and gets a temporary uuid in handleSaveSync. When the config is missing,
        // or an exception is caught here, this method logs and never invokes the callback.
        EntityTable table = EntityTableFactory.getEntityTable(object);
        final SchemaConfigDO schemaConfig = SchemaConfigManager.getInstance().getSchemaByTableName(table.name);
        //如果找不到table 配置 则不进行同步
        if (schemaConfig == null) {
            CdssLogger.warn(TAG,"saveAndSync cant find config");
            return;
        }
        try {
            Object uuid = ReflectionUtil.getFieldValue(table.getUUIDProperty(), object);
            String uuidStr = uuid == null ? "" : uuid.toString();
            if (!TextUtils.isEmpty(uuidStr)) {
                deleteByUuidOfClass(uuidStr, object.getClass());
                handleSaveSync(DataSyncMethod.MODIFY, object, uuidStr, table, schemaConfig, callback);
            } else {
                handleSaveSync(DataSyncMethod.ADD, object, uuidStr, table, schemaConfig, callback);
            }

        } catch (Exception e) {
            CdssLogger.error(TAG,"saveAndSync exception", e);
        }
    }

    @Override
    public boolean insertJson(final TableMapping tableMapping, final JSON json) {
        return insertJsonInTransaction(tableMapping, json);
    }

    /**
     * 在一个事务中插入JSON数据（单行或多行）
     *
     * @param tableMapping
     * @param json
     */

    private boolean insertJsonInTransaction(final TableMapping tableMapping, final JSON json) {
        // A single object and an array both become one list of statements, run by a single
        // executeBatch call. Array items that are not JSONObjects are skipped, and any other JSON
        // type yields an empty list.
        acquireReference();
        try {
            final ArrayList<DbStatement> statements = new ArrayList<DbStatement>();
            if (json instanceof JSONObject) {
                addJsonRow(statements,
                        tableMapping, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                Iterator<Object> it = ((JSONArray) json).iterator();
                while (it.hasNext()) {
                    final Object item = it.next();
                    if (item instanceof JSONObject) {
                        addJsonRow(statements, tableMapping, (JSONObject) item);
                    }
                }
            }
            // The reference taken above is released in finally, whether the batch succeeds or
            // throws.
            return SqlBatchExecutor.executeBatch(dbManager.getConnection(), statements);
        } finally {
            releaseReference();
        }
    }

    /**
     * Statements come from the topic syncer using only the mapping's schema code, the row and its
     * dorado_uuid; the mapping's column maps are not consulted here.
     */
    private void addJsonRow(ArrayList<DbStatement> statements, final TableMapping tableMapping, final JSONObject jsonItem) {
        statements.addAll(DatabaseManager.getInstance().topicSyncer.buildStatements(
                tableMapping.getSchemaCode(),
                jsonItem, jsonItem.getString("dorado_uuid")));
    }

    /**
     * 写数据到本地并写入到同步请求队列，调用接口去异步向服务器发起同步
     *
     * @param method
     * @param object
     * @param uuidStr
     * @param table
     * @param schemaConfig
     * @param callback
     */
    private void handleSaveSync(final DataSyncMethod method, final Object object,
                                final String uuidStr, final EntityTable table,
                                final SchemaConfigDO schemaConfig, final SyncCallback2 callback) {
        //如果uuid不存在则生成一个临时uuid写入对象
        if (TextUtils.isEmpty(uuidStr)) {
            // The temporary id is "m" followed by a random UUID's hex digits. The ADD success
            // path later replaces it with the uuid returned by the server.
            String uuid = "m" + UUID.randomUUID().toString().replace("-", "");
            // If the uuid cannot be written into the object, nothing is saved or published and the
            // callback is never called.
            try {
                ReflectionUtil.setFieldValue(table.getUUIDProperty().field, object, uuid);
            } catch (Exception e) {
                CdssLogger.error(TAG,"handleSaveSync exception", e);
                return;
            }
        }
        //同步保存数据到本地
        final long localId = saveAndGetKey(object);
        // A positive local id is required before a listener is registered or a row is published.
        // saveAndGetKey returns -1 when no key was set, for example when the uuid field is still
        // null.
        if (localId > 0) {
            // The snapshot is taken now, so the published data carries the existing or temporary
            // uuid, not the server's.
            String objectJSon = JSONObject.toJSONString(object);
            //注册监听
            RemoteSyncClient.addListener(new UpwardRequestListener() {

                @Override
                public void onResponse(UpwardRequestResponseDataRow row) {
                    try {
                        if (method == DataSyncMethod.MODIFY) {
                            CdssLogger.info(TAG, "Modify handleSaveSync remote sync result  uuid:{} ,result:{}", row.uuid, row.isSuccess);
                            if (callback != null) {
                                if(row.isSuccess){
                                    callback.onSuccess(row.uuid);
                                }else{
                                    callback.onError(row.errorCode, row.errorMsg);
                                }
                            }
                        }
                        if (method == DataSyncMethod.ADD) {
                            CdssLogger.info(TAG, "Add handleSaveSync remote sync result {} ,result:{}", row.uuid, row.isSuccess);
                            if(row.isSuccess){
                                ReflectionUtil.setFieldValue(table.getUUIDProperty().field, object, row.uuid);
                                //将获取到的服务端uuid 保存到数据库中
                                saveAndGetKey(object);
                                if(callback!=null){
                                    callback.onSuccess(row.uuid);
                                }
                            }else{
                                if(callback!=null){
                                    callback.onError(row.errorCode, row.errorMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        CdssLogger.error(TAG,"saveAndSync", e);
                    }

                }

                @Override
                public String getLocalId() {
                    // The listener is matched to the published row through the same local id
                    // string. getUuid and the published row both carry uuidStr as passed in, which
                    // is empty for ADD.
                    return "" + localId;
                }

                @Override
                public String getUuid() {
                    return uuidStr;
                }

                @Override
                public String getTopic() {
                    return schemaConfig.getTopic();
                }

            });
            DataRowDO dataRow = new DataRowDO();
            dataRow.data = objectJSon;
            dataRow.localId =  ""+localId;
            dataRow.method = method.getMethod();
            dataRow.uuid = uuidStr;
            // The listener is added before publishing; the last argument is the current time in
            // milliseconds as text.
            DataRowPublisher.publish(schemaConfig.getTopic(), dataRow, "" + System.currentTimeMillis());
        }

    }

    /**
     * 保存bean到对应的数据表中并获取本地id
     *
     * @param object
     * @return
     */

    private long saveAndGetKey(final Object object) {
        acquireReference();
        // The one-element array lets the anonymous block hand the key back; it stays -1 if
        // saveRecord never assigns it.
        final long[] key = {-1};
        try {

            final DbConnection dbConnection = dbManager.getConnection();
            new TransactionRunner().runInTransaction(dbConnection, new TransactionBlock() {
                @Override
                public void run(DbHandle conn) throws SQLException {
                    saveInTransaction((DbConnection) conn);
                }

                public void saveInTransaction(final DbConnection transactionConnection) throws SQLException {
                    try {
                        key[0] = saveRecord(object, dbConnection);
                    } catch (Exception e) {
                        // Wrapping in SQLException lets runInTransaction see a failure from
                        // reflection or the row writes.
                        throw new SQLException(e);
                    }
                }
            });
            return key[0];

        } finally {
            releaseReference();
        }
    }

    /**
     * 保存对象到数据库中，replace 主表数据并保存关联表数据，返回本地id
     *
     * @param object
     * @param dbConnection
     * @return
     * @throws Exception
     */
    private long saveRecord(final Object object, final DbConnection dbConnection) throws Exception {
        // Only objects with a non-null uuid are written; otherwise -1 is returned. After the main
        // row is replaced, the key is read from the object's key field. Example: a key field
        // holding "17" gives 17. A null, non-numeric or non-positive key falls back to
        // SqlBatchExecutor.insertRow for the same table. Related rows are saved last, inside the
        // same transaction.
        long key = -1;
        EntityTable table = EntityTableFactory.getEntityTable(object);
        Object uuidValue = ReflectionUtil.getFieldValue(table.getUUIDProperty().field, object);
        if (uuidValue != null) {
            //先replace 主表
            dbConnection.replaceRow(table.name, SqlStatementBuilder.toContentValues(object));
            //此处获取的key 是 local_id
            Object idObj = ReflectionUtil.getFieldValue(table.key, object);
            if (idObj != null) {
                try {
                    key = Long.parseLong(String.valueOf(idObj));
                } catch (NumberFormatException e) {
                    CdssLogger.warn("DB", "The key type of table " + table.name + " is not Long");
                }
            }
            if (key <= 0) {
                key = SqlBatchExecutor.insertRow(dbConnection,table.name);
            }
            //再做Mapping 表
            handleMapping(uuidValue, object, dbConnection);

        }
        return key;
    }

    @Override
    public <T> ArrayList<T> query2(QueryBuilder2<T> builder) {
        return queryList(builder.getTargetClass(), builder);
    }

    @Override
    public JSONArray queryTable(final TableMapping tableMapping, final String whereCondition) {
        // Always returns a JSONArray, never null: it is empty when the table has no topic or
        // nothing matches. Rows collected before a logged exception are kept. whereCondition is
        // appended verbatim after the table name, so it must carry its own WHERE keyword.
        acquireReference();

        final JSONArray result = new JSONArray();
        try {
            //先查找本地topic 中 是否存在该表
            if (!topicSyncer.hasTopic(tableMapping.getTableName())) {
                return result;
            } else {

                final DbConnection dbConnection = dbManager.getConnection();

                String sql = "SELECT * FROM " + tableMapping.getTableName();
                if (!TextUtils.isEmpty(whereCondition)) {
                    sql = sql + " " + whereCondition;
                }
                SqlQueryExecutor.execute(dbConnection, new SQLStatement(sql, null), new SqlQueryExecutor.RowCallback() {
                    @Override
                    public void onRow(DbConnection connInternal, aot cursor) throws Exception {
                        // Rows of other users are dropped while reading, not in SQL. Each kept row
                        // is tagged with tableName and filled from the cursor through the mapping.
                        final String userId = cursor.getString(cursor.getColumnIndex("DORADO_USER_ID"));
                        //只保留当前用户的数据
                        if (CdssConfig.userId.equals(userId)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("tableName", tableMapping.getTableName());
                            DataUtil.injectDataToObject(cursor, jsonObject, tableMapping);
                            result.add(jsonObject);
                        }
                    }
                });
                if (result.size() <= 0) {
                    return result;
                }

                //子表查询
                Map<String, TableMapping> subTabelMap = tableMapping.getSubTableMappings();
                if (subTabelMap != null && subTabelMap.size() > 0) {
                    //查询所有子表数据
                    Map<String, JSONObject> dataRowMap = new HashMap<String, JSONObject>();
                    for (Object obj : result) {
                        JSONObject jsonObject = (JSONObject) obj;
                        dataRowMap.put(jsonObject.getString("dorado_uuid"), jsonObject);

                    }
                    String[] mainUUIDS = dataRowMap.keySet().toArray(new String[]{});
                    // Example: 2000 uuids give n = 2 + 1 = 3 chunks, [0,999), [999,1998) and
                    // [1998,2000); exactly 999 uuids give n = 1.
                    int n = mainUUIDS.length / 999 + (mainUUIDS.length % 999 == 0 ? 0 : 1);

                    for (int i = 0; i < n; i++) {
                        int from = i * 999;
                        int end = (i + 1) * 999 > mainUUIDS.length ? mainUUIDS.length : (i + 1) * 999;
                        int queryItemLength = end - from;
                        String[] queryUuids = new String[queryItemLength];
                        System.arraycopy(mainUUIDS, from, queryUuids, 0, queryItemLength);
                        // Each chunk queries every sub table. Deeper tables are reached because
                        // querySubTableRows calls queryTable, which repeats this step for the
                        // child mapping.
                        querySubTableRows(subTabelMap, dataRowMap, queryUuids);
                    }
                }

            }

        } catch (Exception e) {
            CdssLogger.error(TAG,"checkTableAndQuery exception",e);
        } finally {
            releaseReference();
        }
        return result;
    }

    /**
     * 根据子表名称去db中找对应的子表
     *
     * @param subTabelMap 子表字段名和子表TableMapping的映射集合
     * @param dataRowMap  queryTable方法查出来的数据map
     * @param mainUUIDS   查询出来的uuids
     */

    private void querySubTableRows(Map<String, TableMapping> subTabelMap,
                                   Map<String, JSONObject> dataRowMap, String[] mainUUIDS) {
        // Builds a quoted, comma-separated IN list, doubling single quotes and writing null as
        // NULL. Example: uuids a and o'b become 'a','o''b'.
        StringBuilder inBuilder = new StringBuilder();
        for (int index = 0; index < mainUUIDS.length; index++) {
            String uuid = mainUUIDS[index];
            // 作为SQL字符串字面量转义
            inBuilder.append(uuid == null ? "NULL" : "'" + uuid.replace("'", "''") + "'");
            if (index < mainUUIDS.length - 1) {
                inBuilder.append(",");
            }
        }
        //根据子表名称去db中找对应的子表
        Set<String> filedNameSet = subTabelMap.keySet();
        for (String filedName : filedNameSet) {
            TableMapping subTableMappding = subTabelMap.get(filedName);
            // Child rows are selected by the parent's uuid in their own DORADO_UUID column;
            // handleMapping stores related rows that way.
            String inCondition = "WHERE DORADO_UUID IN (" +
                    inBuilder.toString() +
                    ")";
            JSONArray subTableRowArray = queryTable(subTableMappding, inCondition);
            //将查到的子表数据归类到主表当中
            if (subTableRowArray != null && subTableRowArray.size() > 0) {
                for (Object obj : subTableRowArray) {
                    JSONObject itemJsonObject = (JSONObject) obj;
                    final String doradoUuid = itemJsonObject.getString("dorado_uuid");
                    // Array children are appended to a JSONArray under the field name, created on
                    // first use. For a single child, a later row with the same uuid overwrites an
                    // earlier one.
                    if (subTableMappding.isArray()) {

                        // The cast assumes any value already stored under this field name is a
                        // JSONArray.
                        JSONArray mainRowFieldArray = (JSONArray) dataRowMap.get(doradoUuid).get(filedName);
                        if (mainRowFieldArray == null) {
                            mainRowFieldArray = new JSONArray();
                            dataRowMap.get(doradoUuid).put(filedName, mainRowFieldArray);
                        }
                        mainRowFieldArray.add((JSONObject) itemJsonObject);

                    } else {
                        dataRowMap.get(doradoUuid).put(filedName, itemJsonObject);

                    }
                }
            }
        }
    }

    /**
     * 根据uuid删除本地数据，包含主表和子表
     *
     * @param uuid
     * @param clx
     * @return 1 成功，-1 没有同步表或删除失败
     */
    public int deleteByUuidOfClass(final String uuid, final Class clx) {
        // Returns -1 without deleting anything when the class's table has no topic. Otherwise, one
        // batch deletes by uuid from the main table and from each to-one or to-many related table
        // that has a topic. Returns 1 if the batch reports success, else -1.
        acquireReference();
        try {
            final DbConnection dbConnection = this.dbManager.getConnection();
            final EntityTable entityTable = EntityTableFactory.getEntityTable(clx);
            if (!topicSyncer.hasTopic(entityTable.name)) {
                return -1;
            }
            final ArrayList<DbStatement> statements = new ArrayList<DbStatement>();
            statements.add(SqlStatementBuilder.buildDeleteByUuid(uuid, entityTable));
            if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                for (MapProperty p : entityTable.mappingList) {
                    if (p.isToOne() || p.isToMany()) {
                        EntityTable clzTable = EntityTableFactory.getEntityTable(relatedClass(p), false);
                        if (topicSyncer.hasTopic(clzTable.name)) {
                            statements.add(SqlStatementBuilder.buildDeleteByUuid(uuid, clzTable));
                        }
                    }
                }
            }
            return SqlBatchExecutor.executeBatch(dbConnection, statements)?1:-1;
        } finally {
            releaseReference();
        }
    }

    @Override
    @Deprecated
    public int delete(Object object) {
        // Kept only as an alias for deleteByUuid.
        return deleteByUuid(object);
    }

    @Override
    @Deprecated
    public int deleteByUuid(Object object) {
        // A null or empty uuid, including one that could not be read, returns -1 without deleting.
        // Reflection errors are only logged.
        EntityTable entityTable = EntityTableFactory.getEntityTable(object.getClass());
        String uuid = null;
        try {
            Object uuidObj = ReflectionUtil.getFieldValue(entityTable.getUUIDProperty().field, object);
            uuid = uuidObj == null ? null : String.valueOf(uuidObj);
        } catch (IllegalAccessException e) {
            CdssLogger.error(TAG,"delete by UUID exception:", e);

        }

        return TextUtils.isEmpty(uuid) ? -1 : deleteByUuidOfClass(uuid, object.getClass());
    }

    @Override
    public int deleteWhere(final QueryCondition queryCondition) {
        // First selects only the key and uuid columns of the matching rows. Then, for each row, it
        // adds a delete on the main table and on every related table with a topic, all using the
        // main entity's uuid column name with that row's uuid. Related tables must therefore name
        // their uuid column the same way.
        acquireReference();
        try {
            EntityTable entityTable = EntityTableFactory.getEntityTable(queryCondition.getEntityClass());
            final List list = query2(
                    QueryBuilder2.from(queryCondition.getEntityClass())
                            .select(new String[]{entityTable.key.column, entityTable.getUUIDProperty().column})
                            .where(queryCondition)
            );
            final ArrayList<DbStatement> statements = new ArrayList<DbStatement>();
            for (Object object : list) {
                // The topic check does not depend on the row, so without a topic every row is
                // skipped and an empty batch runs.
                if (!topicSyncer.hasTopic(entityTable.name)) {
                    continue;
                }

                String uuid = String.valueOf(ReflectionUtil.getFieldValue(entityTable.getUUIDProperty().field, object));

                String where = entityTable.getUUIDProperty().column + "=?";
                String[] args = new String[]{uuid};

                statements.add(DbStatement.forTable(entityTable.name).where(where, args).build());
                if (entityTable.mappingList != null && entityTable.mappingList.size() > 0) {
                    for (MapProperty p : entityTable.mappingList) {
                        if (p.isToOne() || p.isToMany()) {
                            EntityTable clzTable = EntityTableFactory.getEntityTable(relatedClass(p));
                            if (topicSyncer.hasTopic(clzTable.name)) {
                                statements.add(DbStatement.forTable(clzTable.name).where(where, args).build());
                            }
                        }
                    }
                }
            }

            return SqlBatchExecutor.executeBatch(dbManager.getConnection(), statements)?1:-1;

        } catch (Exception e) {
            CdssLogger.error(TAG,"delete where exception:", e);
        } finally {
            releaseReference();
        }
        // Reached only after a logged exception.
        return -1;
    }

    @Override
    public boolean deleteJson(final TableMapping tableMapping, JSON json) {
        return deleteJsonInTransaction(tableMapping, json);
    }

    /**
     * Each row is cut down to its dorado_uuid before the deletes are built, so other fields never
     * narrow a delete. A row without a dorado_uuid returns false before anything runs, whether it
     * is a single object or anywhere in an array. Non-object array items are skipped.
     */
    private boolean deleteJsonInTransaction(final TableMapping tableMapping, JSON json) {
        acquireReference();

        try {
            final DbConnection dbConnection = dbManager.getConnection();
            final ArrayList<DbStatement> statements = new ArrayList<DbStatement>();

            if (json instanceof JSONObject) {
                //一行记录
                JSONObject jsonObject = (JSONObject) json;
                JSONObject newObject = buildDeleteObject(jsonObject);
                if(newObject==null) {
                    return  false;
                }

                addDeleteClauses(statements, tableMapping, newObject);
            } else if (json instanceof JSONArray) {
                //多行记录
                JSONArray rows = (JSONArray) json;
                for (Object objRow : rows) {
                    if (objRow instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) objRow;
                        JSONObject newObject = buildDeleteObject(jsonObject);
                        if(newObject==null) {
                            return  false;
                        }
                        addDeleteClauses(statements, tableMapping, newObject);
                    }
                }
            }

            return SqlBatchExecutor.executeBatch(dbConnection, statements);
        } finally {
            releaseReference();
        }
    }

    /**
     * null signals a missing or empty dorado_uuid; otherwise the copy holds that key alone.
     */
    private JSONObject buildDeleteObject(JSONObject jsonObject) {
        String uuidValue = jsonObject.getString("dorado_uuid");
        if(TextUtils.isEmpty(uuidValue)) {
            CdssLogger.info(TAG,"JSON数据没有传入dorado_uuid");
            return null;
        }else{
            JSONObject newObject = new JSONObject();
            newObject.put("dorado_uuid", uuidValue);
            return newObject;
        }
    }

    /**
     * 构建删除语句，递归遍历JSON中嵌套的子JSON数据
     *
     * @param statements
     * @param tableMapping
     * @param jsonObject
     */

    private void addDeleteClauses(final ArrayList<DbStatement> statements, final TableMapping tableMapping,
                                  final JSONObject jsonObject) {
        //需要从DBMappingProtocol中获取schemaCode的property和column的映射关系
        Map<String, String> propertyMap = tableMapping.getPropertyToColumnMap();
        // Builds one delete for this table from the fields that map to a column and have a
        // non-empty value, joined with AND. Example: {dorado_uuid: u1} with dorado_uuid mapped to
        // DORADO_UUID gives "DORADO_UUID=? " with args [u1]. Then, for every child mapping, it
        // recurses with a fresh object holding only the same dorado_uuid, so each nested table is
        // cleared by the parent's uuid.
        Map<String, TableMapping> subTableMap = tableMapping.getSubTableMappings();
        //如果存在property和column的映射关系
        if (propertyMap != null && propertyMap.size() > 0) {
            StringBuilder whereBuilder = new StringBuilder();
            List<String> argList = new ArrayList<String>();
            int count = 0;
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                //跳过子表字段
                if (subTableMap != null && subTableMap.containsKey(key)) {
                    continue;
                }
                String column = propertyMap.get(key);
                String value = entry.getValue().toString();
                if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)) {
                    if (count != 0) {
                        whereBuilder.append(" AND ");
                    }
                    //如果获取到值
                    whereBuilder.append(column)
                            .append("=? ");
                    argList.add(value);
                    count++;
                }
            }

            String tableName = tableMapping.getTableName();
            String whereClause = whereBuilder.toString();
            CdssLogger.info(TAG,String.format("delete from %1$s, where clause: %2$s, args: %3$s",
                    tableName,
                    whereClause,
                    TextUtils.join(",", argList)));
            DbStatement deleteStatement = DbStatement.forTable(tableName).
                    where(whereClause
                            , argList.toArray(new String[]{})).build();
            statements.add(deleteStatement);

        } else {
            //如果没有property和column的映射关系
            CdssLogger.info(TAG,"DBMappingProtocol没有property和column映射");
        }

        //如果存在子表的表名，那么获取子表的唯一标识uuid，构建子表的删除语句
        if (subTableMap != null && subTableMap.size() > 0) {
            for (Map.Entry<String, TableMapping> entry : subTableMap.entrySet()) {
                TableMapping subTableMapping = entry.getValue();
                JSONObject parentJsonObject = new JSONObject();
                parentJsonObject.put("dorado_uuid", jsonObject.get("dorado_uuid"));
                addDeleteClauses(statements, subTableMapping, parentJsonObject);
            }
        }
    }

    /**
     * 查询数据
     *
     * @param clx
     * @param qb
     * @param <T>
     * @return
     */
    private <T> ArrayList<T> queryList(final Class<T> clx, QueryBuilder2 qb) {
        // Returns an empty list when the table has no topic or an exception is logged. Each row
        // becomes a new instance of clx and is also kept in mainRowMap under its uuid.
        // fillOneToOne and fillOneToMany use that map to attach related objects; if rows share a
        // uuid, only the last one is filled.
        acquireReference();
        final ArrayList<T> result = new ArrayList<T>();
        try {
            final EntityTable table = EntityTableFactory.getEntityTable(clx, false);
            //在本地topic中查询，检查表结构是否有效
            if (topicSyncer.hasTopic(table.name)) {

                final DbConnection dbConnection = dbManager.getConnection();
                //主表数据
                final HashMap<String, Object> mainRowMap = new HashMap<String, Object>();
                SqlQueryExecutor.execute(dbConnection, qb.build(), new SqlQueryExecutor.RowCallback() {
                    @Override
                    public void onRow(DbConnection connInternal, aot cursor) throws Exception {
                        Object object = ObjectFactory.newInstance(clx);
                        DataUtil.injectDataToObject(cursor, object, table);
                        result.add((T) object);
                        String uuid = (String) ReflectionUtil.getFieldValue(table.getUUIDProperty(), object);
                        mainRowMap.put(uuid, object);
                    }
                });

                //对象的属性 调用annotiton OnetoOne or Onetomany or manyTomany
                if (table.mappingList != null && table.mappingList.size() > 0) {
                    //最多999个参数
                    for (MapProperty mp : table.mappingList) {
                        if (mp.isToOne()) {
                            fillOneToOne(mainRowMap, mp.field, dbConnection);
                        } else if (mp.isToMany()) {
                            fillOneToMany(mainRowMap, mp.field, dbConnection);
                        }
                    }
                }
            }

        } catch (Exception e) {
            CdssLogger.error(TAG,"checkTableAndQuery exception",e);

        } finally {

            releaseReference();
        }
        return result;
    }


    /**
     * Loads related rows in chunks of at most 999 parent uuids, chunked the same way as in
     * queryTable. Each related row is set on the parent with the same uuid. A parent without a
     * related row keeps its field unchanged, and when there are several, the last one set wins.
     */
    private void fillOneToOne(HashMap<String, Object> entityMap, Field field, DbConnection dbConnection) throws IllegalAccessException, InstantiationException {
        final EntityTable table = EntityTableFactory.getEntityTable(field.getType());
        if (topicSyncer.hasTopic(table.name)) {
            String[] mainUUIDs = entityMap.keySet().toArray(new String[]{});

            int n = mainUUIDs.length / 999 + (mainUUIDs.length % 999 == 0 ? 0 : 1);

            for (int i = 0; i < n; i++) {
                int from = i * 999;
                int end = (i + 1) * 999 > mainUUIDs.length ? mainUUIDs.length : (i + 1) * 999;
                int queryItemLength = end - from;
                String[] queryUuids = new String[queryItemLength];
                System.arraycopy(mainUUIDs, from, queryUuids, 0, queryItemLength);

                ArrayList rasList = SqlStatementBuilder.selectByUuids(table, queryUuids).query(dbConnection, table.claxx);
                for (Object rateObj : rasList) {
                    ReflectionUtil.setFieldValue(field, entityMap.get((String) ReflectionUtil.getFieldValue(table.getUUIDProperty(), rateObj)), rateObj);
                }
            }

        }

    }


    /**
     * The element type comes from the field's collection element type or its array component type;
     * any other field type throws.
     */
    private void fillOneToMany(HashMap<String, Object> entityMap, Field field, DbConnection dbConnection) throws IllegalAccessException, InstantiationException {
        Class tplCls;
        if (Collection.class.isAssignableFrom(field.getType())) {
            tplCls = ReflectionUtil.getCollectionElementType(field);
        } else if (field.getType().isArray()) {
            tplCls = ReflectionUtil.getArrayComponentType(field);
        } else {
            throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
        }

        final EntityTable table = EntityTableFactory.getEntityTable(tplCls);
        if (topicSyncer.hasTopic(table.name)) {

            String[] mainUUIDs = entityMap.keySet().toArray(new String[]{});

            int n = mainUUIDs.length / 999 + (mainUUIDs.length % 999 == 0 ? 0 : 1);

            for (int i = 0; i < n; i++) {
                int from = i * 999;
                int end = (i + 1) * 999 > mainUUIDs.length ? mainUUIDs.length : (i + 1) * 999;
                int queryItemLength = end - from;
                String[] queryUuids = new String[queryItemLength];
                System.arraycopy(mainUUIDs, from, queryUuids, 0, queryItemLength);

                ArrayList moreList = SqlStatementBuilder.selectByUuids(table, queryUuids).query(dbConnection, table.claxx);
                // Related objects are grouped by uuid into collections created for the field.
                // Every parent in the chunk then gets its group, or null when it has none; array
                // fields receive the group's toArray() result.
                Map<String, Collection> colMap = new HashMap<String, Collection>();
                for (Object moreObj : moreList) {
                    String uuid = (String) ReflectionUtil.getFieldValue(table.getUUIDProperty(), moreObj);
                    if (colMap.containsKey(uuid)) {
                        colMap.get(uuid).add(moreObj);
                    } else {
                        Collection coll = ObjectFactory.createCollection(field);
                        coll.add(moreObj);
                        colMap.put(uuid, coll);
                    }
                }
                if (Collection.class.isAssignableFrom(field.getType())) {
                    for (String uuid : queryUuids) {
                        ReflectionUtil.setFieldValue(field, entityMap.get(uuid), colMap.get(uuid));
                    }
                } else if (field.getType().isArray()) {
                    for (String uuid : queryUuids) {
                        ReflectionUtil.setFieldValue(field, entityMap.get(uuid), colMap.get(uuid) == null ? null : colMap.get(uuid).toArray());
                    }
                } else {
                    throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                }
            }

        }

    }


    /**
     * Copies the parent's uuid and user id onto each related object before replacing its row. This
     * is how deletes and queries later find related rows by the parent's uuid. If the uuid is
     * null, the key value is used instead. Null related fields are skipped. A to-many field that
     * is neither a collection nor an array throws, which aborts the surrounding save.
     */
    private void handleMapping(Object insertResult, Object object, final DbConnection dbConnection) throws Exception {
        EntityTable table = EntityTableFactory.getEntityTable(object);
        Object uuidValue = ReflectionUtil.getFieldValue(table.getUUIDProperty().field, object);
        Object idValue = ReflectionUtil.getFieldValue(table.key.field, object);
        if (uuidValue == null) {
            CdssLogger.warn(TAG,"save handleMapping uuidValue is null and set uuidValue = idValue");
            uuidValue = idValue;
        }
        Object userId =
                ReflectionUtil.getFieldValue(table.getUserIdProperty().field, object);
        if (table.mappingList != null) {

            for (MapProperty mp : table.mappingList) {
                if (mp.isToOne()) {
                    Object to = ReflectionUtil.getFieldValue(mp.field, object);
                    if (to == null) continue;
                    Class clx = mp.field.getType();
                    EntityTable tempTable = EntityTableFactory.getEntityTable(clx);
                    ReflectionUtil.setFieldValue(tempTable.getUUIDProperty().field, to, uuidValue);
                    ReflectionUtil.setFieldValue(tempTable.getUserIdProperty().field, to, userId);
                    saveMappedObject(to, dbConnection);


                } else if (mp.isToMany()) {

                    Object to = ReflectionUtil.getFieldValue(mp.field, object);
                    if (to == null) continue;

                    Class fdClass = mp.field.getType();
                    if (ObjectFactory.isCollectionType(fdClass)) {
                        Class collCls = ReflectionUtil.getCollectionElementType(mp.field);
                        EntityTable tempTable = EntityTableFactory.getEntityTable(collCls);

                        Collection coll = (Collection) to;
                        for (Object obj : coll) {
                            ReflectionUtil.setFieldValue(tempTable.getUUIDProperty().field, obj, uuidValue);
                            ReflectionUtil.setFieldValue(tempTable.getUserIdProperty().field, obj, userId);
                        }

                        saveMappedCollection(coll, dbConnection);

                    } else if (ObjectFactory.isArrayType(fdClass)) {
                        Class arrayCls = ReflectionUtil.getArrayComponentType(mp.field);
                        EntityTable tempTable = EntityTableFactory.getEntityTable(arrayCls);
                        for (Object obj : (Object[]) to) {
                            ReflectionUtil.setFieldValue(tempTable.getUUIDProperty().field, obj, uuidValue);
                            ReflectionUtil.setFieldValue(tempTable.getUserIdProperty().field, obj, userId);
                        }
                        saveMappedCollection(Arrays.asList((Object[]) to), dbConnection);

                    } else {
                        throw new RuntimeException("OneToMany and ManyToMany Relation, you must use collection or array object");
                    }

                }
            }
        }
    }

    private void saveMappedObject(Object to, DbConnection dbConnection) throws Exception {
        if (to != null) {
            EntityTable table = EntityTableFactory.getEntityTable(to);
            dbConnection.replaceRow(table.name, SqlStatementBuilder.toContentValues(to));
        }

    }

    private void saveMappedCollection(Collection coll, DbConnection dbConnection) throws Exception {
        // An empty collection is only logged. Each element's table is looked up from that
        // element's own class.
        if (!CollectionUtil.isEmpty(coll)) {
            for (Object obj : coll) {
                EntityTable table = EntityTableFactory.getEntityTable(obj);
                dbConnection.replaceRow(table.name, SqlStatementBuilder.toContentValues(obj));
            }
        } else {
            CdssLogger.warn(TAG,"handleMapToMany coll is empty");
        }
    }

    /**
     * Gives the class whose table holds the related rows: the field type for to-one, or the array
     * component or collection element type for to-many.
     */
    private static Class relatedClass(MapProperty p) {
        if (!p.isToMany()) {
            return p.field.getType();
        }
        return p.field.getType().isArray() ? ReflectionUtil.getArrayComponentType(p.field)
                : ReflectionUtil.getCollectionElementType(p.field);
    }
}
