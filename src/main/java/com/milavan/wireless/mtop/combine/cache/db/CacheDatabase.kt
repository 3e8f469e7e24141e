/*
 * Room database, version 1, holding only kv_cache_table and handing DBCache its DAO.
 */
package com.milavan.wireless.mtop.combine.cache.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CacheEntity::class], version = 1, exportSchema = false)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun getCacheDao(): CacheDao
}
