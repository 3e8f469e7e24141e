/*
 * Defines the base for URL interceptors: each subclass holds a context and decides in intercept
 * whether it acts on a URL, and a shared helper reads comma-split config lists.
 */
package com.milavan.wireless.ggscancode.capture.alipay.handler

import android.content.Context

import com.milavan.wireless.ServiceLocator

abstract class BaseInterceptor(val context: Context) {

    companion object ConfigReader {
        const val CONFIG_GROUP = "js_pickup_configuration"
        /**
         * Returns the comma-split parts of the config value, or defaultVal (an empty list if that
         * is null) when the value is null or empty.
         */
        fun getConfigList(group: String, key: String, defaultVal: List<String>? = null): List<String> {
            val value = ServiceLocator.config3.getArrayFromString(group, key, ",")
            return if (value.isNullOrEmpty()) {
                defaultVal?: emptyList()
            } else {
                value.toList()
            }
        }
    }

    abstract fun intercept(url: String?): Boolean
}
