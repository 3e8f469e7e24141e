/*
 * Describes a TQL data source to callers. queryDataSourceInfo maps the data source to a namespace
 * and key through ConfigManager and loads that namespace's ConfigDO. It reports the source as
 * locally enabled only when the config has a schema map and the key's sync status says its data is
 * initialised. For an enabled source it fills relation, primary-key and field lists from the
 * config; otherwise, when the config's initType is 2, it starts a namespace init in the
 * background. Each lookup failure returns the info object with only the data source assigned.
 */
package com.taobao.acds.core.tql;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.processors.NamespaceInitProcessor;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.domain.Field;
import com.taobao.acds.tql.domain.Relation;
import com.taobao.acds.utils.BeanFactory;

import java.util.LinkedList;
import java.util.List;

public class TqlInfoSevice {

    private ConfigManager configManager;
    private StatusManager statusManager ;

    public TqlInfoSevice(){
        // Both managers are read from the ACDSContext singleton once, at construction.
        configManager = ACDSContext.getInstance().configManager;
        statusManager = ACDSContext.getInstance().statusManager;
    }

    public ACDSDataSourceInfo queryDataSourceInfo(final String dataSource){
        ACDSDataSourceInfo result = new ACDSDataSourceInfo();
        result.dataSource = dataSource;
        if(TextUtils.isEmpty(dataSource)){
            return result;
        }
        ConfigManager.BizInfo bizInfo = configManager.queryBizInfo(dataSource);
        if(bizInfo == null || bizInfo.key == null || bizInfo.namespace == null){
            return result;
        }
        DbProcessResult<ConfigDO> configDO = configManager.select(bizInfo.namespace);
        if(configDO == null || configDO.result == null){
            return result;
        }
        result.localEnabled = isLocalEnabled(configDO.result, bizInfo.key);
        // Only an enabled source gets lists. isLocalEnabled returning true also guarantees
        // schemaMap is non-null, which getFields and getPrimaryFields dereference without
        // checking.
        if(result.localEnabled){
            result.relationFileds = getRelationFields(dataSource, configDO.result);
            result.primaryFields = getPrimaryFields(dataSource, configDO.result);
            result.fields = getFields(dataSource, configDO.result);
            if(result.relationFileds == null || result.relationFileds.isEmpty()){
                // Missing or empty relations are reported with two flags for empty fields and
                // empty primary keys. For example, "relation empty ds:orders|false|true" means
                // fields exist but no primary key does.
                ACDSMonitor.monitorUndegree("dDbo", "relation empty ds:" + dataSource+"|"
                        + (result.fields == null || result.fields.size() == 0)+"|"
                        + (result.primaryFields == null || result.primaryFields.size() == 0));
            }
        }
        doInitIfNeeded(result, configDO);
        return result;
    }

    private void doInitIfNeeded(ACDSDataSourceInfo result, final DbProcessResult<ConfigDO> configDO) {
        // Reached only when the config was found. Init runs on the executor, so the query returns
        // without waiting for it.
        if(!result.localEnabled && configDO.result.initType == 2){
            BeanFactory.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    new NamespaceInitProcessor().process(configDO.result);
                }
            });
        }
    }

    private boolean isLocalEnabled(ConfigDO configDO, String key) {
        if( configDO == null|| configDO.schemaMap == null){
            return false;
        }
        DbProcessResult<DataSyncStatusDO> statusResult = statusManager.get(configDO.namespace, key);
        if( statusResult == null || statusResult.result  == null){
            return false;
        }
        DataSyncStatusDO statusDO = statusResult.result;
        // Each call that finds a status record adds a hit track: success when the data is
        // initialised, failure carrying the status value otherwise.
        boolean hasDataInited = statusDO.hasDataInited();
        if(hasDataInited){
            ACDSMonitor.addSuccessTrack(AlarmType.hit);
        }else {
            ACDSMonitor.addFailTrack(AlarmType.hit, "s:" + statusDO.status, "data not inited");
        }
        return hasDataInited;
    }

    private List<String> getFields(String dataSource, ConfigDO configDO){
        List<String> result = null;
        Schema schema =  configDO.schemaMap.get(dataSource);
        if(schema != null && schema.dataFieldList != null){
            result = new LinkedList<String>();
            for(Schema.Field field:schema.dataFieldList){
                // Each field becomes a fastjson string built from name, data type and secret flag,
                // with the third argument left null. Null rather than an empty list is returned
                // when the schema or its field list is missing.
                result.add(JSON.toJSONString(new Field(field.fn, field.dt, null, field.needSecret)));
            }
        }
        return result;
    }

    private List<String> getRelationFields(String dataSource, ConfigDO configDO){
        List<String> result = null;
        if(configDO.relationMap != null && configDO.relationMap.get(dataSource) != null){
            result = new LinkedList<String>();
            for(Relation relation:configDO.relationMap.get(dataSource)){
                // Relations without relationFields are dropped, so the list can be empty when all
                // are skipped; null means the data source has no relation entry.
                if(relation.relationFields != null){
                    result.add(JSON.toJSONString(relation));
                }
            }
        }
        return result;
    }

    private List<String> getPrimaryFields(String dataSource, ConfigDO configDO){
        List<String> result = null;
        Schema schema =  configDO.schemaMap.get(dataSource);
        if(schema  != null && schema.indexMap  != null
                && schema.indexMap.primary != null && schema.indexMap.primary.length > 0
                && schema.indexMap.primary[0] != null && schema.indexMap.primary[0].columnes != null){
            result = new LinkedList<String>();
            // Only the columns of the first primary index are used.
            String[] realColumns = schema.indexMap.primary[0].columnes;
            for(String column:realColumns){
                result.add(column);
            }
        }
        return result;
    }
}
