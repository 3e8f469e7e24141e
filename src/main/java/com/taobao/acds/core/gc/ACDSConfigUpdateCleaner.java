/*
 * Removes sync-status records that no longer match the stored configuration. A status whose
 * namespace has no config, or whose key is absent from that config's keyConfig, is cleared for all
 * users by namespace and key.
 */
package com.taobao.acds.core.gc;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ACDSConfigUpdateCleaner {
    
    private ConfigManager configManager;
    private StatusManager syncStatusManager;
    
    public ACDSConfigUpdateCleaner(ConfigManager configManager,StatusManager syncStatusManager){
        this.configManager = configManager;
        this.syncStatusManager = syncStatusManager;
    }
    
    public void run(){
        DbProcessResult syncresult = syncStatusManager.getAll();
        if(syncresult != null && syncresult.success && syncresult.result != null){
            // The loop walks a copied snapshot, so it is unaffected if cleanAllUserStatus alters
            // the collection the manager returned.
            List<DataSyncStatusDO> statusList = new ArrayList<DataSyncStatusDO>((Collection<? extends DataSyncStatusDO>) syncresult.result);
            for(DataSyncStatusDO dssdo : statusList){
                DbProcessResult result = configManager.select(dssdo.namespace);
                boolean removeNeed = false;
                // A failed or empty lookup counts as a removed namespace and a null keyConfig
                // counts as a removed key, so both lead to cleaning.
                if(result == null || !result.success || result.result == null){
                    removeNeed = true;
                }else{
                    if(((ConfigDO)result.result).keyConfig == null || ((ConfigDO)result.result).keyConfig.containsKey(dssdo.key) == false){
                        removeNeed = true;
                    }
                }
                if(removeNeed){
                    syncStatusManager.cleanAllUserStatus(dssdo.namespace, dssdo.key);
                }
            }
        }
    }
}
