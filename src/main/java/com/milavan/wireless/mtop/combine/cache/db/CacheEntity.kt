/*
 * Row of kv_cache_table: cache_Key is the primary key, so inserting an existing key replaces its
 * content under the DAO's REPLACE strategy.
 */
package com.milavan.wireless.mtop.combine.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kv_cache_table")
data class CacheEntity(
    @PrimaryKey val cache_Key: String,
    @ColumnInfo(name = "content") val cacheContent: String?
)
