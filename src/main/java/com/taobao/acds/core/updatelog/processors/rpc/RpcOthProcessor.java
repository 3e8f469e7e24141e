/*
 * Handles the remaining RPC update-log operations by returning a newly constructed Result, without
 * reading the item or touching the cache.
 */
package com.taobao.acds.core.updatelog.processors.rpc;

import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.domain.DataItem;

public class RpcOthProcessor extends Processor {

    private RpcCacheManager rpcCacheManager;

    public RpcOthProcessor(RpcCacheManager rpcCacheManager) {
        this.rpcCacheManager = rpcCacheManager;
    }

    private String getCacheKey(String namespace, String key, String cacheKey) {
        return "ACDS_RPC_CACHE_PREFIX_" + namespace + "_" + key + "_" + cacheKey;
    }

    @Override
    public Result process(DataItem dataItem) {
        // Whatever success value Result holds by default is what the caller sees.
        Result result = new Result();
        return result;
    }

}
