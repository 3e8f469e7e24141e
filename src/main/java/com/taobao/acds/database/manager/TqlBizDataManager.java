/*
 * Applies single TQL sync commands to SQLite through ISqliteDataManager. Update, delete, insert
 * and query each resolve the schema from the namespace's config by the item's key, parse the
 * item's value as a JSON object, add the acds_v version and pass it on for the table named by
 * dsName. Any exception, such as a missing config or an unparsable value, is logged and turned
 * into SqliteResult.FAIL. Cleaning wipes a source's rows for a user, optionally resetting its sync
 * status first.
 */
package com.taobao.acds.database.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.utils.ConfigDOHelper;
import com.taobao.acds.utils.ACDSLogger;

public class TqlBizDataManager {
    private ISqliteDataManager iSqliteDataManager;
    private StatusManager     statusManager;

    public TqlBizDataManager(ISqliteDataManager iSqliteDataManager, StatusManager statusManager) {
        this.iSqliteDataManager = iSqliteDataManager;
        this.statusManager = statusManager;
    }

    public SqliteResult update(DataItem dataItem) {
        try {
            DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataItem.namespace);
            Schema schema = ConfigDOHelper.getSchema(configResult.result ,dataItem.key);
            JSONObject data = JSON.parseObject(dataItem.value);
            // acds_v is put into the row data itself, so the stored row carries the command's
            // version.
            data.put("acds_v", Long.valueOf(dataItem.acds_v));
            return iSqliteDataManager.updateData(dataItem.dsName, schema, data);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "update exception", t);
        }
        return SqliteResult.FAIL;
    }

    public SqliteResult delete(DataItem dataItem) {
        try{
            DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataItem.namespace);
            Schema schema = ConfigDOHelper.getSchema(configResult.result ,dataItem.key);
            JSONObject data = JSON.parseObject(dataItem.value);
            data.put("acds_v", Long.valueOf(dataItem.acds_v));
            return iSqliteDataManager.deleteData(dataItem.dsName, schema, data);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "delete exception", t);
        }
        return SqliteResult.FAIL;
    }

    public SqliteResult saveData(DataItem dataItem) {
        try{
            DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataItem.namespace);
            Schema schema = ConfigDOHelper.getSchema(configResult.result ,dataItem.key);
            JSONObject data = JSON.parseObject(dataItem.value);
            data.put("acds_v", Long.valueOf(dataItem.acds_v));
            return iSqliteDataManager.insertData(dataItem.dsName, schema, data);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "saveData exception", t);
        }
        return SqliteResult.FAIL;
    }

    public SqliteResult clean(DataItem dataItem){
        try {
            // The user comes from the ACDSBizConfiguration singleton, and sync status is left
            // unchanged.
            return clean(dataItem.dsName, ACDSBizConfiguration.getInstance().userId);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "clean exception", t);
        }
        return SqliteResult.FAIL;
    }

    public SqliteResult clean(ConfigDO configDO, String dsName, String userId){
        try {
            // A null dataSourceConfig cleans nothing and still returns SUCCESS.
            if (configDO.dataSourceConfig != null){
                for(String dataSourceName: configDO.dataSourceConfig.keySet()){
                    // An empty dsName cleans every configured source; otherwise only the source
                    // whose key equals dsName.
                    if (!TextUtils.isEmpty(dsName) && !dataSourceName.equals(dsName)){
                        continue;
                    }
                    // Status is set to 1 with command id 0 before the rows are wiped; the results
                    // of both calls are ignored, so SUCCESS is returned either way.
                    statusManager.update(configDO.namespace, dataSourceName, 1, 0l);

                    // The table cleaned is the dsName stored in the source's config entry, which
                    // need not equal the map key.
                    clean(configDO.dataSourceConfig.get(dataSourceName).dsName, userId);
                }
            }
            return SqliteResult.SUCCESS;
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "clean exception", t);
        }
        return SqliteResult.FAIL;
    }

    private SqliteResult clean(String dsName, String userId){
        try {
            // Errors from cleanData are logged and returned as FAIL here, so the callers' own
            // catch blocks do not see them.
            return iSqliteDataManager.cleanData(dsName, userId);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "clean exception", t);
        }

        return SqliteResult.FAIL;
    }

    public SqliteResult queryData(DataItem dataItem) {
        try{
            DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataItem.namespace);
            Schema schema = ConfigDOHelper.getSchema(configResult.result ,dataItem.key);
            JSONObject data = JSON.parseObject(dataItem.value);
            data.put("acds_v", Long.valueOf(dataItem.acds_v));
            return iSqliteDataManager.queryData(dataItem.dsName, schema, data);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "delete exception", t);
        }
        return SqliteResult.FAIL;
    }

    public SqliteResult queryAcdsV(DataItem dataItem) {
        try{
            DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataItem.namespace);
            Schema schema = ConfigDOHelper.getSchema(configResult.result ,dataItem.key);
            JSONObject data = JSON.parseObject(dataItem.value);
            // Unlike the other lookups, acds_v is not added, so the query uses the parsed value
            // alone.
            return iSqliteDataManager.queryAcdsV(dataItem.dsName, schema, data);
        } catch (Throwable t) {
            ACDSLogger.error("dataManager", "delete exception", t);
        }
        return SqliteResult.FAIL;
    }
}
