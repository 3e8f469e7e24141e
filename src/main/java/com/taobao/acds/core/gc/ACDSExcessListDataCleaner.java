/*
 * Trims list-type keys that have grown past their configured length. A sync status qualifies when
 * its config marks the key as a list and gives a nonzero maxSubKeyCount. For each one, the stored
 * list for the current user is cut down by BizDataDAO. If anything was removed, the status is
 * saved with isFull cleared.
 */
package com.taobao.acds.core.gc;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.ArrayList;
import java.util.Collection;

public class ACDSExcessListDataCleaner {
    
    private ConfigManager configManager;
    private StatusManager syncStatusManager;
    private BizDataDAO bizDataDAO;
    
    public ACDSExcessListDataCleaner(ConfigManager configManager,StatusManager syncStatusManager,BizDataDAO bizDataDAO){
        this.configManager = configManager;
        this.syncStatusManager = syncStatusManager;
        this.bizDataDAO = bizDataDAO;
    }
    
    public void run(){
        
        ACDSBizConfiguration config = ACDSBizConfiguration.getInstance();
        DbProcessResult syncresult = syncStatusManager.getAll();
        if(syncresult != null && syncresult.result != null){
            Collection<DataSyncStatusDO> statusList = (Collection<DataSyncStatusDO>) syncresult.result;
            // Loops over a copy, so the iteration is unaffected if saveOrUpdate changes the
            // collection the manager returned.
            for(DataSyncStatusDO statusDO : new ArrayList<DataSyncStatusDO>(statusList)) {
                // Holds only namespace, key and the current user id for the removeExcessList call.
                DataDO d = new DataDO();
                d.namespace = statusDO.namespace;
                d.key = statusDO.key;
                d.userId = config.userId;
                DbProcessResult resultConfig = configManager.select(statusDO.namespace);
                ConfigDO c = resultConfig == null ? null : (ConfigDO) resultConfig.result;
                if(c==null){
                    continue;
                }
                // Non-list keys are skipped here, as are keys with no maxSubKeyCount entry or a
                // limit of 0 below.
                if(!c.isList(statusDO.key)){
                    continue;
                }
                
                resultConfig = configManager.select(d.namespace);
                if( resultConfig == null || resultConfig.result == null || ((ConfigDO) resultConfig.result).maxSubKeyCount == null ){
                    continue;
                }
                
                Integer count = ((ConfigDO) resultConfig.result).maxSubKeyCount.get(d.key);
                if(count == null || count == 0){
                    continue;
                }
                
                // Only a true result from removeExcessList leads to the status update; false
                // leaves the status as it was.
                boolean removed = bizDataDAO.removeExcessList(d,count);
                if(!removed){
                    continue;
                }
                if(statusDO != null){
                    // After rows were removed, the status is no longer marked full, and the change
                    // is persisted through the status manager.
                    statusDO.isFull = false;
                    syncStatusManager.saveOrUpdate(statusDO);
                }
            }
        }  
    }
}
