/*
 * Holds the settings of one mtop call (API name, version, session and encoding flags, method
 * choice, request JSON and business parameters), which a subclass fills in its parseParams. The
 * companion looks up a request's API name by reflection and checks whether a response JSON
 * succeeded and matches a key.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.utils.ReflectUtils
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject

abstract class BaseBridge(
    val responseClazz: Class<out BaseOutDo?>?
) {

    var apiName: String? = ""
        set(value) {
            field = value
        }

    var version: String? = ""
        set(value) {
            field = value
        }

    var needEcode: Boolean = true
        set(value) {
            field = value
        }

    var needSession: Boolean = true
        set(value) {
            field = value
        }

    var needPost = false
        set(value) {
            field = value
        }

    open var requestData: JSONObject = JSONObject()
        set(value) {
            field = value
        }

    /**
     * Business parameters collected by the subclass's parseParams; nothing here clears it, so
     * repeated parsing keeps earlier entries.
     */
    val paramMap: MutableMap<String, Any> = mutableMapOf()

    /**
     * Fills the properties above from the request the subclass wraps; the base class never calls
     * it itself.
     */
    abstract fun parseParams()

    companion object {

        const val TAG = "HomeMtopCombine#BaseBridge"

        @JvmStatic
        private fun getApiNameJavaReflect(request: IMTOPDataObject?): String {
            var apiName = ""
            try {
                // A null or non-String result makes the cast throw, and that lands in the catch
                // like any reflection error, so callers get "" rather than null.
                apiName =
                    ReflectUtils.getObjectParamByMultikey(request, "API_NAME", "apiName") as String
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(
                    t,
                    "com/milavan/wireless/mtop/combine/bridge/BaseBridge\$Companion",
                    "",
                    "getAPINameJavaReflect",
                    0,
                )
                t.printStackTrace()
            }
            LogUtil.d(TAG, "getAPIName: $apiName")
            return apiName
        }

        @JvmStatic
        fun extractApiName(input: IMTOPDataObject?): String? {
            return getApiNameJavaReflect(input)
        }

        /**
         * True when the response succeeded, carries data and its "key" contains [key].
         */
        @JvmStatic
        fun matchesKey(root: JSONObject?, key: CharSequence?): Boolean {
            if (key == null) return false
            if (TextUtils.isEmpty(key)) return false
            // Each takeIf yields null on its first failed test, so all three must pass:
            // {"data":{},"success":"true","key":"home.feed"} with key "feed" gives true, while
            // "success":"false" or no "data" object gives false.
            return (root
                ?.takeIf { it.containsKey("data") && it.getJSONObject("data") != null }
                ?.takeIf { it.containsKey("success") && "true" == it.getString("success") }
                ?.takeIf {
                    it.containsKey("key") && !TextUtils.isEmpty(it.getString("key"))
                            && it.getString("key").contains(key)
                } != null)
        }
    }
}
