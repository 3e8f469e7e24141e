package com.milavan.wireless.cnb_interface.cnb_resource

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_interface.ICNBService
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep

/**
 * The resource center: the dynamic and preset configs of the app's pages by unique key, their
 * versions, local H5 resources, interceptors and refresh listeners, and the report of each load
 * step.
 */
interface ICNBResourceService : ICNBService {

    val resourceSwitch: Boolean

    val orangeContent: String

    val currentUseConfigMap: Map<String, CNResourceConfigItem>

    fun getRouterMapping(uniqueKey: String): String?

    fun reportResourceStep(resourceConfigItem: CNResourceConfigItem, step: ConfigLoadStep, extraInfoMap: MutableMap<String, Any>?)

    fun resourceHasConfig(uniqueKey: String?): Boolean

    fun getPresetConfig(uniqueKey: String): CNResourceConfigItem?

    fun getAllDynamicConfig(): Map<String, DynamicConfigProtocol>

    fun getAllPresetConfig(): Map<String, DynamicConfigProtocol>

    fun getAllPresetResourceConfigItem(): Map<String, CNResourceConfigItem>

    fun setSpecifiedVersion(uniqueKey: String, version: String)

    fun clearSpecifiedVersion(uniqueKey: String)

    fun getSpecifiedVersion(uniqueKey: String): String?

    fun setSpecifiedConfig(uniqueKey: String, config: String?)

    fun clearSpecifiedConfig(uniqueKey: String)

    fun addResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor)

    fun removeResourceInterceptor(uniqueKey: String, interceptor: ResourceCenterBaseInterceptor)

    fun getConfigByRouter(router: String, context: Activity?): CNResourceConfigItem?

    fun h5LocalDir(pageId: String): String

    fun h5ResourcePath(item: CNResourceConfigItem, url: String): String

    fun h5HtmlHeaders(item: CNResourceConfigItem, url: String): JSONObject?

    fun setMemoryProtocol(uniqueKey: String, protocol: String)

    fun getMemoryProtocol(uniqueKey: String): String?

    fun getLoadConfigSync(uniqueKey: String, context: Activity?): CNResourceConfigItem?

    fun getLoadConfigAsync(uniqueKey: String, context: Activity, resourceAsyncListener: ResourceAsyncListener)

    fun addForceRefreshListener(uniqueKey: String, context: Activity, listener: ConfigRefreshListener)

    fun removeForceRefreshListener(uniqueKey: String?, context: Activity?, listener: ConfigRefreshListener?)

    fun getRemoteConfigOnce()

    fun onCustomConfigChanged(group: String, version: String)

    fun getCurrentUseConfig(uniqueKey: String, context: Activity): CNResourceConfigItem?

    fun getCurrentProtocol(uniqueKey: String, context: Activity): String?
}
