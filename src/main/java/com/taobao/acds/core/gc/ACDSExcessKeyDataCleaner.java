/*
 * Caps how many keys a namespace may hold. Statuses read from the database are grouped by
 * namespace. For every non-TQL config with a nonzero maxCount, the surplus entries at the front of
 * that namespace's list have their business data cleaned for the current user.
 */
package com.taobao.acds.core.gc;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACDSExcessKeyDataCleaner {
    
    private StatusManager syncStatusManager;
    private BizDataManager bizDataManager;
    private ConfigManager configManager;
    
    public ACDSExcessKeyDataCleaner(ConfigManager configManager,StatusManager syncStatusManager,BizDataManager bizDataManager){
        this.syncStatusManager = syncStatusManager;
        this.bizDataManager = bizDataManager;
        this.configManager = configManager;
    }
    
    public void run(){
        
        DbProcessResult configResult = configManager.findAll();
        // If either lookup returns null or has a null result, the pass ends before anything is
        // cleaned.
        if(configResult == null || configResult.result == null){
            return;
        }
        DbProcessResult result = syncStatusManager.getAllFromDB();
        if(result == null || result.result == null){
            return;
        }
        
        // Grouping keeps the order getAllFromDB returned, and that order decides below which
        // entries count as surplus.
        Map<String, List<DataSyncStatusDO>> map = new HashMap<String, List<DataSyncStatusDO>>();
        List<DataSyncStatusDO> list = (List<DataSyncStatusDO>)result.result;
        for(DataSyncStatusDO dssdo : list){
            if(map.get(dssdo.namespace) == null){
                map.put(dssdo.namespace, new ArrayList<DataSyncStatusDO>());
            }
            map.get(dssdo.namespace).add(dssdo);
        }
        
        List<ConfigDO> configList = (List<ConfigDO>)configResult.result;
        for(ConfigDO config : configList){
            
            // dbType 3 (TQL) is not limited here
            if(config.dbType == 3){
                continue;
            }
            
            int maxCount = config.maxCount;
            // A maxCount of 0 means the namespace is not limited.
            if(maxCount == 0){
                continue;
            }
            List<DataSyncStatusDO> statusList = map.get(config.namespace);
            if(statusList == null){
                continue;
            }
            // Removes the first size - maxCount entries. With maxCount 5 and 8 statuses, indices
            // 0, 1 and 2 are cleaned and the last five are kept. statusList is the local grouping
            // list, so its size stays fixed while cleaning.
            if(maxCount < statusList.size()){
                for(int i = 0; i < statusList.size() - maxCount; i++){
                    DataSyncStatusDO dssdo = statusList.get(i);
                    bizDataManager.cleanByNamespaceAndKey(dssdo.namespace, dssdo.key, 0L, ACDSBizConfiguration.getInstance().userId, true);
                }
            }

        }
        
        
        
    }
    
}
