package com.milavan.wireless.mtop.combine.cache

import java.util.concurrent.Executors

/**
 * Base of the caches: opens the store on first use and reads off the caller's thread.
 */
abstract class KvCache : ICNCache {

    @Volatile
    private var inited = false

    protected abstract fun onInit()

    @Synchronized
    protected fun ensureInit() {
        if (!inited) {
            onInit()
            inited = true
        }
    }

    protected fun isValidKey(key: String?): Boolean = !key.isNullOrEmpty()

    override fun asyncGet(key: String, callback: ICNCache.Callback) {
        executor.execute {
            val result = try {
                syncGet(key)
            } catch (t: Throwable) {
                null
            }
            callback.onResult(result ?: "", !result.isNullOrEmpty())
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
