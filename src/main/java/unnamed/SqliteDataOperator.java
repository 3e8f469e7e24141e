/*
 * Implements the DataOperator calls on the shared sync database. recreateTable runs DDL
 * immediately through executeSql, while insertData, replaceData and deleteData only build
 * DbStatement objects for a caller to execute later. Rows come from DataRenderer and SqlBuilder.
 * Every row, delete and replace is tied to the uuid and the current CdssConfig.userId.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.data.SqlExecuteData;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqliteDataOperator implements DataOperator {

    /**
     * Synchronized so concurrent rebuilds through this shared operator cannot interleave their
     * drop and create steps.
     */
    @Override
    public synchronized SqliteResult recreateTable(String topic, DBInfoDO schemaDBByTopic) {

        String tblName = schemaDBByTopic.tbl_name;

        SqliteResult result1 = executeSql("DROP TABLE IF EXISTS " + quoteIdentifier(tblName) + ";");
        // A failed drop is only reported; creation still proceeds, and the returned result
        // reflects only the create.
        if (!result1.isSuccess()) {
            // 上报异常
            String errorMessage = "drop table " + tblName + " e";
            CdssInitializer.reportError("3003", errorMessage);
        }

        String createTableSql = SqlBuilder.createTableSql(tblName, schemaDBByTopic);
        SqliteResult result2 = executeSql(createTableSql);

        // The index is built only for main tables and only after a successful create. Its own
        // result is not checked and does not affect the return value.
        if (result2.isSuccess() && schemaDBByTopic.is_main_table) {
            // 建立主表索引。
            executeSql(SqlBuilder.createIndexSql(tblName));

        }
        return result2;
    }

    @Override
    public ArrayList<DbStatement> insertData(DBInfoDO schemaConfig, String uuid, JSONObject jsonObject) {

        if (schemaConfig == null) {
            CdssLogger.warn("DB", "insertData param invalid. schema is null");
            return null;
        }

        if (TextUtils.isEmpty(uuid)) {
            CdssLogger.warn("DB", "insertData param invalid. uuid is empty");
            return null;
        }

        if (jsonObject == null) {
            CdssLogger.warn("DB", "insertData param invalid. jsonObject is null");
            return null;
        }

        // The inputs are already non-null here, so render returns a result. One insert statement
        // is built per rendered row, e.g. three for a three-element array.
        SqlExecuteData executeData = DataRenderer.render(schemaConfig, jsonObject);
        return buildInsertStatements(schemaConfig.tbl_name, schemaConfig, uuid, executeData.jsonObject);
    }

    @Override
    public DbStatement replaceData(DBInfoDO schemaConfig, String uuid, JSONObject jsonObject) {

        if (schemaConfig == null) {
            CdssLogger.warn("DB", "insertData after delete param invalid. schema is null");

            return null;
        }

        if (TextUtils.isEmpty(uuid)) {
            CdssLogger.warn("DB", "insertData after delete param invalid. uuid is empty");

            return null;
        }

        if (jsonObject == null) {
            CdssLogger.warn("DB", "insertData after delete param invalid. jsonObject is null");

            return null;
        }

        // Rows are matched on uuid plus the current user id, so the same uuid under another user
        // is untouched.
        String[] whereArgs = { uuid, CdssConfig.userId };
        // The insert statements are built first and attached to the update statement as its rows.
        ArrayList<DbStatement> statements = insertData(schemaConfig, uuid, jsonObject);

        return DbStatement.update(schemaConfig.tbl_name).where("dorado_uuid=? AND dorado_user_id=?", whereArgs)
                          .withRows(statements)
                          .build();
    }

    @Override
    public DbStatement deleteData(DBInfoDO schemaConfig, String uuid) {

        if (schemaConfig == null) {
            CdssLogger.warn("DB", "deleteData param invalid. schema is null");
            return null;
        }

        if (TextUtils.isEmpty(uuid)) {
            CdssLogger.warn("DB", "deleteData param invalid. uuid is empty");
            return null;
        }

        // Deletes every row for this uuid and user, which for an array record means all of its
        // rows.
        String[] whereArgs = { uuid, CdssConfig.userId };
        return DbStatement.delete(schemaConfig.tbl_name).where("dorado_uuid=? AND dorado_user_id=?", whereArgs)
                          .build();
    }

    private ArrayList<DbStatement> buildInsertStatements(String tblName, DBInfoDO schemaConfig, String uuid,
                                                         List<JSONObject> jsonObjects) {
        ArrayList<DbStatement> rows = new ArrayList<>();

        for (JSONObject jsonObject : jsonObjects) {
            // fillUserKeys writes into the rendered row itself, so the uuid and user id are
            // present when SqlBuilder reads the system columns.
            fillUserKeys(uuid, jsonObject);
            DbStatement statement = DbStatement.insert(tblName)
                                               .values(SqlBuilder.toContentValues(schemaConfig, jsonObject))
                                               .build();

            rows.add(statement);
        }

        return rows;
    }

    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    private static void fillUserKeys(String uuid, JSONObject jsonObject) {
        jsonObject.put("dorado_uuid", uuid);
        jsonObject.put("dorado_user_id", CdssConfig.userId);

    }

    private SqliteResult executeSql(String sql) {

        // A connection is fetched from SyncDatabase for every statement rather than held across
        // calls.
        DbConnection database = SyncDatabase.getInstance().getDatabase();
        // No connection maps to EXCEPTION and a SQLException maps to FAIL; SchemaInitializer
        // treats both as failure.
        if (database == null) {
            CdssLogger.info("DB", "w@businessOpenHelper.getWritableDatabase is null");
            CdssInitializer.reportError("3003", "database is null|" + CdssConfig.userId);
            return SqliteResult.EXCEPTION;
        }

        try {
            database.execSql(sql);
        } catch (SQLException e) {
            CdssLogger.warn("DB", "Execute failed. SQL: " + sql, e);
            CdssInitializer.reportError("3003", "SQL:" + sql);
            return SqliteResult.FAIL;
        }

        return SqliteResult.SUCCESS;
    }
}
