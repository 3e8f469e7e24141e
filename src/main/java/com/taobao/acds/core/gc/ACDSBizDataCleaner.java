/*
 * Clears locally stored business data after an update. When the shared ACDSBizConfiguration has
 * isUpdate set, each stored config flagged needExpireWhenUpdate has its data removed for the
 * current user. dbType 3 goes through the TQL manager and every other type through BizDataManager.
 */
package com.taobao.acds.core.gc;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;

import java.util.List;

public class ACDSBizDataCleaner {
    
    private ConfigManager configManager;
    private StatusManager syncStatusManager;
    private BizDataManager bizDataManager;
    private TqlBizDataManager tqlBizDataManager;
    
    public ACDSBizDataCleaner(ConfigManager configManager,StatusManager syncStatusManager,BizDataManager bizDataManager,TqlBizDataManager tqlBizDataManager){
        this.configManager = configManager;
        this.syncStatusManager = syncStatusManager;
        this.bizDataManager = bizDataManager;
        this.tqlBizDataManager = tqlBizDataManager;
    }
    
    /**
     * A single pass that keeps no state of its own. It does nothing when isUpdate is false, and a
     * null, failed or null-result findAll also leaves all data in place.
     */
    public void run(){
        
        if(ACDSBizConfiguration.getInstance().isUpdate){
            
            ACDSBizConfiguration acdsBizConfiguration = ACDSBizConfiguration.getInstance();
            DbProcessResult result = configManager.findAll();
            if(result != null && result.success && result.result != null){
                List<ConfigDO> list = (List<ConfigDO>)result.result;
                for(ConfigDO configDO : list){
                    if(configDO.needExpireWhenUpdate){
                        
                        // dbType 3 is stored through the TQL manager
                        if(configDO.dbType == 3){
                            // TQL data is cleaned only when a user id is set; with a null id this
                            // config is skipped.
                            if(ACDSContext.getInstance().acdsBizConfiguration.userId != null){
                                tqlBizDataManager.clean(configDO,null, ACDSContext.getInstance().acdsBizConfiguration.userId);
                            }
                        }else {
                            // Clears by namespace for the user taken from the ACDSBizConfiguration
                            // singleton; the trailing 0L is passed unchanged.
                            bizDataManager.cleanByNamespace(configDO.namespace, acdsBizConfiguration.userId, 0L);
                        }
                    }
                }
            }
        }
    }
    
}
