package com.milavan.wireless.mtop.combine.cache

import com.alibaba.fastjson.JSON
import java.util.TreeMap

/**
 * One key per API and parameter values: "apiName#{sorted params as JSON}".
 */
object CacheKeyBuilder {

    @JvmStatic
    fun build(apiName: String, params: Map<String, Any>): String {
        return apiName + "#" + JSON.toJSONString(TreeMap(params))
    }
}
