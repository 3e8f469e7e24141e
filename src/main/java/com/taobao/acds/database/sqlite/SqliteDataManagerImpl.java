/*
 * Implements ISqliteDataManager by turning each request into SQL and running it synchronously on
 * the SqliteDatabase singleton. Schema-driven statements come from SqlGenerater, and user-wide
 * deletes are built inline. Write paths go through executeSql, which turns a thrown error into a
 * result carrying ADSQL_EXCEPTION and the error message. The two query methods instead fall back
 * to the shared SqliteResult.FAIL. Methods that take a JSONObject change it, because SqlGenerater
 * adds the user id and acds_v to it.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.TqlDataDatabase;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.StringUtils;

import java.util.List;

public class SqliteDataManagerImpl implements ISqliteDataManager {


    /**
     * The configured user id is converted with String.valueOf and escaped before being quoted, so
     * a null id matches the text null.
     */
    @Override
    public SqliteResult clearData(String bizName) {
        // 清空数据时，也只限定这用这个用户id
        String sql = "DELETE FROM " + bizName + " WHERE ACDS_USERID = '" + StringUtils.escapeSQLiteField(String.valueOf(ACDSBizConfiguration.getInstance().userId)) + "';";
        return executeSql(sql);
    }


    /**
     * The DROP result is not checked, and the returned result is that of CREATE alone; existing
     * rows are discarded whenever the drop succeeds.
     */
    @Override
    public SqliteResult createTable(String bizName, Schema schema) {
        //先删除老表，然后在创建
        executeSql("DROP TABLE IF EXISTS " + bizName + ";");

        String sql = SqlGenerater.generateCreateTbSql(bizName, schema);

        return executeSql(sql);
    }


    @Override
    public SqliteResult insertData(String bizName, Schema schema, JSONObject data) {
        String sql = SqlGenerater.generateInsertSql(bizName, schema, data);
        return executeSql(sql);
    }

    /**
     * Concatenates one INSERT per object into a single script and runs it with the batch flag set;
     * an empty list produces an empty script.
     */
    @Override
    public SqliteResult batchInsertData(String bizName, Schema schema, List<JSONObject> data) {
        StringBuilder sbSql = new StringBuilder();
        for(JSONObject object:data){
            String sql = SqlGenerater.generateInsertSql(bizName, schema, object);
            sbSql.append(sql);
        }
        return executeSql(sbSql.toString(),false,true);
    }





    @Override
    public SqliteResult updateData(String bizName, Schema schema, JSONObject data) {
        String sql = SqlGenerater.generateUpdateSql(bizName, schema, data);
        return executeSql(sql);
    }

    @Override
    public SqliteResult deleteData(String bizName, Schema schema, JSONObject data) {
        String sql = SqlGenerater.generateDeleteSql(bizName, schema, data);
        return executeSql(sql);
    }

    /**
     * Same as clearData but for an explicit user id; a null id becomes the text null through
     * String.valueOf.
     */
    @Override
    public SqliteResult cleanData(String bizName, String userId) {
        // 清空数据时，也只限定这用这个用户id
        String sql = "DELETE FROM " + bizName + " WHERE ACDS_USERID = '" + StringUtils.escapeSQLiteField(String.valueOf(userId)) + "';";
        return executeSql(sql);
    }


    @Override
    public SqliteResult queryData(String bizName, Schema schema, JSONObject data) {


        // Runs as a query through the two-argument executeScriptSync. An empty string from
        // SqlGenerater, returned when there is no primary key, is still passed on.
        String sql = SqlGenerater.generateSelectSql(bizName, schema, data);
        ACDSLogger.debug("sqlite", "execute sql exception is {}", sql);

        SqliteResult sqliteResult;
        try {
            sqliteResult =  SqliteDatabase.getInstance().executeScriptSync(true, sql);
        }catch (Throwable e) {
            ACDSLogger.error("sqlite", "execute sql exception ", e);
            // Returns the shared FAIL instance, which carries no message, unlike executeSql.
            sqliteResult =  SqliteResult.FAIL;
        }

        return sqliteResult;
    }

    private SqliteResult executeSql(String sql) {
        return executeSql(sql,false,false);
    }

    private SqliteResult executeSql(String sql,boolean isQueryCommand,boolean isBatchCommand) {
        ACDSLogger.debug("sqlite", "execute sql exception is {}", sql);
        SqliteResult sqliteResult;


        try {
            // Batch scripts pass 1 as the last argument and single statements pass 0.
            sqliteResult =  SqliteDatabase.getInstance().executeScriptSync(isQueryCommand, sql,(isBatchCommand?1:0));
        }catch (Throwable e) {
            ACDSLogger.error("sqlite", "execute sql exception ", e);
            sqliteResult =  new SqliteResult(SqliteResult.ADSQL_EXCEPTION, "", e.getMessage());
        }


        return sqliteResult;
    }


    /**
     * Reads through TqlDataDatabase against the SqliteDatabase file path and logs both the SQL and
     * the returned text at warn level.
     */
    public String getSqliteData(String sql) {
        ACDSLogger.warn("sql","getSqliteData:"+sql);
        String ret = TqlDataDatabase.getInstance().getSqliteData(sql, SqliteDatabase.getInstance().DB_PATH);
        ACDSLogger.warn("sql","getSqliteData return :"+ret);
        return ret;
    }

    /**
     * Like queryData but selects only acds_v; SqliteResult.getLongValue can read the single value
     * from a "[[n]]" result.
     */
    @Override
    public SqliteResult queryAcdsV(String bizName, Schema schema, JSONObject data) {
        String sql = SqlGenerater.generateSelectACDSVSql(bizName, schema, data);
        ACDSLogger.debug("sqlite", "execute sql exception is {}", sql);

        SqliteResult sqliteResult;
        try {
            sqliteResult =  SqliteDatabase.getInstance().executeScriptSync(true, sql);
        }catch (Throwable e) {
            ACDSLogger.error("sqlite", "execute sql exception ", e);
            sqliteResult =  SqliteResult.FAIL;
        }

        return sqliteResult;
    }
}
