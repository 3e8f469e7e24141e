/*
 * Handles an update for RPC cache entries by reporting success at once, without reading the item,
 * the cache or the status store.
 */
package com.taobao.acds.core.updatelog.processors.rpc;

import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.domain.DataItem;

public class RpcUpdateProcessor extends Processor {

    private RpcCacheManager rpcCacheManager;

    public RpcUpdateProcessor(RpcCacheManager rpcCacheManager) {
        this.rpcCacheManager = rpcCacheManager;
    }

    /**
     * Joins namespace, key and cacheKey with underscores after a fixed prefix, the same key
     * RpcDelProcessor removes.
     */
    private String getCacheKey(String namespace, String key, String cacheKey) {
        return "ACDS_RPC_CACHE_PREFIX_" + namespace + "_" + key + "_" + cacheKey;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        result.success = true;
        return result;
    }

}
