/*
 * Caches ConfigDO records by namespace in front of ConfigDAO. It also keeps a reverse index from
 * each keyConfig entry's dsName to the namespace and key that own it, filled only for configs
 * whose dbType is 3. findAll loads every config once, guarded by inited, and clear or initData
 * reset both maps. Writes change the maps first and then the DAO, reads fall back to the DAO on a
 * cache miss, and resetConfigList replaces the whole set while keeping stored schema and relation
 * data for namespaces that already exist.
 */
package com.taobao.acds.database.cache;

import android.util.Log;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.dao.config.ConfigDAO;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.utils.ACDSLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    //公用字段
    public Map<String, ConfigDO> configDOMap = new HashMap<String, ConfigDO>();
    private Map<String, BizInfo> dsBizInfoDoMap = new HashMap<String, BizInfo>();
    private ConfigDAO configDAO;
    /**
     * Set only after a successful load, so while it is false findAll queries the DAO again and a
     * failed load is retried on the next call.
     */
    private boolean inited;

    public static class BizInfo{
        public String namespace;
        public String key;
        public BizInfo(String namespace, String key){
            this.namespace = namespace;
            this.key = key;
        }
        public BizInfo(){}
    }
    
    public ConfigManager(ConfigDAO configDAO) {
        this.configDAO = configDAO;
    }
    
    public void initData() {
        clear();
        findAll();
    }

    public void clear() {
        configDOMap.clear();
        dsBizInfoDoMap.clear();
        inited = false;
    }

    /**
     * On a failed or null DAO result it returns FAIL_RESULT, leaves inited false and keeps
     * whatever entries the maps already held. Otherwise it returns a new list copied from the
     * cache, so changing the list does not touch the cache.
     */
    public DbProcessResult<List<ConfigDO>> findAll() {
        if(!inited) {
            DbProcessResult<List<ConfigDO>> dbProcessResult = configDAO.findAll();
            if(!dbProcessResult.success || dbProcessResult.result == null) {
                ACDSLogger.warn("DB", "查询config数据失败，返回结果 {}", dbProcessResult.toString());
                Log.v("acds", "query config failed");
                return DbProcessResult.FAIL_RESULT;
            }
            for(ConfigDO item : dbProcessResult.result) {
                configDOMap.put(item.namespace, item);
                updateBizInfoMap(item);
            }
            inited = true;
        }
        
        return new DbProcessResult<List<ConfigDO>>(new ArrayList<ConfigDO>(configDOMap.values()));
    }
    
    /**
     * Indexes only dbType 3 with a keyConfig: each key's dsName maps to (namespace, key), and a
     * later item with the same dsName overwrites the earlier entry.
     */
    private void updateBizInfoMap(ConfigDO item){
        if(item.dbType==3 && item.keyConfig!=null){
            for(String key:item.keyConfig.keySet()){
                BizInfo biz = new BizInfo();
                biz.key = key;
                biz.namespace = item.namespace;
                dsBizInfoDoMap.put(item.keyConfig.get(key).dsName, biz);
            }
        }
    }
    
    /**
     * The cache changes before the DAO call, so it holds configDO even if the write fails. An
     * empty relationMap is set to null before the write, and since this is the same object just
     * cached, the cached entry sees null too.
     */
    public DbProcessResult insertOrUpdate(ConfigDO configDO) {
        configDOMap.put(configDO.namespace, configDO);
        updateBizInfoMap(configDO);
        if(configDO.relationMap!=null && configDO.relationMap.size()==0){
            configDO.relationMap = null;
        }

        return configDAO.insertOrUpdate(configDO);
    }

    /**
     * Removes the namespace and, for dbType 3, every dsName in its keyConfig from the caches
     * before the DAO delete, whatever the DAO returns.
     */
    public DbProcessResult delete(ConfigDO configDO) {
        configDOMap.remove(configDO.namespace);
        if(configDO.dbType==3){
            for(String key:configDO.keyConfig.keySet()){
                dsBizInfoDoMap.remove(configDO.keyConfig.get(key).dsName);
            }
        }
        return configDAO.delete(configDO);
    }

    /**
     * A cache hit is wrapped in a new result. On a miss only a successful DAO result is cached, so
     * a failed lookup reaches the DAO again next time.
     */
    public DbProcessResult<ConfigDO> select(String namespace) {
        DbProcessResult<ConfigDO> dbProcessResult;
        ConfigDO result = configDOMap.get(namespace);
        if(result == null) {
            dbProcessResult = configDAO.select(namespace);
            if(dbProcessResult.success) {
                configDOMap.put(namespace, dbProcessResult.result);
            }
        } else {
            dbProcessResult = new DbProcessResult<ConfigDO>(result);
        }

        return dbProcessResult;
    }
    
    /**
     * Fills the index through findAll only when it is empty, and findAll does nothing once inited
     * is set. Returns null, not a failed result, when the dsName is not indexed.
     */
    public DbProcessResult<ConfigDO> selectConfigByDSName(String dsName) {
        if(dsBizInfoDoMap.isEmpty()){
            findAll();
        }
        BizInfo info = dsBizInfoDoMap.get(dsName);
        if(info==null || info.namespace==null){
            return null;
        }else{
            return select(info.namespace);
        }
    }

    /**
     * isList, getPageSize and getPageMax all go through select, which may hit the DAO, and fall
     * back to true, 200 and 10 when no config is found.
     */
    public boolean isList(String namespace, String dataKey) {
        DbProcessResult<ConfigDO> dbProcessResult = select(namespace);
        if(dbProcessResult != null && dbProcessResult.result != null) {
            ConfigDO config = dbProcessResult.result;
            return config.isList(dataKey);
        }
        // 默认返回true
        return true;
    }
    
    public int getPageSize(String namespace) {
        DbProcessResult<ConfigDO> dbProcessResult = select(namespace);
        if(dbProcessResult != null && dbProcessResult.result != null) {
            ConfigDO config = dbProcessResult.result;
            return config.getPageSize();
        }
        
        return 200;
    }
    
    public int getPageMax(String namespace) {
        DbProcessResult<ConfigDO> dbProcessResult = select(namespace);
        if(dbProcessResult != null && dbProcessResult.result != null) {
            ConfigDO config = dbProcessResult.result;
            return config.pageMax;
        }
        
        return 10;
    }

    /**
     * Works on a snapshot of the current configs. For cached {A, B} and incoming {A, C}, A is
     * removed from the snapshot and inherits its old schemaMap and relationMap, A and C are
     * written, and B, left in the snapshot, is deleted. A failed insertOrUpdate returns false at
     * once, keeping earlier writes and skipping all deletions.
     */
    public boolean resetConfigList(List<ConfigDO> configList) {
        List<ConfigDO> deleteConfigs = new ArrayList<ConfigDO>(configDOMap.values());
        for(ConfigDO configItem : configList) {
            ConfigDO oldConfig = configDOMap.get(configItem.namespace);
            
            if(oldConfig != null) {
                // 已经有的namespace之前存储过schema和关系信息
                deleteConfigs.remove(oldConfig);
                configItem.schemaMap = oldConfig.schemaMap;
                configItem.relationMap = oldConfig.relationMap;
            }
            
            DbProcessResult result = insertOrUpdate(configItem);
            if(result == null || !result.success) {
                // 失败立即返回
                return false;
            }
        }
        
        // 删除不存在的namespace
        for(ConfigDO config : deleteConfigs) {
            delete(config);
        }
        
        return true;
    }

    /**
     * Unlike selectConfigByDSName, an empty index triggers initData, which clears and reloads both
     * maps. On an index miss it scans every cached keyConfig regardless of dbType and returns a
     * new BizInfo for the first match without storing it; null means no config names that data
     * source.
     */
    public BizInfo queryBizInfo(String dsName) {
        if(dsBizInfoDoMap.isEmpty()){
            initData();
        }
        BizInfo info = dsBizInfoDoMap.get(dsName);
        if(info==null){
            //在所有config的keyConfig中查找数据源
            for(ConfigDO item:configDOMap.values()){
                if(item.keyConfig!=null){
                    for(String key:item.keyConfig.keySet()){
                        if(dsName.equals(item.keyConfig.get(key).dsName)){
                            return new BizInfo(item.namespace, key);
                        }
                    }
                }
            }
        }
        return info;
    }
}
