/*
 * Assembles a DataReadContext for one reader request. It looks up the namespace's configuration
 * and the key's sync status, prepares the ACCS request wrapper from the configuration's group and
 * the business configuration's user id and sid, and copies namespace and key into the availability
 * info used later for monitoring. When no configuration is stored, a default one is synthesised,
 * so the context always carries a ConfigDO.
 */
package com.taobao.acds.core.read.util;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;

import java.util.HashMap;

public class ContextBuilder {

    public DataReadContext build(ACDSReaderRequest acdsRequest){
        DataReadContext dataReadContext = new DataReadContext();
        dataReadContext.request = acdsRequest;
        dataReadContext.configDO = getConfigDO(acdsRequest.namespace, acdsRequest.key);
        dataReadContext.statusDO = getStatus(acdsRequest.namespace, acdsRequest.key);
        // Must follow getConfigDO, since the wrapper's group is taken from the ConfigDO set just
        // above.
        dataReadContext.accsRequestWrapper = buildACCSRequestWrapper(dataReadContext.configDO);
        dataReadContext.availabilityInfo.namespace = acdsRequest.namespace;
        dataReadContext.availabilityInfo.key = acdsRequest.key;
        return dataReadContext;
    }

    private DataSyncStatusDO getStatus(String namespace, String key) {
        DbProcessResult<DataSyncStatusDO> dbProcessResult = ACDSContext.getInstance().statusManager.get(namespace, key);
        // A null lookup result leaves statusDO null; a non-null result may still carry a null
        // status.
        if (dbProcessResult != null) {
            return dbProcessResult.result;
        }
        return null;
    }

    private ConfigDO getConfigDO(String namespace,String key) {
        ACDSContext acdsContext = ACDSContext.getInstance();
        DbProcessResult<ConfigDO> configDOResult = acdsContext.configManager.select(namespace);
        ConfigDO configDO;
        if (configDOResult != null && configDOResult.result != null) {
            // The last-touch time is refreshed only for namespaces that already have one recorded
            // (greater than 0); a namespace with no recorded touch is left as it is.
            if (acdsContext.userInfoManager.getLastTouchTime(namespace) > 0) {
                acdsContext.userInfoManager.updateLastTouchTime(namespace);
            }
            configDO = configDOResult.result;
        } else {
            // Fallback config with one default KeyConfig for the requested key and initType 1, so
            // later code reading keyConfig or initType finds values.
            configDO = new ConfigDO();
            configDO.namespace = namespace;
            configDO.keyConfig = new HashMap<>();
            configDO.keyConfig.put(key, new ConfigDO.KeyConfig());
            configDO.initType = 1;
        }
        return configDO;
    }

    private ACCSRequestWrapper buildACCSRequestWrapper(ConfigDO configDO) {
        ACCSRequestWrapper accsRequestWrapper = new ACCSRequestWrapper();
        accsRequestWrapper.context = ACDSContext.getInstance().context;
        accsRequestWrapper.serviceId = ACDSContext.ACDS_SERVICE_ID;
        accsRequestWrapper.groupId = configDO == null?"":configDO.group;
        accsRequestWrapper.userId = ACDSBizConfiguration.getInstance().userId;
        accsRequestWrapper.sid = ACDSBizConfiguration.getInstance().sid;
        return accsRequestWrapper;
    }
}
