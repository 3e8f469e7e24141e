package com.milavan.wireless.utils

import com.alibaba.fastjson.JSON

object JSONUtilKt {

    /** True when the text parses as a JSON object or array. */
    @JvmStatic
    fun isJSON(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        return try {
            JSON.parse(text)
            val first = text.trim()[0]
            first == '{' || first == '['
        } catch (e: Exception) {
            false
        }
    }
}
