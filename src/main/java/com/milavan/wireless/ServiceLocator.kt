package com.milavan.wireless

import com.milavan.wireless.cnb_interface.cnb_cache.ICNBStorageCacheService
import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService
import com.milavan.wireless.cnb_interface.cnb_router.ICNBRouterService
import com.milavan.wireless.cnb_interface.cnb_smart_im.ICNBSmartIMService
import com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService
import unnamed.ServiceRegistry
import java.util.concurrent.ConcurrentHashMap

/**
 * @description: 对ServiceRegistry 的封装
 */
object ServiceLocator {

    private val serviceCache = ConcurrentHashMap<String, Any>()

    fun init() {
        ServiceRegistry.initConfig()
    }

    // 按类名缓存服务实例，双重检查加锁
    private fun <T> getService(c: Class<T>): T {
        var tService: T?
        val key = c.name
        if (serviceCache[key].also { tService = it as? T } == null) {
            // Locks on the Class object, so lookups for different services never block each other;
            // the second check stops two threads from both asking the registry for the same
            // service.
            synchronized(c) {
                if (serviceCache[key].also { tService = it as? T } == null) {
                    tService = ServiceRegistry.getService(c)
                    // ConcurrentHashMap rejects null values, and the `!!` throws first, so a null
                    // from the registry is never cached and the next call asks again.
                    serviceCache[key] = tService!!
                    return tService!!
                }
            }
        }
        return tService!!
    }

    /**
     * The default `lazy` is synchronized and keeps only a successful result, so a failed lookup is
     * retried on the next access.
     */
    val env: ICNBEnvironmentService by lazy { getService(ICNBEnvironmentService::class.java) }
    val user: ICNBUserInfoService by lazy { getService(ICNBUserInfoService::class.java) }
    val device: ICNBDeviceInfoService by lazy { getService(ICNBDeviceInfoService::class.java) }
    val uiHandle: ICNBUIHandleService by lazy { getService(ICNBUIHandleService::class.java) }
    val log: ICNBLogService by lazy { getService(ICNBLogService::class.java) }
    val utils: ICNBUtilsService by lazy { getService(ICNBUtilsService::class.java) }
    val config: ICNBBaseConfig by lazy { getService(ICNBBaseConfig::class.java) }
    val storage: ICNBStorageService by lazy { getService(ICNBStorageService::class.java) }
    val resource: ICNBResourceService by lazy { getService(ICNBResourceService::class.java) }
    val smartIM: ICNBSmartIMService by lazy { getService(ICNBSmartIMService::class.java) }
    val router: ICNBRouterService by lazy {
        getService(ICNBRouterService::class.java)
    }
    val sanBoxCache: ICNBStorageCacheService by lazy {
        getService(ICNBStorageCacheService::class.java)
    }


}
