/*
 * Decides which resource configuration a page uses, identified by a uniqueKey, choosing between
 * remote dynamic configs and presets bundled with the app, and remembers the choice per Activity.
 * Construction reads switches, the black list and persisted debug overrides, then fetches the
 * "dynamic_config" content and keeps refetching it on an IO coroutine. That content points to
 * per-page protocol downloads, which fill dynamicConfigProtocolMemory and start a pre-download of
 * the best matching BnnConfig. The sync and async getters weigh priority, readiness, preset
 * version and debug overrides, record the result under a "pageId_activityHash" key, and
 * pre-download completions notify the force-refresh listeners stored under that same key.
 */
package com.milavan.wireless.cnb_resource

import android.app.Activity
import android.os.Looper
import android.support.annotation.Keep
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol
import com.milavan.wireless.cnb_interface.cnb_resource.ICNBResourceService
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.bean.DynamicOrangeContent
import com.milavan.wireless.cnb_resource.resource.download.AsyncConfigLoader
import com.milavan.wireless.cnb_resource.resource.download.ComponentConfigDownloadListener
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter
import com.milavan.wireless.cnb_resource.resource.imp.PreDownloadListener
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploader as StepReporter
import unnamed.PegasusPageConfigs
import unnamed.PegasusResourceRegistry
import unnamed.ResourceInterceptors
import unnamed.VersionUtils
import unnamed.ToastUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with ConfigDownloadCenter during init, so onPreDownloadSuccess can be called
 * before any page has asked for a config.
 */
@Keep
class CNBResourceService : ICNBResourceService,PreDownloadListener{

    /**
     * Groups read by getConfigInner at start and on each scheduled fetch; onCustomConfigChanged
     * reacts only to "dynamic_config", so a group added here is not refetched on change
     * notifications.
     */
    private val dynamicConfigList = setOf(
        "dynamic_config",
    )

    private val TAG = "CNBResourceService"
    /**
     * Remote page protocols keyed by protocol.pageId and written from download callbacks. The
     * first-match scans in getAllConfigFromRemote, getAllMatchConfigFromRemote and
     * getPageIdByUniqueKey lock on this map while they search.
     */
    private var dynamicConfigProtocolMemory = ConcurrentHashMap<String,DynamicConfigProtocol>()
    /**
     * Last accepted remote content, mapping a page id to a config URL and version. It is replaced
     * as a whole, and its JSON form is compared with incoming content so that an unchanged push is
     * ignored.
     */
    private var dynamicOrangeContentInMemory : Map<String,DynamicOrangeContent> = mutableMapOf()
    //强制刷新监听记录 ,key : pageId + "_" + context.hashCode()
    private val forceRefreshListenerRecord = mutableMapOf<String,MutableList<ConfigRefreshListener>>()
    /**
     * Debug version overrides keyed "dynamic_specified_" + pageId. They are mirrored in storage3
     * under the same key so they outlive the process, and loadSpecifiedVersion copies them back
     * into memory.
     */
    private val specifiedVersionMap = ConcurrentHashMap<String,String>()
    /**
     * Full BnnConfigs pinned through setSpecifiedConfig, keyed by the bare pageId without a
     * prefix, and persisted as one JSON map under "dynamic_config_remote_version_config".
     */
    private val remoteVersionConfig = ConcurrentHashMap<String,BnnConfig>()
    private val resourceInterceptorMap = mutableMapOf<String, MutableList<ResourceCenterBaseInterceptor>>()
    /**
     * Page ids, or raw unique keys, that turn the resource center off for single pages. Filled
     * once from the "dynamic_black_page_id" JSON array.
     */
    private val blackPageIdList = mutableListOf<String>()
    private var functionSwitch = true
    /**
     * Delay in milliseconds between periodic fetches, default 60 * 1000, which is one minute; zero
     * or a negative value turns periodic fetching off.
     */
    private var scheduleGetTime : Long = 60 * 1000
    /**
     * Timeout in milliseconds handed to AsyncConfigLoader, default 5000.
     */
    private var asyncGetTimeout : Long = 5000
    /**
     * When false, hasSpecifiedConfig always answers false, so stored debug overrides are ignored
     * by config resolution.
     */
    private var debugToolSupport = true

    /**
     * Keys of lookups that returned no config. onPreDownloadSuccess matches them by page id to
     * refresh listeners once a download completes.
     */
    private val failedConfigRecord = mutableSetOf<String>()

    /**
     * Plain store of protocol strings by uniqueKey, served only by setMemoryProtocol and
     * getMemoryProtocol; config resolution never reads it.
     */
    private val tempConfigMemoryMap = mutableMapOf<String,String>()

    /**
     * Config last handed out for each "pageId_activityHash" key. It backs getCurrentUseConfig, the
     * cache hit in getLoadConfigSync and the version checks in needRefresh.
     */
    private val configUseMemoryMap = mutableMapOf<String,CNResourceConfigItem>()

    init {
        val resourceCenterSwitch = ServiceLocator.instance.config3.getString("resource_center", "resource_center_switch", "true")
        // The switch is on only when the string reads "true", case-insensitive per
        // String.toBoolean. A missing key yields the default "true", and any other text turns the
        // resource center off.
        functionSwitch = resourceCenterSwitch != null && resourceCenterSwitch.toBoolean()
        // Both numbers keep their field defaults when config3 has no value for them.
        scheduleGetTime = ServiceLocator.instance.config3.getLong("resource_center", "resource_schedule_interval", scheduleGetTime)
        asyncGetTimeout = ServiceLocator.instance.config3.getLong("resource_center", "resource_async_download_timeout", asyncGetTimeout)
        val resourceCenterDebug = ServiceLocator.instance.config3.getString("resource_center", "resource_debug_tool_support", "true")
        debugToolSupport = resourceCenterDebug != null && resourceCenterDebug.toBoolean()

        // The default "[]" parses to an empty list, so no page is blocked. Malformed JSON is
        // reported and leaves the list empty.
        val dynamicBlackPageId = ServiceLocator.instance.config3.getString("resource_center", "dynamic_black_page_id", "[]")

        if (!TextUtils.isEmpty(dynamicBlackPageId)) {
            try {
                val list = JSON.parseArray(dynamicBlackPageId, String::class.java)
                if (list.isNotEmpty()){
                    blackPageIdList.addAll(list)
                }
            } catch (e: Exception) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"parseBlackError",e, HashMap<String, Any>())
                ServiceLocator.instance.log2.e(TAG ,"parse black error:${e.message}")
            }
        }

        // Pinned configs are loaded before the first fetch so that debug overrides already apply
        // to the first lookup.
        loadRemoteVersionConfig()

        //设置预下载监听
        ConfigDownloadCenter.addPreDownloadListener(this)

        // The first fetch, with useCache true, runs on the constructing thread; only the repeated
        // fetches move to Dispatchers.IO.
        getConfigInner(true)
        scheduleGetConfig()
    }

    private fun saveRemoteVersionConfig(){
        // Serialises the whole map each time, so every set or clear of a pinned config rewrites
        // all pinned configs in storage.
        val json = JSON.toJSONString(remoteVersionConfig)
        ServiceLocator.instance.storage3.saveString("dynamic_config_remote_version_config",json)
    }

    private fun loadRemoteVersionConfig(){
        try {
            val configJson = ServiceLocator.instance.storage3.getString("dynamic_config_remote_version_config",null)
            if (!TextUtils.isEmpty(configJson)){
                // A parse failure falls into the catch below and leaves remoteVersionConfig as it
                // was, normally empty at this point.
                val configMap = JSON.parseObject(configJson,object : TypeReference<ConcurrentHashMap<String,BnnConfig>>(){})
                if (configMap != null){
                    remoteVersionConfig.putAll(configMap)
                }
            }

        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"loadRemoteVersionError",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"load remote version config error:${e.message}")
        }
    }

    private fun scheduleGetConfig(){
        // scheduleGetTime is read only once, in init, so a zero or negative value stops periodic
        // fetching for the life of the service.
        if (scheduleGetTime <= 0){
            ServiceLocator.instance.log2.i(TAG ,"schedule get is closed")
            return
        }

        //定时拉取
        GlobalScope.launch(Dispatchers.IO) {
            // Each run waits, fetches, then launches the next run by calling itself. Runs are
            // therefore spaced by scheduleGetTime plus the fetch time, on GlobalScope with nothing
            // that cancels them.
            delay(scheduleGetTime)
            getRemoteConfigOnce()

            scheduleGetConfig()
        }

    }

    /**
     * Preset lookup by uniqueKey: the first bundled protocol whose pageMapping has uniqueKey as a
     * key supplies a pageId, which then indexes PegasusResourceRegistry. Returns null when no
     * protocol maps the key or no item is registered for that id.
     */
    private fun getInnerPresetConfig(uniqueKey: String) : CNResourceConfigItem?{
        val pageId = PegasusPageConfigs.protocols.values.firstOrNull { protocol ->
            protocol.pageMapping.containsKey(uniqueKey)
        }?.pageId
        return pageId?.let { id ->
            PegasusResourceRegistry.getConfigItems()[id]
        }
    }

    /**
     * Returns every BnnConfig of the first remote protocol that maps uniqueKey, with no filter
     * matching, so a specified debug version can be found even when filters would exclude it.
     * Returns null when no protocol maps the key, the config array is empty, or parsing throws.
     */
    private fun getAllConfigFromRemote(uniqueKey: String) : List<BnnConfig>?{
        try{
            val bnnConfigList = mutableListOf<BnnConfig>()
            synchronized(dynamicConfigProtocolMemory){
                val config = dynamicConfigProtocolMemory.values.firstOrNull {
                    it.pageMapping.containsKey(uniqueKey)
                }

                val pageId = config?.pageId
                val configArray = config?.config

                if (TextUtils.isEmpty(pageId)) {
                    ServiceLocator.instance.log2.e(TAG ,"pageId remote is null key:$uniqueKey")
                    return null
                }

                if (configArray == null || configArray.isEmpty()) {
                    ServiceLocator.instance.log2.e(TAG ,"config is empty key:$uniqueKey")
                    return null
                }


                for (i in 0 until configArray.size) {
                    val bnnConfigItem = configArray.getJSONObject(i)
                    // Entries are not skipped here: an entry whose "bnn_config" is absent ends in
                    // an exception, which the catch turns into a null result for the whole call.
                    val bnnConfigJson = bnnConfigItem.getJSONObject("bnn_config")

                    val bnnConfig = bnnConfigJson.toJavaObject(BnnConfig::class.java)
                    bnnConfigList.add(bnnConfig)

                }

                //根据优先级排序
                bnnConfigList.sortWith(Comparator { first, second -> compareValues(second.priority, first.priority) })

                // The list comes back highest priority first; priorities 1, 5 and 3 come back as
                // 5, 3, 1.
                return bnnConfigList
            }

        } catch (e: Exception) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getRemoteConfigError",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"get remote config error :${e.message}")
        }

        return null
    }

    /**
     * Same lookup, but keeps only entries whose whole JSON passes config3.matchFilter and skips
     * entries without "bnn_config". Normal resolution works from this list, and getLoadConfigSync
     * rebuilds each item into a CNResourceConfigItem.
     */
    private fun getAllMatchConfigFromRemote(uniqueKey: String) : List<BnnConfig>?{
        try{
            val bnnConfigList = mutableListOf<BnnConfig>()
            synchronized(dynamicConfigProtocolMemory){
                val config = dynamicConfigProtocolMemory.values.firstOrNull {
                    it.pageMapping.containsKey(uniqueKey)
                }

                val pageId = config?.pageId
                val configArray = config?.config

                if (TextUtils.isEmpty(pageId)) {
                    ServiceLocator.instance.log2.e(TAG ,"pageId remote is null key:$uniqueKey")
                    return null
                }

                if (configArray == null || configArray.isEmpty()) {
                    ServiceLocator.instance.log2.e(TAG ,"config is empty key:$uniqueKey")
                    return null
                }


                for (i in 0 until configArray.size) {
                    val bnnConfigItem = configArray.getJSONObject(i)
                    val matchConfig = ServiceLocator.instance.config3.matchFilter(bnnConfigItem)
                    if (!matchConfig) {
                        continue
                    }
                    val bnnConfigJson = bnnConfigItem.getJSONObject("bnn_config")
                        ?: continue
                    val bnnConfig = bnnConfigJson.toJavaObject(BnnConfig::class.java)
                    bnnConfigList.add(bnnConfig)

                }

                //根据优先级排序
                bnnConfigList.sortWith(Comparator { first, second -> compareValues(second.priority, first.priority) })

                return bnnConfigList
            }

        } catch (e: Exception) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getAllMatchConfigFromRemote",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"get remote config error :${e.message}")
        }

        return null
    }

    /**
     * A ready config from getLoadConfigSync wins. Otherwise the highest-priority matching remote
     * config that has a routerMapping is used, even if its resources are not downloaded. The sync
     * call gets a null context, so it records nothing per Activity but still reports CONFIG_GET
     * and runs interceptors.
     */
    override fun getRouterMapping(uniqueKey: String): String? {
        //总开关关闭直接返回
        if (!resourceSwitch){
            return null
        }
        //单个页面开关关闭直接返回
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            return null
        }

        val loadConfigSync = getLoadConfigSync(uniqueKey,null)
        if (loadConfigSync != null && !TextUtils.isEmpty(loadConfigSync.routerMapping)){
            return loadConfigSync.routerMapping
        }

        val allMatchConfigFromRemote = getAllMatchConfigFromRemote(uniqueKey)
        if (allMatchConfigFromRemote.isNullOrEmpty()){
            return null
        }

        val currentConfig = allMatchConfigFromRemote.firstOrNull {
            !TextUtils.isEmpty(it.routerMapping)
        } ?: return null

        return currentConfig.routerMapping
    }

    override val resourceSwitch: Boolean
        get() {
            return if (functionSwitch){
                true
            }else{
                ServiceLocator.instance.log2.i(TAG ,"resource center function not open ")
                false
            }
        }

    /**
     * Reporter failures are recorded and logged, never rethrown, so callers can report steps
     * without guarding.
     */
    override fun reportResourceStep(
        resourceConfigItem: CNResourceConfigItem,
        step: ConfigLoadStep,
        extraInfoMap: MutableMap<String, Any>?
    ) {
        try {
            StepReporter.report(resourceConfigItem.pageId,resourceConfigItem.version,resourceConfigItem.configId,step,extraInfoMap)
        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"reportResourceStep",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"upload step :${e.message}")
        }
    }

    /**
     * True as soon as either a matching remote config or a preset exists, without checking whether
     * its resources are downloaded. Any exception gives false.
     */
    override fun resourceHasConfig(uniqueKey: String?): Boolean {
        try {
            if (TextUtils.isEmpty(uniqueKey)) {
                return false
            }

            //总开关关闭直接返回
            if (!resourceSwitch){
                return false
            }
            // TextUtils.isEmpty already returned true for null above; this check lets Kotlin treat
            // uniqueKey as non-null from here on.
            if (uniqueKey == null){
                throw NullPointerException()
            }
            //单个页面开关关闭直接返回
            val singleToggle = isSingleClose(uniqueKey)
            if (singleToggle){
                return false
            }

            val allMatchConfigFromRemote = getAllMatchConfigFromRemote(uniqueKey)
            if (!allMatchConfigFromRemote.isNullOrEmpty()){
                return true
            }
            // The preset is only tested for presence.
            val presetConfig = getInnerPresetConfig(uniqueKey) ?: return false
            return true
        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"resourceHasConfig",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"has config error :${e.message}")
        }
        return false
    }

    override fun getPresetConfig(uniqueKey: String): CNResourceConfigItem? {
        return getInnerPresetConfig(uniqueKey)
    }

    /**
     * Hands out the live concurrent map itself, so callers see protocols that arrive later.
     */
    override fun getAllDynamicConfig(): Map<String, DynamicConfigProtocol> {
        return dynamicConfigProtocolMemory
    }

    override fun getAllPresetConfig(): Map<String, DynamicConfigProtocol> {
        return PegasusPageConfigs.protocols
    }

    override fun getAllPresetResourceConfigItem(): Map<String, CNResourceConfigItem> {
        return PegasusResourceRegistry.getConfigItems()
    }

    /**
     * Serialised on every read, so it always reflects the most recent content swap.
     */
    override val orangeContent: String
        get() = JSON.toJSONString(dynamicOrangeContentInMemory)

    /**
     * The live per-Activity map, keyed "pageId_activityHash".
     */
    override val currentUseConfigMap: Map<String, CNResourceConfigItem>
        get() = configUseMemoryMap


    /**
     * Debug tool entry: stores the version for the resolved page id, or for the raw key when
     * nothing maps it, in memory and in storage3. From then on getLoadConfigSync looks for a
     * config with exactly this version before normal matching.
     */
    override fun setSpecifiedVersion(uniqueKey: String, version: String) {
        if (TextUtils.isEmpty(version)){
            ToastUtils.showToast("specified version is empty")
            return
        }

        val pageId = getPageIdOrUniqueKey(uniqueKey)
        // getPageIdOrUniqueKey falls back to uniqueKey, so this only fires when uniqueKey itself
        // is empty.
        if (TextUtils.isEmpty(pageId)){
            ToastUtils.showToast("specified pageIdByUniqueKey is empty")
            return
        }

        val key = "dynamic_specified_$pageId"
        specifiedVersionMap[key] = version

        ServiceLocator.instance.storage3.saveString(key,version)

        ToastUtils.showToast("$pageId set specified version $version success ")
    }

    /**
     * Clears the version override and the pinned full config for the page and rewrites storage;
     * the effect matches clearSpecifiedConfig, only the toast text differs.
     */
    override fun clearSpecifiedVersion(uniqueKey: String) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val key = "dynamic_specified_$pageId"
        specifiedVersionMap.remove(key)
        ServiceLocator.instance.storage3.remove(key)
        //清空内存完整配置文件
        remoteVersionConfig.remove(pageId)

        //同步完整配置文件到磁盘
        saveRemoteVersionConfig()
        ToastUtils.showToast(" $pageId clear specified version  success ")
    }

    override fun getSpecifiedVersion(uniqueKey: String): String? {
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageId)){
            return null
        }

        // Pulls a value saved in an earlier process into memory first, so it is returned even
        // before any lookup has run.
        loadSpecifiedVersion(uniqueKey)

        val key = "dynamic_specified_$pageId"
        return specifiedVersionMap[key]
    }

    /**
     * Pins a full BnnConfig given as JSON. Its version becomes the specified version, and the
     * config itself is stored in remoteVersionConfig, so loadSpecifiedConfigFromRemote builds it
     * directly instead of searching the remote list.
     */
    override fun setSpecifiedConfig(uniqueKey: String, config: String?) {

        if (TextUtils.isEmpty(config)){
            ToastUtils.showToast("specified config is empty")
            return
        }

        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageId)){
            ToastUtils.showToast("specified pageIdByUniqueKey is empty")
            return
        }

        val key = "dynamic_specified_$pageId"

        // A parse failure becomes null, which only shows a toast; nothing is stored.
        val bnnConfig = try { JSON.parseObject(config, BnnConfig::class.java) } catch (e: Exception) { null }
        if (bnnConfig == null){
            ToastUtils.showToast("specified config parse error")
            return
        }
        specifiedVersionMap[key] = bnnConfig.version

        ServiceLocator.instance.storage3.saveString(key,bnnConfig.version)
        //覆盖写历史远端配置
        //同步到配置内存完整文件
        remoteVersionConfig[pageId] = bnnConfig
        //同步完整配置文件到磁盘
        saveRemoteVersionConfig()


        ToastUtils.showToast("$pageId set specified config $config success ")
    }

    override fun clearSpecifiedConfig(uniqueKey: String) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val key = "dynamic_specified_$pageId"
        specifiedVersionMap.remove(key)
        ServiceLocator.instance.storage3.remove(key)
        //清空内存完整配置文件
        remoteVersionConfig.remove(pageId)

        //同步完整配置文件到磁盘
        saveRemoteVersionConfig()
        ToastUtils.showToast(" $pageId clear specified config  success ")
    }

    /**
     * Interceptors are registered with ResourceInterceptors under the resolved page id, which is
     * the id currentConfigRecord and the sync loop later pass to runInterceptors.
     */
    override fun addResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageId)) {
            return
        }

        ResourceInterceptors.addInterceptor(pageId,interceptor)
    }

    override fun removeResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageId)) {
            return
        }

        ResourceInterceptors.removeInterceptor(pageId,interceptor)
    }

    /**
     * The router string is treated as a uniqueKey, so it is matched against pageMapping keys like
     * any other key.
     */
    override fun getConfigByRouter(router: String, context: Activity?): CNResourceConfigItem? {
        //总开关关闭直接返回
        if (!resourceSwitch){
            return null
        }
        return getLoadConfigSync(router,context)
    }

    override fun h5LocalDir(pageId: String): String {
        return ConfigDownloadCenter.h5LocalDir(pageId)
    }

    override fun h5ResourcePath(item: CNResourceConfigItem, url: String): String {
        return ConfigDownloadCenter.h5ResourcePath(item,url)
    }

    override fun h5HtmlHeaders(item: CNResourceConfigItem, url: String): JSONObject? {
        return ConfigDownloadCenter.findHeaders(item,url)
    }

    override fun setMemoryProtocol(uniqueKey: String, protocol: String) {
        tempConfigMemoryMap[uniqueKey] = protocol
    }

    override fun getMemoryProtocol(uniqueKey: String): String? {
        return tempConfigMemoryMap[uniqueKey]
    }

    /**
     * Resolves the key to a page id, or keeps the key, and checks it against the black list. An
     * empty list returns false without any lookup.
     */
    private fun isSingleClose(uniqueKey: String) : Boolean{
        if (blackPageIdList.isEmpty()){
            return false
        }

        val pageIdOrUniqueKey = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageIdOrUniqueKey)){
            return false
        }

        val close = blackPageIdList.contains(pageIdOrUniqueKey)

        if (close){
            ServiceLocator.instance.log2.i(TAG ,"当前uniqueKey:$uniqueKey ID :$pageIdOrUniqueKey,is close")
        }

        return close
    }

    /**
     * True when the page has an override in memory or in storage3, or a pinned full config, and
     * only if debugToolSupport is on. For example, with nothing stored the answer is false; with
     * only a pinned config the answer equals debugToolSupport.
     */
    private fun hasSpecifiedConfig(uniqueKey: String) : Boolean{

        val pageId = getPageIdOrUniqueKey(uniqueKey)
        if (TextUtils.isEmpty(pageId)){
            return false
        }

        val key = "dynamic_specified_$pageId"
        if (!specifiedVersionMap.containsKey(key)){
            if (ServiceLocator.instance.storage3.getString(key,null) == null){
                //如果版本里字没有对应版本号，再去里面查询有没有对应远端配置，没有直接返回false
                if (!remoteVersionConfig.containsKey(pageId)){
                    return false
                }
            }
        }

        return debugToolSupport
    }

    /**
     * Only adds or overwrites memory entries from storage; it never removes one.
     */
    private fun loadSpecifiedVersion(uniqueKey: String){
        //从本地存储同步指定版本到内存
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val key = "dynamic_specified_$pageId"
        val specifiedVersion = ServiceLocator.instance.storage3.getString(key,null)
        if (specifiedVersion != null){
            specifiedVersionMap[key] = specifiedVersion
        }
    }

    /**
     * With a specified version, a pinned BnnConfig for the page takes precedence and is used
     * whenever its resources are ready. Without a pinned config, the unfiltered remote list is
     * searched for an exact version match. An unready candidate triggers a pre-download and a
     * toast, and null lets the caller fall through to other sources.
     */
    private fun loadSpecifiedConfigFromRemote(uniqueKey: String, context: Activity?) : CNResourceConfigItem?{
        // AUTO加载指定版本配置
        loadSpecifiedVersion(uniqueKey)

        // Fetched before the branch even when a pinned config makes it unnecessary. It is
        // unfiltered so that a specified version outside the current filters can still be chosen.
        val allConfigFromRemote = getAllConfigFromRemote(uniqueKey)

        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val debugKey = "dynamic_specified_$pageId"
        val specifiedVersion = specifiedVersionMap[debugKey]

        if (specifiedVersion != null){
            if (remoteVersionConfig.containsKey(pageId)){
                val bnnConfig = remoteVersionConfig[pageId]
                if (bnnConfig != null){
                    val config = ConfigDownloadCenter.buildConfigItem(bnnConfig)
                    if (config.isResourceReady){
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定预览版本${specifiedVersion},可在调试工具中关闭")
                        return currentConfigRecord(config,context)
                    }else{
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},资源未下载OK，等待几秒后重新进入页面")
                        preDownload(bnnConfig)
                    }
                }
            }else{
                val bnnConfig = allConfigFromRemote?.firstOrNull {
                    TextUtils.equals(it.version , specifiedVersion)
                }
                if (bnnConfig != null){
                    val config = ConfigDownloadCenter.buildConfigItem(bnnConfig)
                    if (config.isResourceReady){
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},可在调试工具中关闭")
                        return currentConfigRecord(config,context)
                    }else{
                        ToastUtils.showToast("当前页面${uniqueKey}使用指定版本${specifiedVersion},资源未下载OK，等待几秒后重新进入页面")
                        preDownload(bnnConfig)
                    }
                }
            }
        }

        return null
    }

    /**
     * Fallback for a specified version: the preset is returned only when its version string equals
     * the override exactly. Its resource readiness is not checked.
     */
    private fun loadSpecifiedConfigFromPreset(uniqueKey: String, context: Activity?,presetConfig : CNResourceConfigItem?) : CNResourceConfigItem?{
        // AUTO加载指定版本配置
        loadSpecifiedVersion(uniqueKey)

        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val debugKey = "dynamic_specified_$pageId"
        val specifiedVersion = specifiedVersionMap[debugKey]

        if (specifiedVersion != null && presetConfig != null && TextUtils.equals(presetConfig.version, specifiedVersion)){
            //preset
            ToastUtils.showToast("当前页面${uniqueKey}被指定使用版本${specifiedVersion},可在调试工具中关闭")
            return currentConfigRecord(presetConfig,context)
        }

        return null
    }

    /**
     * Stores the resolved page id, or the raw key, so that findFailRecordKeyByPageId can later
     * match it by page id; being a set, repeats add nothing.
     */
    private fun recordFailedConfig(uniqueKey: String){
        if (failedConfigRecord.contains(uniqueKey)){
            return
        }
        ServiceLocator.instance.log2.e(TAG ,"record get config failed uniqueKey:$uniqueKey")
        val pageIdOrUniqueKey = getPageIdOrUniqueKey(uniqueKey)
        failedConfigRecord.add(pageIdOrUniqueKey)
    }

    /**
     * Called with a page id after a config is handed out, and with the matched record key after a
     * forced refresh.
     */
    private fun removeFailedConfig(uniqueKey: String){
        if (failedConfigRecord.contains(uniqueKey)){
            failedConfigRecord.remove(uniqueKey)
        }
    }

    /**
     * Only ids containing "pegasus_" reach the monitor; other keys are logged nowhere by this
     * method.
     */
    private fun reportConfigNull(uniqueKey: String,reason : String){
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        val mapStep = HashMap<String,Any>()
        mapStep["errorMsg"] = reason
        if (pageId.contains("pegasus_")){
            MonitorManager.getInstance().recordNormalWithArgs("dynamic_config","config_load_step",mapStep,"sync_config_return_null",pageId,reason)
        }
    }

    /**
     * Resolution order: switches, then this Activity's cached config, then a specified debug
     * version (remote, then preset), then a ready preset when nothing remote matches, then remote
     * items by priority each weighed against the preset, then the preset unconditionally, and
     * finally null with a failure record. Every path except the specified preset and the last
     * preset fallback checks isResourceReady.
     */
    override fun getLoadConfigSync(uniqueKey: String, context: Activity?): CNResourceConfigItem? {
        try {
            //总开关关闭直接返回
            if (!resourceSwitch){
                reportConfigNull(uniqueKey,"resource center switch closed")
                return null
            }
            //单个页面开关关闭直接返回
            val singleToggle = isSingleClose(uniqueKey)
            if (singleToggle){
                reportConfigNull(uniqueKey,"resource center single switch closed")
                return null
            }


            //存在上下文，从缓存获取
            if (context != null && getCurrentUseConfig(uniqueKey,context) != null) {
                // A cached entry exists only after an earlier call with the same Activity.
                // Returning it keeps the version stable for that Activity, while CONFIG_GET is
                // reported and interceptors run again.
                val currentUseCache = getCurrentUseConfig(uniqueKey,context)
                if (currentUseCache != null) {
                    return currentConfigRecord(currentUseCache,context)
                }
            }


            // Both sources are computed once up front and reused by every later step.
            val remoteConfigList = getAllMatchConfigFromRemote(uniqueKey)
            val presetConfig = getInnerPresetConfig(uniqueKey)


            if (hasSpecifiedConfig(uniqueKey)){

                //有指定配置，一直加载远端配置或者preset配置 不能走解析模式匹配
                val loadedConfig = loadSpecifiedConfigFromRemote(uniqueKey, context)
                if (loadedConfig != null) {
                    return loadedConfig
                }

                val specifiedPreset = loadSpecifiedConfigFromPreset(uniqueKey, context,presetConfig)

                if (specifiedPreset != null) {
                    return specifiedPreset
                }

            }

            //如果本地没找到匹配配置,优先取preset,同步只能返回准备OK的版本
            if (remoteConfigList.isNullOrEmpty() && presetConfig != null){
                // With no matching remote config, an unready preset makes the method return null
                // here instead of reaching the unconditional preset return further down.
                if (presetConfig.isResourceReady){
                    return currentConfigRecord(presetConfig,context)
                }else{
                    ServiceLocator.instance.log2.i(TAG ,"remote config is null preset not null but preset resource not ready")
                    //记录当前配置失败 会在预下载回调监听时统计回调
                    recordFailedConfig(uniqueKey)
                    reportConfigNull(uniqueKey,"remote config is null preset not null but preset resource not ready")
                    return null
                }
            }

            // Interceptors for remote items are looked up by this id, which comes from the remote
            // pageMapping value when a remote protocol maps the key.
            val pageId = getPageIdByUniqueKey(uniqueKey)

            if (!remoteConfigList.isNullOrEmpty()){
                // Walks the list highest priority first. Example: remote 3.0 with priority 9,
                // remote 2.0 with priority 5, and a ready preset 2.5. 3.0 is newer than the
                // preset, so it is returned if ready and accepted by interceptors, and otherwise
                // pre-downloaded. 2.0 is at most 2.5, so the ready preset is returned.
                for (item in remoteConfigList){
                    val configItem = ConfigDownloadCenter.buildConfigItem(item)
                    //当前远端配置版本号小于等于准备完成的preset配置，那么直接使用preset
                    if (remoteLessThanOrEqualPreset(presetConfig,item) && presetConfig != null){
                        if (presetConfig.isResourceReady){

                            //写入缓存
                            return currentConfigRecord(presetConfig,context)
                        }
                    }

                    // A ready item that an interceptor rejects does not end the search; the loop
                    // moves to the next item and still starts a pre-download for the rejected one.
                    if (configItem.isResourceReady && ResourceInterceptors.runInterceptors(pageId, configItem)){
                        //写入缓存
                        return currentConfigRecord(configItem,context)
                    }

                    //启动预下载
                    preDownload(item)
                }
            }

            // Reached when no remote item qualified; the preset is returned here whether or not
            // its resources are ready.
            if (presetConfig != null){
                return currentConfigRecord(presetConfig,context)
            }

            //记录当前配置失败 会在预下载回调监听时统计回调
            recordFailedConfig(uniqueKey)
            reportConfigNull(uniqueKey,"remote config is null && preset config is null")


        } catch (e : Exception) {
            // Errors are reported three ways (monitor, log, config-null step) and recorded as a
            // failure, so a later pre-download can still refresh the page.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getLoadConfigSync",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.i(TAG ,"get config sync error :${e.message}")
            reportConfigNull(uniqueKey,"get config sync error :${JSON.toJSONString(e)}")
            //记录当前配置失败 会在预下载回调监听时统计回调
            recordFailedConfig(uniqueKey)
        }

        //异常和无包走这里
        return null
    }

    //版本号小于等于
    private fun remoteLessThanOrEqualPreset(preset: CNResourceConfigItem?, config : BnnConfig): Boolean {
        // A missing preset or an empty version on either side yields false, so the remote config
        // counts as newer. Otherwise the result follows VersionUtils.compareVersion: preset
        // "2.1.0" against remote "2.0.9" gives a non-negative result and so true.
        if (preset == null){
            return false
        }

        if (TextUtils.isEmpty(preset.version)){
            return false
        }

        if (TextUtils.isEmpty(config.version)){
            return false
        }

        return VersionUtils.compareVersion(preset.version,config.version) >= 0
    }

    /**
     * May answer the listener several times: first with the sync result (isCache true), then with
     * a preset or downloaded config when needRefresh allows. isReturned is captured by the
     * callbacks and records whether any answer was given. Once it is set, a later result is
     * delivered only if it is newer than this Activity's config and has refreshAtOnce.
     */
    override fun getLoadConfigAsync(uniqueKey: String,context: Activity,resourceAsyncListener: ResourceAsyncListener) {

        var isReturned = false

        //总开关关闭直接返回
        if (!resourceSwitch){
            resourceAsyncListener.onResourceFailed("resource center switch closed")
            return
        }

        //单个页面开关关闭直接返回
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            resourceAsyncListener.onResourceFailed("resource center single switch closed")
            return
        }

        //取命中且已下载成功的配置
        val syncResult = getLoadConfigSync(uniqueKey,null)
        if (syncResult != null){
            isReturned = true
            resourceAsyncListener.onResourceReady(currentConfigRecord(syncResult,context),true)
        }

        // When the sync result already has the specified version, the method ends here and no
        // download starts; any other sync result only gets a toast and loading continues.
        if (hasSpecifiedConfig(uniqueKey)) {
            // AUTO加载指定版本配置
            if (syncResult != null) {

                val pageId = getPageIdOrUniqueKey(uniqueKey)
                val debugKey = "dynamic_specified_$pageId"
                val specifiedVersion = specifiedVersionMap[debugKey]

                if (specifiedVersion != null && TextUtils.equals(specifiedVersion,syncResult.version)){

                    ToastUtils.showToast("当前页面${uniqueKey}已使用指定版本${specifiedVersion},可在调试工具中关闭")
                    return
                }else{
                    ToastUtils.showToast("当前页面${uniqueKey}已使用指定版本${specifiedVersion},资源未下载OK，请等待几秒后重新进入页面")
                }

            }

        }


        try {

            val bnnConfigList = getAllMatchConfigFromRemote(uniqueKey)
            // No matching remote config: the preset is offered only if it is newer than this
            // Activity's config, or nothing is used yet. Failure is reported only when the
            // listener has had no answer.
            if (bnnConfigList.isNullOrEmpty()) {
                //没有远程配置优先取preset
                val presetConfig = getInnerPresetConfig(uniqueKey)

                if (presetConfig != null){

                    //判断preset是否符合刷新条件
                    val presetNeedRefresh = needRefresh(presetConfig,uniqueKey,context,isReturned)
                    if (presetNeedRefresh){
                        isReturned = true
                        resourceAsyncListener.onResourceReady(currentConfigRecord(presetConfig,context),true)
                    }
                }else{
                    ServiceLocator.instance.log2.i(TAG ,"local & remote config is empty uniqueKey:$uniqueKey")
                    if (!isReturned){
                        //记录当前配置失败 会在预下载回调监听时统计回调
                        recordFailedConfig(uniqueKey)
                        resourceAsyncListener.onResourceFailed("config is empty")
                    }
                }

                return
            }


            //异步下载匹配的远端配置
            AsyncConfigLoader().loads(
                bnnConfigList,asyncGetTimeout, getInnerPresetConfig(uniqueKey),object : ResourceAsyncListener{
                    // Each loader result is weighed against this Activity's current config, so a
                    // result not newer than what was already delivered is dropped.
                    override fun onResourceReady(
                        resourceConfigItem: CNResourceConfigItem,
                        isCache: Boolean
                    ) {
                        //拉平preset逻辑
                        val refresh = needRefresh(resourceConfigItem,uniqueKey,context,isReturned)
                        if (refresh){
                            isReturned = true
                           //写入已使用配置到内存中
                            resourceAsyncListener.onResourceReady(currentConfigRecord(resourceConfigItem,context), false)
                        }

                    }

                    override fun onResourceFailed(error: String) {
                        // On loader failure the preset is delivered when needRefresh allows;
                        // without a preset, failure is reported only if nothing was delivered
                        // before.
                        val presetConfig = getInnerPresetConfig(uniqueKey)
                        if (presetConfig != null){
                            //拉平preset逻辑
                            val presetNeedRefresh = needRefresh(presetConfig,uniqueKey,context,isReturned)
                            if (presetNeedRefresh){
                                resourceAsyncListener.onResourceReady(currentConfigRecord(presetConfig,context), true)
                            }
                        } else if (!isReturned){
                            //记录当前配置失败 会在预下载回调监听时统计回调
                            recordFailedConfig(uniqueKey)
                            resourceAsyncListener.onResourceFailed("all url download failed && not have preset :$error")
                        }

                    }
                })
        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getLoadConfigAsync",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"download async error :${e.message}")
        }

    }

    /**
     * Example: current 1.2 and candidate 1.3 with an answer already given: false if refreshAtOnce
     * is off, true if on. With no current config for this Activity the first check passes, so the
     * answer depends only on isReturned and refreshAtOnce.
     */
    private fun needRefresh(configItem : CNResourceConfigItem,uniqueKey : String,context: Activity,isReturned : Boolean) : Boolean{
        val isLargerThanCurrent = isLargerThanCurrentUse(configItem, uniqueKey,context)

        if (!isLargerThanCurrent){
            return false
        }

        //如果已回调过并且该配置不允许立即刷新，不触发重新回调
        if (isReturned && !configItem.refreshAtOnce){
            return false
        }

        return true
    }


    /**
     * Example: page "pegasus_home" and hash 12345 give "pegasus_home_12345". onPreDownloadSuccess
     * takes the text before the last underscore, so page ids containing underscores still match.
     */
    private fun getPageIdWithContext(pageId : String,context: Activity) = (pageId + "_" + context.hashCode())

    /**
     * Listeners are grouped per page and Activity, and the same listener is stored once per key.
     * An entry disappears only through removeForceRefreshListener, and the key's list stays in the
     * map even after its last listener is removed.
     */
    override fun addForceRefreshListener(uniqueKey: String, context: Activity,listener : ConfigRefreshListener) {
        //总开关不通过不提供能力
        if (!resourceSwitch){
            return
        }
        //单个页面开关关闭不提供能力
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        //根据uniqueKey获取pageId 没有则返回
        if (TextUtils.isEmpty(pageId)){
            return
        }
        //给uniqueKey和当前context生成唯一的记录key
        val pageKeyWithContext = getPageIdWithContext(pageId,context)

        if (!forceRefreshListenerRecord.containsKey(pageKeyWithContext)){
            forceRefreshListenerRecord[pageKeyWithContext] = mutableListOf<ConfigRefreshListener>()
        }

        ServiceLocator.instance.log2.i(TAG ,"add force refresh listener uniqueKey:$uniqueKey key :$pageKeyWithContext")

        if (forceRefreshListenerRecord[pageKeyWithContext]?.contains(listener) == false){
            forceRefreshListenerRecord[pageKeyWithContext]?.add(listener)
        }

    }


    /**
     * Falls back to the raw key, so the result is empty only when uniqueKey is empty. Example: a
     * key mapped remotely to "pegasus_home" gives "pegasus_home"; an unmapped "foo" gives "foo".
     */
    private fun getPageIdOrUniqueKey(uniqueKey: String): String {
        val pageIdByUniqueKey = getPageIdByUniqueKey(uniqueKey)

        // pageId为空时返回uniqueKey
        return if (pageIdByUniqueKey != null && !TextUtils.isEmpty(pageIdByUniqueKey)) pageIdByUniqueKey else uniqueKey
    }


    /**
     * Mirrors addForceRefreshListener; null arguments and unknown keys or listeners are ignored.
     */
    override fun removeForceRefreshListener(uniqueKey: String?, context: Activity?,listener : ConfigRefreshListener?) {
        //总开关不通过不提供能力
        if (!resourceSwitch){
            return
        }
        if (uniqueKey == null || TextUtils.isEmpty(uniqueKey)){
            return
        }
        if (context == null){
            return
        }
        if (listener == null){
            return
        }
        //单个页面开关关闭不提供能力
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            return
        }
        val pageId = getPageIdOrUniqueKey(uniqueKey)
        //根据uniqueKey获取pageId 没有则返回
        if (TextUtils.isEmpty(pageId)){
            return
        }
        //给uniqueKey和当前context生成唯一的记录key
        val pageKeyWithContext = getPageIdWithContext(pageId,context)

        if (!forceRefreshListenerRecord.containsKey(pageKeyWithContext)){
            return
        }

        if (forceRefreshListenerRecord[pageKeyWithContext]?.contains(listener) == false){
            return
        }

        forceRefreshListenerRecord[pageKeyWithContext]?.remove(listener)

    }

    /**
     * Used by forced refreshes: writes under an already built key, runs no interceptors and leaves
     * failure records alone.
     */
    private fun currentConfigRecord(config : CNResourceConfigItem,pageIdWithContext : String) : CNResourceConfigItem{
        StepReporter.report(config.pageId,config.version,config.configId, ConfigLoadStep.CONFIG_GET,null)
        configUseMemoryMap[pageIdWithContext] = config
        ServiceLocator.instance.log2.i(TAG ,"resource center return config pageId:${config.pageId} version:${config.version},configId:${config.configId} ")
        return config
    }

    /**
     * Every config handed out by the getters passes here. The interceptor result is only logged
     * and does not change what is returned. The failure record for the page id is cleared so a
     * later download does not refresh it again.
     */
    private fun currentConfigRecord(config : CNResourceConfigItem,context : Activity?) : CNResourceConfigItem{
        StepReporter.report(config.pageId,config.version,config.configId, ConfigLoadStep.CONFIG_GET,null)
        if (context != null){
            val datasourceTag = getPageIdWithContext(config.pageId,context)
            configUseMemoryMap[datasourceTag] = config
        }
        val interceptorResult = ResourceInterceptors.runInterceptors(config.pageId,config)
        ServiceLocator.instance.log2.i(TAG ,"resource center return config pageId:${config.pageId} version:${config.version},configId:${config.configId} interceptor result:$interceptorResult")

        //清除指定key的记录
        removeFailedConfig(config.pageId)

        return config
    }


    override fun getRemoteConfigOnce() {
        //总开关关闭直接返回
        if (!resourceSwitch){
            return
        }
        // Passes useCache false, unlike the construction-time fetch and change notifications.
        getConfigInner(false)
    }

    private fun getConfigInner(useCache : Boolean) {
        for (group in dynamicConfigList) {
            // The default "{}" parses to an empty map, which loadConfigFromRemote logs and
            // ignores.
            val orangeContent = ServiceLocator.instance.config3.getCustomString(group, useCache, "{}")

            orangeContent?.let {
                loadConfigFromRemote(it)
            }
        }
    }


    /**
     * Parses content as page id to DynamicOrangeContent, ignores an unchanged push, swaps the
     * in-memory content, then downloads each page's protocol. Each success stores the protocol and
     * hands its config array to afterPageConfigUpdate.
     */
    private fun loadConfigFromRemote(orangeContent : String) {
        try {

            if (TextUtils.isEmpty(orangeContent)) {
                ServiceLocator.instance.log2.e(TAG ,"orange content is empty")
                return
            }

            val contentList =
                JSON.parseObject(orangeContent, object : TypeReference<Map<String,DynamicOrangeContent>>(){})

            if (contentList == null || contentList.isEmpty()) {
                ServiceLocator.instance.log2.i(TAG ,"orange config is empty")
                return
            }

            // Equality is by serialised JSON string, so pushing identical content again starts no
            // downloads and reports nothing.
            if (TextUtils.equals(JSON.toJSONString(contentList), JSON.toJSONString(dynamicOrangeContentInMemory))) {
                ServiceLocator.instance.log2.i(TAG ,"same orange config ignore this")
                return
            }

            synchronized(dynamicOrangeContentInMemory){
                dynamicOrangeContentInMemory = contentList
            }


            for ((pageId,content) in dynamicOrangeContentInMemory) {
                // content.version is passed as both the version and the configId argument.
                StepReporter.report(pageId,content.version,content.version, ConfigLoadStep.CONFIG_URL_ARRIVAL,null)

                ConfigDownloadCenter.downloadComponentConfig(content.configUrl, pageId, content.version,object : ComponentConfigDownloadListener{
                    override fun onSuccess(protocol: DynamicConfigProtocol) {

                        try{
                            StepReporter.report(pageId,content.version,content.version, ConfigLoadStep.CONFIG_URL_DOWNLOAD_SUCCESS,null)

                            ServiceLocator.instance.log2.i(TAG ,"${protocol.pageId} config url download success ${JSON.toJSONString(protocol)}")

                            synchronized(dynamicConfigProtocolMemory){
                                // Stored under protocol.pageId from the downloaded body, not under
                                // the outer content key.
                                dynamicConfigProtocolMemory[protocol.pageId] = protocol
                            }

                            val bnnArray = protocol.config
                            if (bnnArray == null || bnnArray.isEmpty()){

                                ServiceLocator.instance.log2.e(TAG ,"page config is empty :${JSON.toJSONString(protocol)}")

                                // The protocol stays stored, so key-to-page lookups still work,
                                // but nothing is pre-downloaded for an empty config.
                                return
                            }


                            afterPageConfigUpdate(bnnArray)


                        }catch (e : Exception){
                            ServiceLocator.instance.log2.e(TAG ,"config changed error :${e.message}")
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"loadConfigFromRemote",e, HashMap<String, Any>())
                        }

                    }

                    override fun onFail(errorDetail: String) {
                        ServiceLocator.instance.log2.e(TAG ,"download error :$errorDetail")
                        val failMap = mutableMapOf<String,Any>("reason" to errorDetail)
                        StepReporter.report(pageId,content.version,content.version, ConfigLoadStep.CONFIG_URL_DOWNLOAD_FAIL,failMap)
                    }
                })
            }

        } catch (e: Exception) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"parseConfigChange",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"parse config change error :${e.message}")
        }
    }

    /**
     * Runs on IO: filters entries through matchFilter, parses them, sorts by priority, then walks
     * them. Each preDownload is followed by break, so at most one pre-download starts per call,
     * and a config covered by the preset stops the walk. Example: A has an empty version, B is
     * newer than its preset but has no loadStrategy, C has isPreDownload. A and B are skipped and
     * C is pre-downloaded.
     */
    private fun afterPageConfigUpdate(bnnArray : JSONArray){
        GlobalScope.launch(Dispatchers.IO) {
            try{
                //1.查询匹配条件的配置
                val matchConditionArray = bnnArray.filter {
                    // Each element is converted to a JSONObject so matchFilter sees the whole
                    // entry, including fields outside "bnn_config".
                    val bnnJson = JSON.toJSON(it) as JSONObject
                    ServiceLocator.instance.config3.matchFilter(bnnJson)
                }

                matchConditionArray as List<JSONObject>
                if (matchConditionArray.isEmpty()){
                    ServiceLocator.instance.log2.i(TAG ,"not have match condition config ")
                    return@launch
                }

                val bnnConfigList = mutableListOf<BnnConfig>()
                matchConditionArray.forEach {

                    if (it.isEmpty()){
                        return@forEach
                    }

                    val bnnJson = it.getJSONObject("bnn_config")
                    if (bnnJson == null || bnnJson.isEmpty()){
                        return@forEach
                    }
                    val bnnConfig = bnnJson.toJavaObject(BnnConfig::class.java)
                    bnnConfigList.add(bnnConfig)

                }

                //根据优先级排序
                bnnConfigList.sortWith(Comparator { first, second -> compareValues(second.priority, first.priority) })

                for (bnnConfig in bnnConfigList){
                    //版本号为空的配置跳过
                    if (TextUtils.isEmpty(bnnConfig.version)){
                        ServiceLocator.instance.log2.e(TAG ,"current config version is empty :${bnnConfig.configId}")
                        continue
                    }

                    val pegasusId = bnnConfig.pageId
                    // The page id is passed where a uniqueKey is expected, so it finds a preset
                    // only if some preset pageMapping has it as a key.
                    val presetConfig = getInnerPresetConfig(pegasusId)

                    //没有preset配置则直接走预下载逻辑
                    if (presetConfig == null){
                        ServiceLocator.instance.log2.i(TAG ,"page :${bnnConfig.pageId} not preset start preload ")
                        preDownload(bnnConfig)
                        break
                    }


                    //远端配置版本 <= 包内preset配置时不走预下载
                    if (remoteLessThanOrEqualPreset(presetConfig,bnnConfig)){
                        ServiceLocator.instance.log2.i(TAG ,"${bnnConfig.pageId} current config less or equal  preset ignore download " +
                                "preset :${presetConfig.version},bnnConfig:${bnnConfig.version}")
                        break
                    }

                    // Without a strategy the entry is skipped and the next one is tried, even on
                    // wifi.
                    val loadStrategy = bnnConfig.loadStrategy

                    if (loadStrategy == null){
                        continue
                    }
                    //预下载、立即刷新或wifi网络时启动预下载
                    if (loadStrategy.isPreDownload){
                        preDownload(bnnConfig)
                        break
                    }
                    if (loadStrategy.isRefreshAtOnce){
                        preDownload(bnnConfig)
                        break
                    }

                    // Neither strategy flag is set, so the download runs only on wifi.
                    if (ServiceLocator.instance.device2.getNetworkStatus() == ICNBDeviceInfoService.NetworkStatus.NEWORK_WIFI){
                        preDownload(bnnConfig)
                        break
                    }

                }

            }catch (e : Exception){
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"afterPageConfigUpdate",e, HashMap<String, Any>())
                ServiceLocator.instance.log2.e(TAG ,"parse config error :${e.message}")
            }
        }
    }

    /**
     * Starts the protocol, JS and H5 downloads for the config. This service is
     * ConfigDownloadCenter's PreDownloadListener, which is how onPreDownloadSuccess comes to be
     * called.
     */
    private fun preDownload(bnnConfig: BnnConfig){

        StepReporter.report(bnnConfig.pageId,bnnConfig.version,bnnConfig.configId,ConfigLoadStep.CONFIG_START_PRELOAD,null)

        ConfigDownloadCenter.downloadProtocol(bnnConfig)
        ConfigDownloadCenter.downloadJs(bnnConfig)
        ConfigDownloadCenter.downloadH5Config(bnnConfig)

    }

    override fun onCustomConfigChanged(group: String, version: String) {
        //总开关关闭忽略变更通知
        if (!resourceSwitch){
            return
        }
        if (TextUtils.equals(group,"dynamic_config")){
            // Change notifications read with useCache true, then go through the same
            // unchanged-content check as the other fetches.
            val orangeContent = ServiceLocator.instance.config3.getCustomString(group, true, "{}")

            ServiceLocator.instance.log2.i(TAG ,"receive new config :$orangeContent")
            orangeContent?.let {
                loadConfigFromRemote(it)
            }

        }
    }

    /**
     * Prefers remote data: returns the pageMapping value for uniqueKey from the first remote
     * protocol that has it, and otherwise the pageId of the first preset protocol that maps it. An
     * empty result becomes null. Example: remote mapping {"home": "pegasus_home"} gives
     * "pegasus_home".
     */
    private fun getPageIdByUniqueKey(uniqueKey : String) : String?{
        var pageId = ""

        try {
            synchronized(dynamicConfigProtocolMemory){
                //去远端配置找到id，没有再去包内PreSet配置找到id
                pageId = dynamicConfigProtocolMemory.values.firstOrNull {
                    it.pageMapping.containsKey(uniqueKey)
                }?.pageMapping?.get(uniqueKey) ?: PegasusPageConfigs.protocols.values.firstOrNull {
                    it.pageMapping.containsKey(uniqueKey)
                }?.pageId ?: ""
            }
            if (TextUtils.isEmpty(pageId)){
                return null
            }

        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getPageIdByUniqueKey",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"get pageId error:${e.message}")
        }


        // On an exception pageId is still the empty string, which getPageIdOrUniqueKey also treats
        // as absent.
        return pageId
    }

    private fun getCurrentUseConfigByTag(tag : String) : CNResourceConfigItem?{
        return configUseMemoryMap[tag]
    }

    /**
     * Returns what was last recorded for this page and Activity, without checking resource
     * readiness.
     */
    override fun getCurrentUseConfig(uniqueKey: String,context: Activity): CNResourceConfigItem? {
        //总开关关闭直接返回null
        if (!resourceSwitch){
            return null
        }
        //单个页面开关关闭直接返回null
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            return null
        }
        try {

            val pageId = getPageIdOrUniqueKey(uniqueKey)
            //根据uniqueKey获取pageId 没有则返回
            if (!TextUtils.isEmpty(pageId)){
                //给uniqueKey和当前context生成唯一的记录key
                val pageKeyWithContext = getPageIdWithContext(pageId,context)

                return configUseMemoryMap[pageKeyWithContext]
            }
        }catch (e : Exception){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Dynamic,"getCurrentUseConfig",e, HashMap<String, Any>())
            ServiceLocator.instance.log2.e(TAG ,"get use config error:${e.message}")
        }


        return null
    }

    /**
     * Reads the protocol text of this Activity's config: from assets for presets and from a file
     * otherwise. Returns null unless the config is ready and has a local path.
     */
    override fun getCurrentProtocol(uniqueKey: String,context: Activity): String? {
        //总开关关闭直接返回null
        if (!resourceSwitch){
            return null
        }
        //单个页面开关关闭直接返回null
        val singleToggle = isSingleClose(uniqueKey)
        if (singleToggle){
            return null
        }

        //非线上环境禁止主线程执行此方法
        if (!ServiceLocator.instance.env2.isOnline == true && Looper.myLooper() == Looper.getMainLooper()){
            throw Exception("禁止在主线程执行此方法")
        }

        val config = getCurrentUseConfig(uniqueKey,context)

        return if (config != null && config.isResourceReady && !TextUtils.isEmpty(config.protocolLocalPath)){
            if (config.isPreset){
                ServiceLocator.instance.utils2.getStringFromAssets(config.protocolLocalPath!!)
            }else{
                ServiceLocator.instance.utils2.getStringFromFile(config.protocolLocalPath!!)
            }
        }else{
            null
        }
    }

    /**
     * Example: current 1.0 and candidate 1.1 give true; 1.1 against 1.1 gives false; no current
     * config gives true.
     */
    private fun isLargerThanCurrentUse(cnResourceConfigItem: CNResourceConfigItem,uniqueKey : String,context: Activity) : Boolean{

        val config = getCurrentUseConfig(uniqueKey,context)
        //从未使用过配置，直接返回true使用当前配置
        if (config != null){

            //判断当前使用版本是否小于新配置版本
            if (VersionUtils.compareVersion(cnResourceConfigItem.version,config.version) > 0){
                return true
            }
        }else{
            return true
        }


        return false
    }

    /**
     * Remote protocols are searched first, then bundled ones; the protocol's own pageMapping map
     * is returned.
     */
    private fun getPageMappingByPageId(pageId : String) : MutableMap<String,String>?{
        val dynamicProtocol = dynamicConfigProtocolMemory.values.firstOrNull {
            it.pageId == pageId
        }

        if (dynamicProtocol != null){
            return dynamicProtocol.pageMapping
        }else{
            //去包内preset配置
            val presetProtocol = PegasusPageConfigs.protocols.values.firstOrNull {
                it.pageId == pageId
            }
            if (presetProtocol != null){
                return presetProtocol.pageMapping
            }
            return null
        }
    }


    /**
     * Failure records may hold page ids or raw unique keys, so the page id is tried first, then
     * each key of its pageMapping. Example: record "home", mapping {"home": …} for the page,
     * result "home".
     */
    private fun findFailRecordKeyByPageId(pageId : String) : String?{
        if (failedConfigRecord.contains(pageId)) {
            return pageId
        }
        val pageMapping = getPageMappingByPageId(pageId)

        pageMapping?.forEach {
            if (failedConfigRecord.contains(it.key)){
                return it.key
            }
        }

        return null
    }

    /**
     * Acts only for a refresh-at-once strategy or an earlier failed lookup of the same page. The
     * failure path refreshes without any version check, while the forced path skips when the
     * current version is not older.
     */
    override fun onPreDownloadSuccess(
        singleConfigItem: CNResourceConfigItem,
        bnnConfig: BnnConfig
    ) {

        ServiceLocator.instance.log2.i(TAG ,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} version:${singleConfigItem.version},configId:${singleConfigItem.configId}")

        //总开关关闭直接返回
        if (!resourceSwitch){
            ServiceLocator.instance.log2.i(TAG ,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} total is close")
            return
        }

        val pageId = bnnConfig.pageId
        //单个页面开关关闭直接返回
        val singleToggle =  isSingleClose(pageId)
        if (singleToggle){

            ServiceLocator.instance.log2.i(TAG ,"onPreDownloadSuccess pageId:${singleConfigItem.pageId} is close")
            return
        }

        //配置要求立即刷新或之前获取配置失败时需要补充回调
        val configForce = bnnConfig.loadStrategy?.isRefreshAtOnce == true
        // Evaluated before listeners are looked up, so a page with a failure record but no
        // registered listener keeps its record.
        val needCallbackFail = findFailRecordKeyByPageId(bnnConfig.pageId) != null

        ServiceLocator.instance.log2.i(TAG ,"needCallbackFail:$needCallbackFail configForce:$configForce")
        if (configForce || needCallbackFail){

            // A live key view of the listener map; the search below reads it directly.
            val keysWithContext = forceRefreshListenerRecord.keys

            ServiceLocator.instance.log2.i(TAG ,"force refresh keys with context :$keysWithContext")

            // Keys have the form pageId_hashCode. Only the first key whose page id part equals the
            // page id is used, so each download refreshes the listeners of one Activity.
            val pageKeyWithContext = keysWithContext.firstOrNull {
                it.substringBeforeLast("_") == bnnConfig.pageId
            }
            ServiceLocator.instance.log2.i(TAG ,"force refresh key with context :$pageKeyWithContext")

            if (pageKeyWithContext != null){
                ServiceLocator.instance.log2.i(TAG ,"find force refresh key with context :$pageKeyWithContext")
                // Repeated here to get the record key that removeFailedConfig needs after the
                // refresh.
                val apmCallbackFail = findFailRecordKeyByPageId(bnnConfig.pageId)
                if (apmCallbackFail != null){
                    ServiceLocator.instance.log2.i(TAG ,"start force refresh pageId:${singleConfigItem.pageId} key:$pageKeyWithContext version:${singleConfigItem.version},configId:${singleConfigItem.configId}，because last time get config failed")

                    forceRefreshExecute(singleConfigItem,pageKeyWithContext)
                    removeFailedConfig(apmCallbackFail)
                    return
                }
                //配置力刷
                ServiceLocator.instance.log2.i(TAG ,"start force refresh pageId:${singleConfigItem.pageId} key:$pageKeyWithContext version:${singleConfigItem.version},configId:${singleConfigItem.configId}，because force refresh")
                //查询该页面当前使用的配置
                val currentUse = getCurrentUseConfigByTag(pageKeyWithContext)
                // Compares only when the current config belongs to the same page: current 2.0
                // against new 2.0 or 1.9 skips the refresh, against 2.1 it proceeds.
                if (currentUse != null && currentUse.pageId == singleConfigItem.pageId && VersionUtils.compareVersion(currentUse.version,singleConfigItem.version) >= 0){
                    ServiceLocator.instance.log2.i(TAG ,"no need refresh because current version is larger than remote version")
                    return
                }


                ServiceLocator.instance.log2.i(TAG ,"start force refresh pageId:${singleConfigItem.pageId} version:${singleConfigItem.version},configId:${singleConfigItem.configId}")
                forceRefreshExecute(singleConfigItem,pageKeyWithContext)


            }else{
                ServiceLocator.instance.log2.i(TAG ,"no need force refresh")
            }
        }

    }

    /**
     * Each listener gets the config after currentConfigRecord has written it under the key. The
     * record is rewritten, and CONFIG_GET reported, once per listener; a key with no listeners
     * reports RESOURCE_FORCE_REFRESH and nothing more.
     */
    private fun forceRefreshExecute(newConfig : CNResourceConfigItem,pageKeyWithContext : String){

        StepReporter.report(newConfig.pageId,newConfig.version,newConfig.configId,ConfigLoadStep.RESOURCE_FORCE_REFRESH,null)

        ServiceLocator.instance.log2.i(TAG ,"page key with context :$pageKeyWithContext, forceListener ${forceRefreshListenerRecord[pageKeyWithContext]?.size}")

        val forceRefreshListenerList = forceRefreshListenerRecord[pageKeyWithContext]

        forceRefreshListenerList?.forEach {
            ServiceLocator.instance.log2.i(TAG ,"start force refresh pageId:${newConfig.pageId} version:${newConfig.version},configId:${newConfig.configId}")
            it.onForceRefresh(currentConfigRecord(newConfig,pageKeyWithContext))
        }
    }
}
