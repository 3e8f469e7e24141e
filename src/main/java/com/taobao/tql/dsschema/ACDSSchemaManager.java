/*
 * Fetches data-source schemas from ACDS and turns its asynchronous callback into a blocking call.
 * A one-count latch and an empty result map are handed to a DsSchemaCallback, which fills the map
 * and counts the latch down when the query finishes.
 */
package com.taobao.tql.dsschema;

import com.taobao.acds.api.ACDS;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/// 封装，供DS模块实际使用
public class ACDSSchemaManager
{
    /// 同步方式，获取所列表DS的结构描述
    /**
     * @param dsList
     *      该次更新的ds列表。
     * @return
     *      返回各个ds的结构描述。
     * */
    static Map<String, DsInfoHolder> loadSyncSchema(HashSet<String> dsList)
    {
        CountDownLatch latch = new CountDownLatch(1);
        HashMap<String, DsInfoHolder> resultMap = new HashMap<String, DsInfoHolder>();
        DsSchemaCallback callback = new DsSchemaCallback(resultMap,latch);
        ACDS.queryDataSourceInfo(Arrays.asList(dsList.toArray(new String[dsList.size()])), callback);
        try {
            // Waits at most 1000 ms. On timeout or interrupt the map is returned as it stands,
            // which may be empty or partly filled.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return resultMap;
    }
}
