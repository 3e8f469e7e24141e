/*
 * Cleans locally stored business data whose sync status has gone stale. run walks every cached
 * namespace configuration marked for regular update and reads the sync status of each configured
 * key. It asks the BizDataManager to clean that namespace and key once the time since the last
 * command exceeds the configured expiry. Keys without a successful status lookup are skipped, as
 * are configurations with a null or zero expiry.
 */
package com.taobao.acds.core.timer;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.Set;

public class ACDSExpireDataTask {
    private ConfigManager configManager;
    private StatusManager syncStatusManager;
    private BizDataManager bizDataManager;

    public ACDSExpireDataTask(ConfigManager configManager, StatusManager syncStatusManager, BizDataManager bizDataManager) {
        this.configManager = configManager;
        this.syncStatusManager = syncStatusManager;
        this.bizDataManager = bizDataManager;
    }

    public void run() {
        if (configManager.configDOMap != null) {
            for (String namespace : configManager.configDOMap.keySet()) {
                ConfigDO configDO = configManager.configDOMap.get(namespace);
                if (!configDO.needRegularlyUpdate) {
                    continue;
                }
                Set<String> keys = configDO.keyConfig.keySet();
                for (String key : keys) {
                    DbProcessResult<DataSyncStatusDO> statusDOResult = syncStatusManager.get(namespace,key);
                    if (statusDOResult == null ||
                            !statusDOResult.success ||
                            statusDOResult.result == null) {
                        continue;
                    }
                    if (configDO.expireTime != null && 0 != configDO.expireTime) {
                        // expireTime is treated as seconds, and 1000L keeps the product in long
                        // arithmetic. With expireTime 3600, data whose lstCmdTime is more than
                        // 3,600,000 ms old is cleaned.
                        if ((System.currentTimeMillis() - statusDOResult.result.lstCmdTime > configDO.expireTime * 1000L)) {
                            // Configurations with init set are not cleaned, even when expired.
                            if(configDO.init){
                                continue;
                            }
                            DataSyncStatusDO statusDO = statusDOResult.result;
                            bizDataManager.cleanByNamespaceAndKey(statusDO.namespace,statusDO.key,0L,statusDO.userId,true);
                        }
                    }
                }
            }
        }
    }
}
