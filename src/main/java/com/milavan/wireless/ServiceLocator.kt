/*
 * Hands out the app's shared service interfaces, each resolved once from ServiceRegistry and then
 * reused. The first read of a typed property such as env or log runs its lazy initializer. That
 * initializer calls getService, which checks a map keyed by class name and asks the registry only
 * on a miss, while holding a lock on the class. Most other members either return this same object
 * or forward to one of those lazy properties, so every name a caller uses yields the same
 * instance.
 */
package com.milavan.wireless

import android.app.Application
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

    /**
     * Keyed by Class.name, so the entry for ICNBLogService holds the one instance the registry
     * returned for it; ConcurrentHashMap accepts no null values, and nothing in this object
     * removes entries.
     */
    private val serviceCache = ConcurrentHashMap<String, Any>()

    /**
     * Only forwards to ServiceRegistry.initConfig; none of the lazy properties or getService call
     * it, so ordering it before the first service read is left to the callers.
     */
    fun init() {
        ServiceRegistry.initConfig()
    }

    // 按类名缓存服务实例，双重检查加锁
    private fun <T> getService(c: Class<T>): T {
        // Set as a side effect of each map read through the also blocks, so after a hit on either
        // check it already carries the cached instance.
        var tService: T?
        val key = c.name
        if (serviceCache[key].also { tService = it as? T } == null) {
            // Locking on the Class object lets lookups of different services run in parallel,
            // while two threads that miss the same key at once queue here; the second then finds
            // the first one's entry on the re-check and skips the registry.
            synchronized(c) {
                if (serviceCache[key].also { tService = it as? T } == null) {
                    // If the registry yields null, the !! below throws NullPointerException before
                    // anything is stored, so a later call asks the registry again.
                    tService = ServiceRegistry.getService(c)
                    serviceCache[key] = tService!!
                    return tService!!
                }
            }
        }
        // Reached after a hit on either check, returning the instance that is already in the map.
        return tService!!
    }

    @JvmStatic val env: ICNBEnvironmentService by lazy { getService(ICNBEnvironmentService::class.java) }
    @JvmStatic val user: ICNBUserInfoService by lazy { getService(ICNBUserInfoService::class.java) }
    @JvmStatic val device: ICNBDeviceInfoService by lazy { getService(ICNBDeviceInfoService::class.java) }
    @JvmStatic val uiHandle: ICNBUIHandleService by lazy { getService(ICNBUIHandleService::class.java) }
    @JvmStatic val log: ICNBLogService by lazy { getService(ICNBLogService::class.java) }
    @JvmStatic val utils: ICNBUtilsService by lazy { getService(ICNBUtilsService::class.java) }
    @JvmStatic val config: ICNBBaseConfig by lazy { getService(ICNBBaseConfig::class.java) }
    @JvmStatic val storage: ICNBStorageService by lazy { getService(ICNBStorageService::class.java) }
    @JvmStatic val resource: ICNBResourceService by lazy { getService(ICNBResourceService::class.java) }
    @JvmStatic val smartIM: ICNBSmartIMService by lazy { getService(ICNBSmartIMService::class.java) }
    @JvmStatic val router: ICNBRouterService by lazy {
        getService(ICNBRouterService::class.java)
    }
    @JvmStatic val sanBoxCache: ICNBStorageCacheService by lazy {
        getService(ICNBStorageCacheService::class.java)
    }

    // The callers name the locator and its services in several forms; each form is the same one.
    @JvmField val instance: ServiceLocator = this
    @JvmField val companion: ServiceLocator = this
    @JvmField val Companion: ServiceLocator = this
    @JvmStatic fun getInstance(): ServiceLocator = this
    @JvmField val appHolder: ServiceLocator = this
    /** The holder form the ad reports use: ServiceLocator.AppHolder.instance.application. */
    object AppHolder {
        /**
         * Points at the outer object, so AppHolder.instance and ServiceLocator.instance are the
         * same reference.
         */
        @JvmField val instance: ServiceLocator = ServiceLocator
    }
    val application: Application get() = env.application
    val isDebug: Boolean get() = env.isDebug
    val isPre: Boolean get() = env.isPre
    val userId: String? get() = user.userId
    /**
     * Passes tag and text unchanged to the log service's i and returns whatever it returns.
     */
    fun i(tag: String, logContent: String) = log.i(tag, logContent)

    @JvmStatic val env2: ICNBEnvironmentService get() = env
    /**
     * Renamed to env0 on the JVM because the env property's static getter already takes getEnv();
     * in the same way, getEnv2 becomes env20 to avoid the getter generated for env2.
     */
    @JvmStatic @JvmName("env0") fun getEnv(): ICNBEnvironmentService = env
    @JvmStatic @JvmName("env20") fun getEnv2(): ICNBEnvironmentService = env
    /**
     * Kotlin lets a function share the env property's name; on the JVM this is env() while the
     * property getter is getEnv(), so both can exist side by side.
     */
    @JvmStatic fun env(): ICNBEnvironmentService = env
    @JvmStatic fun environment(): ICNBEnvironmentService = env
    @JvmStatic fun appEnvironment(): ICNBEnvironmentService = env
    @JvmStatic fun getEnvironment(): ICNBEnvironmentService = env
    @JvmStatic fun getEnvService(): ICNBEnvironmentService = env
    @JvmStatic fun getEnvironmentService(): ICNBEnvironmentService = env
    @JvmStatic fun getAppService(): ICNBEnvironmentService = env

    @JvmStatic val user2: ICNBUserInfoService get() = user
    @JvmStatic val userService: ICNBUserInfoService get() = user
    @JvmStatic @JvmName("user20") fun getUser2(): ICNBUserInfoService = user
    /**
     * The userService property's getter already claims getUserService(), hence the userService0
     * name here.
     */
    @JvmStatic @JvmName("userService0") fun getUserService(): ICNBUserInfoService = user

    @JvmStatic val device2: ICNBDeviceInfoService get() = device
    @JvmStatic @JvmName("device0") fun getDevice(): ICNBDeviceInfoService = device
    @JvmStatic @JvmName("device20") fun getDevice2(): ICNBDeviceInfoService = device
    @JvmStatic fun device(): ICNBDeviceInfoService = device
    @JvmStatic fun deviceHelper(): ICNBDeviceInfoService = device
    @JvmStatic fun deviceService(): ICNBDeviceInfoService = device
    @JvmStatic fun screenUtils(): ICNBDeviceInfoService = device
    @JvmStatic fun getDeviceInfo(): ICNBDeviceInfoService = device

    @JvmStatic val uiHandle2: ICNBUIHandleService get() = uiHandle
    @JvmStatic val uIHandle: ICNBUIHandleService get() = uiHandle
    @JvmStatic val uiHandler: ICNBUIHandleService get() = uiHandle
    @JvmStatic val threadService: ICNBUIHandleService get() = uiHandle
    @JvmStatic @JvmName("uiHandle0") fun getUiHandle(): ICNBUIHandleService = uiHandle
    @JvmStatic @JvmName("uiHandle20") fun getUiHandle2(): ICNBUIHandleService = uiHandle
    @JvmStatic @JvmName("uiHandler0") fun uiHandler(): ICNBUIHandleService = uiHandle
    /**
     * Named threadService0 because the threadService property already generates a static
     * getThreadService().
     */
    @JvmStatic @JvmName("threadService0") fun getThreadService(): ICNBUIHandleService = uiHandle
    @JvmStatic fun uiHandle(): ICNBUIHandleService = uiHandle
    @JvmStatic fun getUiHandleService(): ICNBUIHandleService = uiHandle

    @JvmStatic val log2: ICNBLogService get() = log
    @JvmStatic @JvmName("log0") fun getLog(): ICNBLogService = log
    @JvmStatic @JvmName("log20") fun getLog2(): ICNBLogService = log
    @JvmStatic fun log(): ICNBLogService = log
    @JvmStatic fun logger(): ICNBLogService = log
    @JvmStatic fun getLogger(): ICNBLogService = log
    @JvmStatic fun logService(): ICNBLogService = log
    @JvmStatic fun getLogService(): ICNBLogService = log

    @JvmStatic val utils2: ICNBUtilsService get() = utils
    @JvmStatic @JvmName("utils20") fun getUtils2(): ICNBUtilsService = utils
    @JvmStatic fun utilsService(): ICNBUtilsService = utils

    @JvmStatic val config3: ICNBBaseConfig get() = config
    @JvmStatic @JvmName("config0") fun getConfig(): ICNBBaseConfig = config
    /**
     * Named config30 because the config3 property's static getter is already getConfig3().
     */
    @JvmStatic @JvmName("config30") fun getConfig3(): ICNBBaseConfig = config
    @JvmStatic fun config(): ICNBBaseConfig = config
    @JvmStatic fun baseConfig(): ICNBBaseConfig = config
    @JvmStatic fun getConfigService(): ICNBBaseConfig = config
    @JvmStatic fun getConfigSwitch(): ICNBBaseConfig = config
    @JvmStatic fun getConfigProvider(): ICNBBaseConfig = config
    @JvmStatic fun getSwitchConfig(): ICNBBaseConfig = config
    @JvmStatic fun getRemoteConfig(): ICNBBaseConfig = config
    @JvmStatic fun getOrangeConfig(): ICNBBaseConfig = config
    @JvmStatic fun configCenter(): ICNBBaseConfig = config

    @JvmStatic val storage3: ICNBStorageService get() = storage
    @JvmStatic @JvmName("storage0") fun getStorage(): ICNBStorageService = storage
    /**
     * Named storage30 because the storage3 property already supplies getStorage3().
     */
    @JvmStatic @JvmName("storage30") fun getStorage3(): ICNBStorageService = storage
    @JvmStatic fun getSharedStorage(): ICNBStorageService = storage

    @JvmStatic val resource2: ICNBResourceService get() = resource
    @JvmStatic @JvmName("resource20") fun getResource2(): ICNBResourceService = resource
    @JvmStatic fun resource(): ICNBResourceService = resource
    @JvmStatic fun resourceService(): ICNBResourceService = resource
    @JvmStatic fun getResourceService(): ICNBResourceService = resource

    /**
     * Static Java entry points under new names, since the smartIM and sanBoxCache properties
     * already supply getSmartIM() and getSanBoxCache().
     */
    @JvmStatic fun getSmartIM2(): ICNBSmartIMService = smartIM
    @JvmStatic fun getSanBoxCache2(): ICNBStorageCacheService = sanBoxCache
}
