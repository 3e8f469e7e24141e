package com.milavan.wireless.cnb_config

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_config.helper.CNBOrangeConfigHelper
import com.milavan.wireless.cnb_config.helper.OrangeConfigCacheHelper
import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig

/**
 * The config service: values come from OrangeConfigCacheHelper (its cache, else orange), and are
 * parsed here into the type asked for; a value that does not parse gives the default.
 */
class CNBBaseConfig : ICNBBaseConfig {

    override fun getString(group: String, key: String, defaultValue: String?): String? =
            OrangeConfigCacheHelper.getInstance().getConfig(group, key, defaultValue)

    override fun getCustomString(group: String, useCache: Boolean, defaultValue: String?): String? =
            OrangeConfigCacheHelper.getInstance().getCustomConfig(group, useCache, defaultValue)

    override fun isTrue(group: String, key: String, defaultValue: Boolean): Boolean {
        val value = getString(group, key, null)
        return if (TextUtils.isEmpty(value)) defaultValue else "true".equals(value, ignoreCase = true)
    }

    override fun getInt(group: String, key: String, defaultValue: Int): Int =
            getString(group, key, null)?.toIntOrNull() ?: defaultValue

    override fun getLong(group: String, key: String, defaultValue: Long): Long =
            getString(group, key, null)?.toLongOrNull() ?: defaultValue

    override fun getArrayFromString(group: String, key: String, separator: String): Array<String>? {
        val value = getString(group, key, null)
        return if (TextUtils.isEmpty(value)) null else value!!.split(separator).toTypedArray()
    }

    override fun <T> getListFromJson(group: String, key: String, clazz: Class<T>): List<T>? {
        val value = getString(group, key, null)
        return try {
            if (TextUtils.isEmpty(value)) null else JSON.parseArray(value, clazz)
        } catch (e: Exception) {
            null
        }
    }

    override fun <T> getObjectFromJson(group: String, key: String, clazz: Class<T>): T? {
        val value = getString(group, key, null)
        return try {
            if (TextUtils.isEmpty(value)) null else JSON.parseObject(value, clazz)
        } catch (e: Exception) {
            null
        }
    }

    override fun matchFilter(bnnJson: JSONObject): Boolean = CNBOrangeConfigHelper.getInstance().matchFilter(bnnJson)
}
