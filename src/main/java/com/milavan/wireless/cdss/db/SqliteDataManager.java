/*
 * Creates tables for synced topic data and inserts or deletes its rows on the sync database. Row
 * writes are built as DbOperation lists tagged with the record uuid and the current user id, then
 * applied as one transaction through DbResolver.applyOperations. DDL statements run one at a time
 * through executeStatement. createTable drops an existing table before recreating it, so the rows
 * already in it are lost.
 */
package com.milavan.wireless.cdss.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.db.data.SqlExecuteData;
import com.milavan.wireless.cdss.db.sqlite.SqlExecuteTransfer;
import com.milavan.wireless.cdss.db.sqlite.SqlGenerater;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqliteDataManager implements ISqliteDataManager {

    @Override
    public synchronized SqliteResult createTable(String topic, DBInfoDO schemaServerDO) {
        String tableName = schemaServerDO.tbl_name;
        SqliteResult sqliteResult;

        String dropTableSql = "DROP TABLE IF EXISTS " + tableName + ";";
        SqliteResult dropResult = executeStatement(dropTableSql);
        if (!dropResult.isSuccess()) {
            AlarmMonitor.recordError("3003", topic, "drop table " + tableName + " e");
        }

        sqliteResult = executeStatement(SqlGenerater.createTableSql(tableName, schemaServerDO));
        if (sqliteResult.isSuccess()) {
            if (schemaServerDO.is_main_table) {
                executeStatement(SqlGenerater.createIndexSql(tableName));
            }
        }

        return sqliteResult;
    }

    @Override
    public SqliteResult insertData(String topic, DBInfoDO dbInfo, String uuid, JSONObject data) {
        // buildInsertOperation returns null for invalid input, and applied maps that null to FAIL.
        return applied(buildInsertOperation(dbInfo, uuid, data));
    }

    @Override
    public SqliteResult batchInsertData(String tableName, DBInfoDO dbInfo, String uuid, List<JSONObject> data) {
        // The checks are done here because buildInsertOperations does no validation of its own; a
        // null data list would fail inside its loop.
        if (dbInfo == null || TextUtils.isEmpty(uuid) || data == null) {
            return SqliteResult.FAIL;
        }
        return applied(buildInsertOperations(tableName, dbInfo, uuid, data));
    }

    @Override
    public SqliteResult deleteData(String topic, DBInfoDO dbInfo, String uuid, JSONObject data) {
        DbOperation operation = buildDeleteOperation(dbInfo, uuid);
        if (operation == null) {
            return SqliteResult.FAIL;
        }
        ArrayList<DbOperation> operations = new ArrayList<>();
        operations.add(operation);
        return applied(operations);
    }

    /**
     * Only SUCCESS or FAIL can come from here; EXCEPTION is never returned by this path.
     */
    private static SqliteResult applied(ArrayList<DbOperation> operations) {
        if (operations == null) {
            return SqliteResult.FAIL;
        }
        return DbResolver.applyOperations(operations) ? SqliteResult.SUCCESS : SqliteResult.FAIL;
    }

    @Override
    public SqliteResult clearData(String topic) {
        return null;
    }

    @Override
    public ArrayList<DbOperation> buildInsertOperation(DBInfoDO schemaDO, String dataWrapDOuuid, JSONObject jsonObject) {
        if (schemaDO == null) {
            CDSSLogger.w("DB", "insertData param invalid. schema is null");
            return null;
        }
        if (TextUtils.isEmpty(dataWrapDOuuid)) {
            CDSSLogger.w("DB", "insertData param invalid. uuid is empty");
            return null;
        }
        if (jsonObject == null) {
            CDSSLogger.w("DB", "insertData param invalid. jsonObject is null");
            return null;
        }

        SqlExecuteData sqlExecuteData = SqlExecuteTransfer.render(schemaDO, jsonObject);
        String tableName = schemaDO.tbl_name;
        // The rendered result from SqlExecuteTransfer, not the raw jsonObject, is what receives
        // the owner fields and becomes the insert operations.
        return buildInsertOperations(tableName, schemaDO, dataWrapDOuuid, sqlExecuteData.jsonObject);
    }

    @Override
    public DbOperation buildInsertAfterDeleteOperation(DBInfoDO schemaDO, String dataWrapDOuuid, JSONObject jsonObject) {
        if (schemaDO == null) {
            CDSSLogger.w("DB", "insertData after delete param invalid. schema is null");
            return null;
        }
        if (TextUtils.isEmpty(dataWrapDOuuid)) {
            CDSSLogger.w("DB", "insertData after delete param invalid. uuid is empty");
            return null;
        }
        if (jsonObject == null) {
            CDSSLogger.w("DB", "insertData after delete param invalid. jsonObject is null");
            return null;
        }

        // The delete matches only rows with this uuid that belong to the current user, so the same
        // record stored for other users is left untouched.
        String[] whereArgs = new String[]{dataWrapDOuuid, CDSSContext.getUserId()};
        ArrayList<DbOperation> insertOperationList = buildInsertOperation(schemaDO, dataWrapDOuuid, jsonObject);
        // The inserts are attached as child operations of the delete, so the delete and the
        // inserts are applied as one operation list.
        return DbOperation
                .deleteWithChildren(schemaDO.tbl_name)
                .withSelection("dorado_uuid=? AND dorado_user_id=?", whereArgs)
                .withChildOperations(insertOperationList)
                .build();
    }

    @Override
    public DbOperation buildDeleteOperation(DBInfoDO schemaDO, String dataWrapDOuuid) {
        if (schemaDO == null) {
            CDSSLogger.w("DB", "deleteData param invalid. schema is null");
            return null;
        }
        if (TextUtils.isEmpty(dataWrapDOuuid)) {
            CDSSLogger.w("DB", "deleteData param invalid. uuid is empty");
            return null;
        }

        String[] whereArgs = new String[]{dataWrapDOuuid, CDSSContext.getUserId()};
        return DbOperation
                .delete(schemaDO.tbl_name)
                .withSelection("dorado_uuid=? AND dorado_user_id=?", whereArgs)
                .build();
    }

    private ArrayList<DbOperation> buildInsertOperations(String tableName, DBInfoDO schemaDO, String uuid, List<JSONObject> jsonArray) {
        ArrayList<DbOperation> operations = new ArrayList<>();

        for (JSONObject object : jsonArray) {
            // Mutates each caller-supplied JSONObject in place, adding dorado_uuid and
            // dorado_user_id before conversion. Every row in one batch gets the same uuid.
            putOwnerFields(uuid, object);
            operations.add(DbOperation
                    .insert(tableName)
                    .putValues(SqlGenerater.toContentValues(schemaDO, object))
                    .build());
        }
        return operations;
    }

    private static void putOwnerFields(String uuid, JSONObject object) {
        object.put("dorado_uuid", uuid);
        object.put("dorado_user_id", CDSSContext.getUserId());
    }

    /**
     * Fetches the database on every call. A null database returns EXCEPTION and a failing
     * statement returns FAIL, so callers can tell the two cases apart. Only java.sql.SQLException
     * is caught.
     */
    private SqliteResult executeStatement(String sql) {
        Database database = SyncDataSQLiteOpenHelper.getInstance().getDatabase();
        if (database == null) {
            CDSSLogger.i("DB", "w@businessOpenHelper.getWritableDatabase is null");
            AlarmMonitor.recordErrorNoTopic("3003",
                    "database is null|" + CDSSContext.getUserId());
            return SqliteResult.EXCEPTION;
        }
        try {
            database.executeSql(sql);
            return SqliteResult.SUCCESS;
        } catch (SQLException e) {
            CDSSLogger.w("DB", "Execute failed. SQL: " + sql, e);
            AlarmMonitor.recordErrorNoTopic("3003",
                    "SQL:" + sql);
            return SqliteResult.FAIL;
        }
    }

}
