package com.milavan.wireless.mtop.combine.cache

/**
 * A key-value store for combined answers of APIs whose config asks for caching.
 */
interface ICNCache {

    fun syncSave(key: String, value: String): Boolean

    fun syncGet(key: String): String?

    fun asyncGet(key: String, callback: Callback)

    interface Callback {
        fun onResult(result: String, isSuccess: Boolean)
    }
}
