/*
 * Saves an initial data load, sending TQL-sourced results to SQLite and all others to
 * BizDataManager. On the SQLite path it first merges the incoming schema and relations into the
 * namespace's ConfigDO and persists it, then creates the table when needed while resetting user
 * sync status, and finally inserts one object or batches a list after wiping the current user's
 * rows. Failures are reported through the ProcessorResponse subCode and subMsg.
 */
package com.taobao.acds.database.manager;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.processors.response.ProcessorResponse;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.dao.config.ConfigDAOImpl;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.utils.ConfigDOHelper;
import com.taobao.acds.tql.domain.Relation;
import com.taobao.acds.utils.ACDSLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1，save init data from server
 * 2，TQL源的数据按照schema和Relation信息维护sqlite表结构并写入sqlite，其余走BizDataManager
 * 3，schema的dataCode为304且表已存在时，保留sqlite中原有的数据，跳过建表
 */
public class InitDataSaveManager {
    private ISqliteDataManager iSqliteDataManager;
    private BizDataManager    bizDataManager;

    public InitDataSaveManager(BizDataManager bizDataManager, ISqliteDataManager iSqliteDataManager){
        this.bizDataManager = bizDataManager;
        this.iSqliteDataManager = iSqliteDataManager;
    }

    /**
     * 分为TQL源和传统的acds保存方式
     */
    public boolean saveInitData(InitDataResult initResult, ProcessorResponse processorResponse) {
        // The config looked up here is used by the BizDataManager path; the SQLite path looks it
        // up again itself.
        DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(initResult.namespace);
        if (initResult.isTqlSource){
            return saveInitData2Sqlite(initResult, processorResponse).isSuccess();
        } else {
            return bizDataManager.saveInitData(initResult, configResult, processorResponse);
        }
    }

    public SqliteResult saveInitData2Sqlite(InitDataResult initResult, ProcessorResponse processorResponse){
        DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(initResult.namespace);
        SqliteResult result;
        // Nothing can be stored without a table name, so a missing dataSourceName fails before any
        // config change.
        if (initResult.dataSourceName == null){
            processorResponse.subCode = String.valueOf(-1099);
            return SqliteResult.FAIL;
        }

        // Config is updated before any table work, so the schemaMap read below already holds the
        // incoming schema unless its dataCode was 304.
        DbProcessResult res = tqlConfigUpdata(configResult.result, initResult);
        if (res == null || !res.success){
            processorResponse.subCode = String.valueOf(-1014);
            return SqliteResult.FAIL;
        }
        Map<String, Schema> schemaMap = configResult.result.schemaMap;
        /*
          如果code为304，表名同时不存在，也要先跑一次创建逻辑
          如果code为304，表名已经存在，可以直接跳过创建逻辑
          如果code为其他值，也需要跑一次创建逻辑
         */
        if (!SqliteDatabase.getInstance().isTableExist(initResult.dataSourceName) || 304 != initResult.schema.dataCode) {
            // A null schemaMap, which remains when the first schema for a namespace arrives with
            // dataCode 304, makes creation fail here when the table is missing.
            result = schemaMap == null ? SqliteResult.FAIL : iSqliteDataManager
                    .createTable(initResult.dataSourceName, schemaMap.get(initResult.dataSourceName));
            if (!result.isSuccess()) {
                processorResponse.subCode = String.valueOf(-1004);
                return result;
            }
            //清除用户状态，重新插入数据
            ACDSContext.getInstance().statusManager.cleanAllUserStatus(initResult.namespace, initResult.key);
        }

        // The single value is inserted only if its data is a JSONObject and a schema exists for
        // the source; otherwise a non-empty list is batch-saved, and with neither the call
        // succeeds without writing rows.
        if (initResult.value != null && initResult.value.data instanceof JSONObject
            && schemaMap != null && schemaMap.get(initResult.dataSourceName) != null) {
            result = iSqliteDataManager.insertData(initResult.dataSourceName, schemaMap.get(initResult.dataSourceName), (JSONObject) initResult.value.data);
            processorResponse.subCode = String.valueOf(result.code);
            processorResponse.subMsg = result.msg;
            return result;
        }else if (initResult.listValue != null && initResult.listValue.size() > 0 && schemaMap != null && schemaMap.get(initResult.dataSourceName) != null) {
            result = sqlLiteSaveList(initResult, schemaMap.get(initResult.dataSourceName));
            processorResponse.subCode = String.valueOf(result.code);
            processorResponse.subMsg = result.msg;
            return result;
        }else{
            return SqliteResult.SUCCESS;
        }
    }

    public DbProcessResult tqlConfigUpdata(ConfigDO configDO, InitDataResult initResult){
        // A 304 dataCode leaves the stored schema as it is; any other code replaces the entry for
        // this data source, creating the map when absent.
        if (configDO.schemaMap == null){
            if (304 != initResult.schema.dataCode){
                configDO.schemaMap = new HashMap<String, Schema>();
                configDO.schemaMap.put(initResult.dataSourceName, initResult.schema);
            }
        }else if(configDO != null && 304 != initResult.schema.dataCode){
            configDO.schemaMap.put(initResult.dataSourceName, initResult.schema);
        }

        if (configDO.relationMap == null){
            configDO.relationMap = new HashMap<String, Relation[]>();
        }
        // Incoming relations are merged with those already stored for the source rather than
        // replacing them.
        if (initResult.relations != null){
            Relation[] relations = ConfigDOHelper.mergeRelations(configDO.relationMap.get(initResult.dataSourceName) ,initResult.relations);
            configDO.relationMap.put(initResult.dataSourceName, relations);
        }

        // The whole ConfigDO is written back, including the relation map even when no relations
        // came in.
        DbProcessResult result = ACDSContext.getInstance().configManager.insertOrUpdate(configDO);
        Log.e("acds_relation", "update result is " + result.success);

        new ConfigDAOImpl().select(configDO.namespace);

        return result;
    }

    /**
     * 列表数据批量保存，全量数据更新
     */
    private SqliteResult sqlLiteSaveList(InitDataResult initResult, Schema schema){
        SqliteResult result = null;

        List<DataDO> list = initResult.listValue;
        if (list != null) {
            // Old rows for the current user are wiped first; with no userId or no dataSourceName,
            // result stays null and the method returns FAIL without writing.
            if (initResult.dataSourceName != null && ACDSContext.getInstance().acdsBizConfiguration.userId != null){
                result = iSqliteDataManager.cleanData(initResult.dataSourceName, ACDSContext.getInstance().acdsBizConfiguration.userId);
            }
            // 清理成功后才写入新数据
            if (result != null && result.isSuccess()){
                List<JSONObject> jsonList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DataDO dataDO = list.get(i);
                    // Entries whose data is not a JSONObject are skipped without error.
                    if (dataDO.data != null && dataDO.data instanceof JSONObject) {
                        jsonList.add((JSONObject) dataDO.data);
                    }
                    // A batch is flushed at 200 rows or at the last index: with 450 JSON rows,
                    // inserts happen at i = 199, 399 and 449. The first failed batch stops the
                    // loop and its result is returned.
                    if (!jsonList.isEmpty() && (jsonList.size() >= 200 || i == list.size() - 1)) {
                        ACDSLogger.debug("acds.commdata", "start batch insert at index {}", i);
                        result = iSqliteDataManager.batchInsertData(initResult.dataSourceName, schema, jsonList);
                        jsonList.clear();
                        if (!result.isSuccess()) {
                            break;
                        }
                    }
                }
            }
        }else{
            return new SqliteResult(-107, "", "listvalue empty");
        }

        return result == null ? SqliteResult.FAIL : result;
    }
}
