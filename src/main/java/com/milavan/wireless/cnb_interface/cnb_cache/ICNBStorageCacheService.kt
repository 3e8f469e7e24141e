package com.milavan.wireless.cnb_interface.cnb_cache

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The app's sandbox storage: folders by level, their sizes, clean-up now or at the next launch,
 * and the size monitor.
 */
interface ICNBStorageCacheService : ICNBService {

    fun cleanStorage(level: StorageCacheLevel, storageCacheCleanType: StorageCacheCleanType, path: String): Boolean

    fun deleteFileNextLaunchRecord()

    fun totalSandboxSize(): Long

    fun getStorageSize(storageCacheLevel: StorageCacheLevel): Long

    fun getStorageCacheDir(storageCacheLevel: StorageCacheLevel, path: String): String

    fun monitorStorageInfo()

    fun getStorageInfo()
}
