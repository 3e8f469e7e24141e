/*
 * Builds fastjson JSONObject trees from Kotlin maps and Android sparse arrays, and writes single
 * values into an existing JSONObject. convertToJson and convertObjectToJson call each other
 * recursively. Each map value is converted: nested maps and sparse arrays become nested objects,
 * strings, numbers and characters pass through, and any other object is rendered with toString and
 * parsed when it looks like a JSON array or object. Conversion errors are logged and give null
 * instead of being thrown.
 */
package com.milavan.wireless.component

import android.os.Build
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog

import java.util.HashMap

object JsonHelper {
    private val TAG: String = JsonHelper::class.java.simpleName
    /**
     * Does nothing when json or key is null; a JSONException from put is logged and swallowed.
     */
    fun putValue(json: JSONObject?, key: String?, value: Any?) {
        if (json != null && key != null) {
            try {
                json.put(key, value)
            } catch (e: JSONException) {
                MilavanLog.e(TAG, "putValue error:" + e.message)
            }
        }
    }

    fun convertToJson(map: Map<*, *>?): JSONObject? {
        if (map == null) {
            return null
        }
        try {
            val json = JSONObject()
            for ((key1, v) in map) {
                // A null key is stored under "null", and every key is stringified, so keys such as
                // 1 and "1" collide and the later entry wins.
                val key = key1 ?: "null"
                if (v == null) {
                    json.put(key.toString(), null)
                } else {
                    json.put(key.toString(), convertObjectToJson(v))
                }
            }
            return json
        } catch (e: Exception) {
            MilavanLog.e(TAG, "convertToJson error:" + e.message)
        }
        return null
    }

    private fun convertObjectToJson(v: Any?): Any? {
        if (v == null) {
            return null
        } else if (v is Map<*, *>) {
            return convertToJson(v)
        } else if (v is SparseArray<*>) {
            // The entries are copied into a HashMap so they take the map path, where an int key 5
            // becomes "5".
            val sa = v as SparseArray<Any>
            val map: MutableMap<Int, Any> = HashMap()
            for (i in 0 until sa.size()) {
                val key: Int = sa.keyAt(i)
                val value: Any = sa.valueAt(i)
                map[key] = value
            }
            return convertToJson(map as Map<*, *>)
        } else if (v is SparseIntArray) {
            val sia = v
            val map: MutableMap<Int, Int> = HashMap()
            for (i in 0 until sia.size()) {
                val key: Int = sia.keyAt(i)
                val value: Int = sia.valueAt(i)
                map[key] = value
            }
            return convertToJson(map as Map<*, *>)
        } else if (v is SparseBooleanArray) {
            val sia = v
            val map: MutableMap<Int, Boolean> = HashMap()
            for (i in 0 until sia.size()) {
                val key: Int = sia.keyAt(i)
                val value: Boolean = sia.valueAt(i)
                map[key] = value
            }
            return convertToJson(map as Map<*, *>)
        } else if (Build.VERSION.SDK_INT >= 18 && v is SparseLongArray) {
            val sla = v
            val map: MutableMap<Int, Long> = HashMap()
            for (i in 0 until sla.size()) {
                val key: Int = sla.keyAt(i)
                val value: Long = sla.valueAt(i)
                map[key] = value
            }
            return convertToJson(map as Map<*, *>)
        } else if ((v is String || v is Int || v is Long || v is Float || v is Double || v is Boolean || v is Short || v is Byte || v is CharSequence
                    || v is Char)
        ) {
            return v
        } else {
            var jsonObj: Any? = null
            val value = v.toString()
            // Trim leading and trailing characters up to ' '
            var first = 0
            var start = 0
            var end: Int = value.length - 1
            // Skips characters at or below ' ' from the front, then from the back. For example, "
            // {a:1}\n" ends with start 2 and end 6, so it trims to "{a:1}". Text made only of such
            // characters trims to an empty string.
            while (start <= end) {
                val c = value[if (first == 0) start else end]
                val badchar = c <= ' '
                if (first == 0) {
                    if (!badchar) {
                        first = 1
                    } else {
                        start++
                    }
                } else {
                    if (!badchar) {
                        break
                    }
                    end--
                }
            }
            val trimmed = value.subSequence(start, end + 1).toString()
            try {
                // Only a leading bracket is checked, so text that fails to parse is logged and
                // returns null. Any other text is returned trimmed.
                if (trimmed.startsWith("[")) {
                    jsonObj = JSON.parseArray(trimmed)
                } else if (trimmed.startsWith("{")) {
                    jsonObj = JSON.parseObject(trimmed)
                } else {
                    jsonObj = trimmed
                }
            } catch (e: JSONException) {
                MilavanLog.e(TAG, "")
            }
            return jsonObj
        }
    }
}
