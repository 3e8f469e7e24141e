package com.milavan.wireless.mtop.combine.cache

/**
 * The cache the combiners use: the SharedPreferences store.
 */
object ISRCache {

    private val spCache: ICNCache by lazy { SpCache() }

    @JvmStatic
    fun getCache(): ICNCache = spCache
}
