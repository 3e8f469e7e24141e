/*
 * Decides whether two recorded responses for one API agree. Both names must be non-empty and
 * equal, then every top-level key of the first JSON must appear in the second; values are never
 * compared.
 */
package com.milavan.wireless.mtop.combine.test

import com.alibaba.fastjson.JSONObject

object MtopRspComparator {
    private const val EMPTY_JSON = "{}"

    fun compare(mtopSingleRsp: MtopRspRecord, mtopCombineRsp: MtopRspRecord): MtopRspCheckResult {
        if (mtopSingleRsp.apiName.isEmpty() || mtopCombineRsp.apiName.isEmpty()) {
            return MtopRspCheckResult.CHECK_RSP_RESULT_API_IS_EMPTY
        }
        if (mtopSingleRsp.apiName != mtopCombineRsp.apiName) {
            return MtopRspCheckResult.CHECK_RSP_RESULT_API_NAME_NOT_EQUAL
        }

        var mtopSingleRspJson = JSONObject.parseObject(mtopSingleRsp.rspContent)
        var mtopCombineRspJson = JSONObject.parseObject(mtopCombineRsp.rspContent)

        // 比较mtopSingleRspJson和mtopCombineRspJson
        if (EMPTY_JSON == mtopSingleRsp.rspContent && EMPTY_JSON == mtopCombineRsp.rspContent) {
            return MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS_EMPTY// 两个json都是空的
        }

        // 遍历mtopSingleRspJson的key，查看是否存在于mtopCombineRspJson中
        for(key in mtopSingleRspJson.entries){
            // Only key presence counts, and only one way. Single {"a":1,"b":2} against combine
            // {"a":5,"b":2,"c":3} gives SUCCESS, while single {"c":3} against combine {"a":1}
            // gives NOT_EQUAL.
            if (!mtopCombineRspJson.containsKey(key.key)){
                return MtopRspCheckResult.CHECK_RSP_RESULT_NOT_EQUAL
            }
        }

        return MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS
    }
}
