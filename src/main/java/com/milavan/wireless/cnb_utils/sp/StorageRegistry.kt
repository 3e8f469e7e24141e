/*
 * Hands out storage instances, one per resolved file name, so repeated lookups reuse the same
 * SharedPreferences wrapper.
 */
package com.milavan.wireless.cnb_utils.sp

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage

internal object StorageRegistry {
    private const val DEFAULT_FILE_NAME = "userdata"

    // 缓存不同维度的存储实例，避免重复创建 SharedPreferences
    private val storageCache = mutableMapOf<String, ISharedStorage>()

    /**
     * 核心获取逻辑
     * @param storeDimension 存储维度 (Global, User)
     * @param fileName 自定义文件名 (如果需要独立于默认文件)
     */
    @JvmOverloads
    fun getStorage(
            storeDimension: STORE_DIMENSION = STORE_DIMENSION.GLOBAL,
            fileName: String = DEFAULT_FILE_NAME
    ): ISharedStorage {
        return resolveStorage(fileName, storeDimension)
    }

    // --- Internal Logic ---

    private fun resolveStorage(fileName: String, dimension: STORE_DIMENSION): ISharedStorage {
        // For USER_ID, a non-empty user id is appended, so id 42 turns "userdata" into
        // "userdata_42". With no id or an empty one, the plain name is used, so the data lands in
        // the same file as GLOBAL. The id is read on every call.
        var realFileName = fileName
        when (dimension) {
            STORE_DIMENSION.GLOBAL -> {

            }
            STORE_DIMENSION.USER_ID -> {
                ServiceLocator.userService.userId?.takeIf { it.isNotEmpty() }?.let { userId ->
                    realFileName += "_$userId"
                }
            }
        }

        // 检查缓存
        return synchronized(this) {
            // The lock makes lookup and creation one step, so two threads asking for the same name
            // get a single instance.
            storageCache.getOrPut(realFileName) {
                // 创建新的存储实例
                SharedStorageImpl(realFileName)
            }
        }
    }
}
