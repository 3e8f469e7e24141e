/*
 * Background task that readies NBCacheStore for RPC caching. Unless the store already reports
 * ready, it initializes it in the apiCache directory with ACDS.ctx and records the outcome in
 * RpcCacheManager.nbCacheFlag. Only on success does it register the RPC module with its config and
 * record that result in nbCacheInit.
 */
package com.taobao.acds.core.cache;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.api.ACDS;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.nbcache.ConfigObject;

import unnamed.NBCacheStore;

final class RpcCacheManager$1 implements Runnable {
    
    RpcCacheManager$1() {
    }

    @Override
    public void run() {
        // Full NBCacheStore setup with the apiCache directory runs only when NBCacheStore.isReady()
        // does not already report success.
        boolean initFlag = NBCacheStore.isReady();
        if (!initFlag) {
            initFlag = NBCacheStore.init(RpcCacheManager.ACDS_RPC_CACHE_DIR, ACDS.ctx);
        }
        RpcCacheManager.nbCacheFlag = initFlag;
        boolean mInitConfig = false;
        if (initFlag) {
            ConfigObject configObject = new ConfigObject();
            configObject.level = 5;
            configObject.memoryCache = false;
            configObject.diskCache = false;
            configObject.networkCache = true;
            mInitConfig = NBCacheStore.registerModule(RpcCacheManager.ACDS_RPC_CACHE_MODULE, configObject);
            // When init fails this is skipped and nbCacheInit keeps its prior value, false unless
            // set before.
            RpcCacheManager.nbCacheInit = mInitConfig;
        }
        ACDSLogger.debug("nbCache init", "flag:" + initFlag + ",mInitConfig:" + mInitConfig);
        AppMonitor.a monitor = null;
        if (mInitConfig) {
            monitor.a("ACDS", "rpc", "flag:" + initFlag + "mInitConfig:" + mInitConfig);
        } else {
            monitor.a("ACDS", "rpc", "", "flag:" + initFlag + "mInitConfig:" + mInitConfig);
        }
    }
}
