/*
 * Per-api config record with a default for every field, so any field may be left out when it is
 * built.
 */
package com.milavan.wireless.mtop.combine.config

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
data class ApiConfigEntity(
    val apiName: String = "",
    val needCache: Boolean = false,
    val params: List<JSONObject>? = null
)
