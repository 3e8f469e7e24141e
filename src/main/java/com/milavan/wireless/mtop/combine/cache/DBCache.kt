/*
 * Key-value cache backed by a Room database, with one kv_cache_table row per key. Both syncSave
 * and syncGet check the key with isValidKey and run ensureInit before any database access.
 * database stays null until onInit builds it, so the null-safe calls turn a failed build into
 * false or null. Any exception is reported through CNAssert and mapped to the same false or null.
 */
package com.milavan.wireless.mtop.combine.cache

import androidx.room.Room
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.mtop.combine.cache.db.CacheDatabase
import com.milavan.wireless.mtop.combine.cache.db.CacheEntity
import com.milavan.wireless.utils.CNAssert

class DBCache : KvCache() {

    private var database: CacheDatabase? = null

    private val DB_NAME = "database-cache-kv"

    override fun syncSave(key: String, value: String): Boolean {
        try {
            if (isValidKey(key)) {
                ensureInit()
                // apply returns the DAO itself, so after insert the let maps a non-null DAO to
                // true; a null database or DAO falls through the elvis to false.
                return database?.getCacheDao()?.apply {
                    insert(CacheEntity(key, value))
                }?.let {
                    true
                } ?: false
            }
        } catch (e: Exception) {
            CNAssert(false, "DBCache syncSave error: ${e.message}")
            return false
        }
        return false
    }

    override fun syncGet(key: String): String? {
        try {
            if (isValidKey(key)) {
                ensureInit()
                return database?.getCacheDao()?.findByCacheKey(key)?.cacheContent
            }
        } catch (e: Exception) {
            CNAssert(false, "DBCache syncGet error: ${e.message}")
            return null
        }
        return null
    }

    override fun onInit() {
        try {
            // allowMainThreadQueries lets the sync methods run on the calling thread; if build
            // throws, database stays null.
            database = Room
                .databaseBuilder(
                    MilavanApplication.getInstance(),
                    CacheDatabase::class.java, DB_NAME
                )
                .openHelperFactory(null)
                .allowMainThreadQueries()
                .build()
        } catch (e: Exception) {
            CNAssert(false, "DBCache onInit error: ${e.message}")
        }
    }
}
