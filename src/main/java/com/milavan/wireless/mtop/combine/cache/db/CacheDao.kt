package com.milavan.wireless.mtop.combine.cache.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    @Query("SELECT * FROM kv_cache_table")
    fun getAll(): List<CacheEntity>

    /**
     * cache_Key is the primary key, so at most one row matches; a key never saved gives null.
     */
    @Query("SELECT * FROM kv_cache_table WHERE cache_Key == :cacheKey LIMIT 1")
    fun findByCacheKey(cacheKey: String): CacheEntity?

    /**
     * REPLACE overwrites an existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cacheEntities: List<CacheEntity>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg cacheEntity: CacheEntity)

    @Delete
    fun delete(cacheEntity: CacheEntity)
}
