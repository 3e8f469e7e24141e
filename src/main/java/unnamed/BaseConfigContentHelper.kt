/*
 * Serves as the base for helpers that read a JSON config string and cache the parsed JSONObject.
 * getConfigContent takes the string from fetchConfigContent, or from getConfigString under the key
 * when that is empty. It re-parses only when the string differs from the last one cached. One
 * string and one object are cached per instance, whatever the key, so two keys with different
 * content replace each other's cache on each call. Failures are logged and asserted, and the last
 * good object is returned.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.mtop.combine.config.CombineConfig
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.BaseOrangeConfigAbility
import com.milavan.wireless.utils.CNAssert

abstract class BaseConfigContentHelper : BaseOrangeConfigAbility() {
    private val mLogTag = "BaseCfgContentHelper"
    private val mDefaultConfigValue = "{}"

    private var mConfigContent: String = mDefaultConfigValue
    /**
     * Starting from the parsed "{}" means callers get an empty object before any config has been
     * read.
     */
    private var configJson: JSONObject = JSONObject.parseObject(mConfigContent)

    open fun fetchConfigContent(): String {
        if (AppUtils.isDebug()) {
            // 调试包同样不覆盖配置内容
        }
        return ""
    }

    fun getConfigContent(contentKey: String): JSONObject {
        try {
            // A non-empty result here wins, and contentKey is then not used for the lookup.
            var contentFromOrange = fetchConfigContent()
            if (TextUtils.isEmpty(contentFromOrange)) {
                contentFromOrange = getConfigString(contentKey, mDefaultConfigValue)
            }

            /** 数据判重，如果数据未变化，不重复解析，降低CPU和内存消耗 */
            val dataNotChange = TextUtils.equals(contentFromOrange, mConfigContent)
            // For example, a first call that reads "{}" matches the initial cache and skips
            // parsing.
            if (!dataNotChange) {
                //同步配置改变
                configJson = JSONObject.parseObject(contentFromOrange)
                // The string is stored only after parsing succeeds, so a parse failure leaves the
                // old string in place and the next call tries again.
                mConfigContent = contentFromOrange
                MilavanLog.i(
                    mLogTag,
                    "getConfigContent contentKey=$contentKey, mConfigContentJson = $mConfigContent"

                )
            }
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                e,
                "com/velrinix/wrieless/advertisenment/api/service/config/BaseConfigContentHelper",
                "",
                "getConfigContent",
                0
            )
            MilavanLog.e(mLogTag, "getConfigContent error", e)
            CNAssert(false, "getConfigContent error " + e.message)
        }

        // On error this is the previously cached object, not an empty one.
        return configJson
    }

    /**
     * Parses the mtop_api_list_v2 config string in a loop until the counter reaches 10000, then
     * logs the elapsed milliseconds.
     */
    private fun testApiList() {
        var times = 0
        val configString = CombineConfig.getConfigString("mtop_api_list_v2", "[]")

        val startTime = System.currentTimeMillis()
        while (true) {
            JSONObject.parseArray(configString.trim())
            if (times == 10000) {
                MilavanLog.e(
                    "performance", "testApiList cost time = "
                            + (System.currentTimeMillis() - startTime) + ", loopCount=10000"
                )
                break
            }
            times++
        }
    }
}
