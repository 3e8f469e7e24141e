package com.milavan.wireless.cnkmmads.tools.storage

import com.milavan.wireless.utils.SharedPreUtils

/**
 * The shared ads code's key-value store: on Android the app's own preferences (SharedPreUtils),
 * so values written by the Java splash code and by the shared code are the same ones. A stored
 * 0, "" or missing key reads as the given default.
 */
object StorageManager {

    interface Storage {
        fun getLong(key: String, defaultValue: Long): Long
        fun getInt(key: String, defaultValue: Int): Int
        fun getString(key: String, defaultValue: String): String
        fun getBoolean(key: String, defaultValue: Boolean): Boolean
        fun saveLong(key: String, value: Long)
        fun saveInt(key: String, value: Int)
        fun saveString(key: String, value: String)
        fun remove(key: String)
    }

    private val storage = object : Storage {
        override fun getLong(key: String, defaultValue: Long): Long {
            val value = SharedPreUtils.getInstance().getLongStorage(key)
            return if (value != 0L) value else defaultValue
        }

        override fun getInt(key: String, defaultValue: Int): Int =
            SharedPreUtils.getInstance().getIntStorage(key, defaultValue)

        override fun getString(key: String, defaultValue: String): String {
            val value = SharedPreUtils.getInstance().getStringStorage(key)
            return if (value.isNullOrEmpty()) defaultValue else value
        }

        override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
            SharedPreUtils.getInstance().getBooleanStorage(key, defaultValue)

        override fun saveLong(key: String, value: Long) = SharedPreUtils.getInstance().saveStorage(key, value)

        override fun saveInt(key: String, value: Int) = SharedPreUtils.getInstance().saveStorage(key, value)

        override fun saveString(key: String, value: String) = SharedPreUtils.getInstance().saveStorage(key, value)

        override fun remove(key: String) = SharedPreUtils.getInstance().removeStorage(key)
    }

    @JvmStatic
    fun getStorage(): Storage = storage
}
