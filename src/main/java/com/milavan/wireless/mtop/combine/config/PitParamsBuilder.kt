/*
 * Builds the params JSON sent for the fixed comma-separated pit ids, one object per id in list
 * order.
 */
package com.milavan.wireless.mtop.combine.config

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * 手机端硬编码的 pit 参数，拼成 {"params":[{"pit":"..."}]} 形式的 JSON
 */
object PitParamsBuilder {

    const val pitIds =
        "1295,1346,849,894,1125,1401,809,808,1038,1381,248,860,396,1113,823,279,1169,247,246,383,820,821,1415,943,944,1224,457,453"

    private fun buildPitJson(pitIds: String): String {
        // 有顺序，不要改动
        val paramsJsonArray = JSONArray().apply {
            // For example "1295,1346" yields {"params":[{"pit":"1295"},{"pit":"1346"}]}; ids stay
            // strings.
            pitIds.split(",").forEach {
                add(JSONObject().apply {
                    this["pit"] = it
                })
            }
        }
        return JSONObject().apply {
            this["params"] = paramsJsonArray
        }.toJSONString()
    }

    /**
     * Rebuilt on every read; nothing is cached.
     */
    val pitParamsJson: String
        get() = buildPitJson(pitIds)
}
