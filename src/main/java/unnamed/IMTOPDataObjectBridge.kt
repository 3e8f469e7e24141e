/*
 * Reads an mtop request object's fields by reflection when constructed and exposes them as a
 * request JSON. The init block runs parseParams, which puts known fields into the inherited
 * properties and all other fields into paramMap. Each read of requestData rebuilds "params" from
 * that state plus the extras. The request is held weakly, so if it is already collected the bridge
 * keeps its defaults.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.utils.ReflectUtils
import mtopsdk.mtop.domain.BaseOutDo
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * mtop request transfer
 */
class IMTOPDataObjectBridge(
    private val requestRef: WeakReference<Any>?, val extras: Map<String, String>? = null,
    responseClazz: Class<out BaseOutDo>?
) : BaseBridge(responseClazz) {
    init {
        parseParams()
    }

    /**
     * The getter changes and returns the stored object, not a copy, so each read overwrites
     * "factorName" and "params"; an object given to the setter is altered on the next read.
     */
    override var requestData: JSONObject = JSONObject()
        get() {
            field["factorName"] = apiName
            val params = JSONObject().apply {
                put("apiName", apiName)
                put("version", version)
                put("needSession", needSession)
                put("needEcode", needEcode)
                put("method", if (needPost) "POST" else "GET")
                put("data", JSON.toJSONString(paramMap))
                put("dataParams", paramMap)
                put("useCache", false)
                put("useWua", true)
                // Parameters are copied to the top level after the fixed keys, so one named
                // "method" replaces the computed value; extras come later still and win over both.
                if (paramMap.isNotEmpty()) {
                    for ((k, v) in paramMap.entries) {
                        put(k, v)
                    }
                }
                extras?.let {
                    if (it.isNotEmpty()) {
                        for ((k, v) in it.entries) {
                            // Only the text "true", in any letter case, turns this flag on: "TRUE"
                            // gives true, "1" or "yes" gives false.
                            if (k == "useCache") {
                                put("useCache", v?.lowercase(Locale.getDefault()) == "true")
                                continue
                            }
                            if (k == "useWua") {
                                put("useWua", v?.lowercase(Locale.getDefault()) == "true")
                                continue
                            }
                            if (k != null && v != null) {
                                put(k, v)
                            }
                        }
                    }
                }
            }
            field["params"] = params
            LogUtil.i(TAG, "requestData: ${field.toJSONString()}")
            return field
        }
        set(value) {
            field = value
        }

    override fun parseParams() {
        reflectParams()
    }

    fun reflectParams() {
        // A cleared or absent reference skips reflection, leaving defaults and an empty paramMap;
        // the logs below still run.
        val request = requestRef?.get()
        request?.let { req ->
            try {

                val paramsMap = ReflectUtils.getObjectToMap(req)
                if (!paramsMap.isNullOrEmpty()) {
                    for ((k, v) in paramsMap.entries) {
                        // A null or non-Boolean NEED_ECODE or NEED_SESSION makes its cast throw
                        // into the catch, so entries not yet reached are not applied while earlier
                        // ones stay.
                        when (k) {
                            "API_NAME" -> apiName = v as String?
                            "VERSION" -> version = v as String?
                            "NEED_ECODE" -> needEcode = v as Boolean
                            "NEED_SESSION" -> needSession = v as Boolean
                            else -> paramMap[k as String] = v as Any
                        }
                    }
                }
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(
                    t,
                    "com/milavan/wireless/mtop/combine/bridge/IMTOPDataObjectBridge",
                    "",
                    "parseParamJavaReflect",
                    0,
                )
                LogUtil.e(TAG, "request param error:(method):$apiName")
            }
        }

        LogUtil.i(
            TAG,
            "parseParam, apiName: $apiName, version: $version, " +
                    "needEncodeSign: $needEcode, needPost: $needPost"
        )
        LogUtil.i(TAG, "parseParam, paramMap: $paramMap")
    }

}
