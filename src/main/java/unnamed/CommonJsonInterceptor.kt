/*
 * Fills a resource config item's h5ConfigContent by reading and parsing a JSON file for it.
 * process returns true when content is already set or when h5LocalPath or h5Config is empty. It
 * returns false when the resource isn't ready, or when the file is empty or doesn't parse into a
 * non-empty object. The file sits under h5LocalPath and is named after HashUtils.hash of h5Config
 * plus ".json". Preset items are read from assets, others from local storage.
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
 * 配置中心动态资源JSON解析拦截器
 */
class CommonJsonInterceptor : ResourceCenterBaseInterceptor {
    private val TAG = "CommonJsonInterceptor"

    override fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean {
        if (!configItem.isResourceReady) {
            return false
        }
        // Content that is already parsed is reused, so repeated calls skip the file read.
        if (configItem.h5ConfigContent != null && !configItem.h5ConfigContent.isNullOrEmpty()) {
            return true
        }
        // The file name can't be built without both values, and this case returns true, unlike the
        // not-ready case.
        if (TextUtils.isEmpty(configItem.h5LocalPath) || TextUtils.isEmpty(configItem.h5Config)) {
            return true
        }
        val h5LocalPath = configItem.h5LocalPath ?: return true
        // Example: h5LocalPath "/data/res" with a hash of "abc" gives "/data/res/abc.json".
        val uniqueFileName = StringBuffer(h5LocalPath)
            .append("/")
            .append(HashUtils.hash(configItem.h5Config))
            .append(".json")
            .toString()
        val jsonString: String? = if (configItem.isPreset) {
            CNB.utils.getStringFromAssets(uniqueFileName)
        } else {
            CNB.utils.getStringFromFile(uniqueFileName)
        }
        // A missing or empty file leaves the content unfilled, so the item is reported as not
        // processed.
        if (TextUtils.isEmpty(jsonString)) {
            return false
        }
        return try {
            val parsedJSONObject: JSONObject? = JSON.parseObject(jsonString)
            // An empty object such as {} counts as failure and h5ConfigContent stays unset, so a
            // later call reads the file again.
            if (parsedJSONObject == null || parsedJSONObject.isEmpty()) {
                false
            } else {
                configItem.h5ConfigContent = parsedJSONObject
                true
            }
        } catch (e: Exception) {
            // Parse errors don't propagate. They are recorded with the key and the whole item
            // serialized to JSON, logged, and turned into false.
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
