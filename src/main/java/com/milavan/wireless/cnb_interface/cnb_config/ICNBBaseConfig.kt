package com.milavan.wireless.cnb_interface.cnb_config

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The remote configuration: a value by group and key, the caller's default when none is set.
 */
interface ICNBBaseConfig : ICNBService {

    fun getString(group: String, key: String, defaultValue: String?): String?

    fun getCustomString(group: String, useCache: Boolean, defaultValue: String?): String?

    fun isTrue(group: String, key: String, defaultValue: Boolean): Boolean

    fun getInt(group: String, key: String, defaultValue: Int): Int

    fun getLong(group: String, key: String, defaultValue: Long): Long

    fun getArrayFromString(group: String, key: String, separator: String): Array<String>?

    fun <T> getListFromJson(group: String, key: String, clazz: Class<T>): List<T>?

    fun <T> getObjectFromJson(group: String, key: String, clazz: Class<T>): T?

    fun matchFilter(bnnJson: JSONObject): Boolean
}
