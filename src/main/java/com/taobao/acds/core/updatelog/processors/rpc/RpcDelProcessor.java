/*
 * Handles a delete for cached RPC results. The item's JSON value names a cacheKey, which is joined
 * with the namespace and key into a prefixed cache key and removed from RpcCacheManager. The
 * outcome of that removal is only logged, since process always returns success.
 */
package com.taobao.acds.core.updatelog.processors.rpc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.utils.ACDSLogger;

public class RpcDelProcessor extends Processor {

    private RpcCacheManager rpcCacheManager;

    public RpcDelProcessor(
        RpcCacheManager rpcCacheManager) {
        this.rpcCacheManager = rpcCacheManager;
    }

    /**
     * Example: namespace a, key b and cacheKey c give ACDS_RPC_CACHE_PREFIX_a_b_c; a missing
     * cacheKey is appended as null.
     */
    private String getCacheKey(String namespace, String key, String cacheKey) {
        return "ACDS_RPC_CACHE_PREFIX_" + namespace + "_" + key + "_" + cacheKey;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        result.success = false;
        try {
            JSONObject jsonObject = JSON.parseObject(dataItem.value);
            String cacheKey = jsonObject.getString("cacheKey");
            boolean delCacheResult = false;
            String fullCacheKey = getCacheKey(dataItem.namespace, dataItem.key, cacheKey);
            if (null != fullCacheKey) {
                delCacheResult = rpcCacheManager.delCache(fullCacheKey);
            }
            result.success = delCacheResult;
            ACDSLogger.debug("RpcDelProcessor", "delCacheResult:" + delCacheResult);
        } catch (Exception e) {
            ACDSLogger.debug("RpcDelProcessor", "exception", e);
        }
        result.success = true;
        return result;
    }

}
