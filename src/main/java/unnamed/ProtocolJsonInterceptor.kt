/*
 * Fills a resource config item's protocolContent by reading and parsing the file at
 * protocolLocalPath. process returns true when content is already set. It returns false when the
 * resource isn't ready or the path is empty. It also returns false when the file is empty or
 * doesn't parse into a non-empty object. Preset items are read from assets, others from local
 * storage.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.CNB
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor

/**
 * 配置中心多协议资源JSON解析拦截器
 */
class ProtocolJsonInterceptor : ResourceCenterBaseInterceptor {
    private val TAG = "CommonJsonInterceptor"

    override fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean {
        var jsonString: String? = null

        if (!configItem.isResourceReady) {
            return false
        }

        // Existing content is reused, so repeat calls skip the read.
        if (configItem.protocolContent != null && !configItem.protocolContent.isNullOrEmpty()) {
            return true
        }

        // The path is read directly as the file name with nothing appended, so an empty path means
        // there is nothing to load and the call fails.
        if (TextUtils.isEmpty(configItem.protocolLocalPath)) {
            return false
        }

        val protocolLocalPath = configItem.protocolLocalPath ?: return true
        if (configItem.isPreset) {
            jsonString = CNB.utils.getStringFromAssets(protocolLocalPath)
        } else {
            // Read the protocol file from local storage
            jsonString = CNB.utils.getStringFromFile(protocolLocalPath)
        }

        if (TextUtils.isEmpty(jsonString)) {
            return false
        }

        return try {
            val parsedJSONObject: JSONObject? = JSON.parseObject(jsonString)
            // A result of {} counts as failure and leaves protocolContent unset, so the next call
            // retries the read.
            if (parsedJSONObject == null || parsedJSONObject.isEmpty()) {
                false
            } else {
                configItem.protocolContent = parsedJSONObject
                true
            }
        } catch (e: Exception) {
            // Parse exceptions are recorded with the key and the serialized item, then logged, so
            // the caller only sees false.
            MonitorManager.getInstance().recordExceptionWithThrowable(
                CNBMonitorExceptionPoint.Dynamic, "CommonJsonInterceptor", e,
                hashMapOf(
                    "uniqueKey" to uniqueKey,
                    "configItem" to JSON.toJSONString(configItem)
                )
            )
            CNB.log.i(TAG, "parse json error ${e.message}")
            false
        }
    }
}
