package com.milavan.wireless.cnb_interface.cnb_storage

/**
 * A key-value store kept on the device.
 */
interface ISharedStorage {

    fun getString(key: String, defValue: String? = null): String?

    fun getLong(key: String, defValue: Long = 0L): Long

    fun getInt(key: String, defValue: Int = 0): Int

    fun getBoolean(key: String, defValue: Boolean = false): Boolean

    fun getFloat(key: String, defValue: Float = 0f): Float

    fun <T> getObject(key: String): T?

    fun saveString(key: String, value: String?)

    fun saveLong(key: String, value: Long)

    fun saveInt(key: String, value: Int)

    fun saveBoolean(key: String, value: Boolean)

    fun saveFloat(key: String, value: Float)

    fun <T> saveObject(key: String, myObject: T?)

    fun remove(key: String)

    fun contains(key: String): Boolean
}
