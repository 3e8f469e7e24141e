/*
 * Copies the fields of a weakly held request object, read by reflection, into the bridge's api
 * name, version, flags and parameter map. It then builds a JSON request each time requestData is
 * read. Parsing runs once, in the constructor. The getter rebuilds "params" on every call and
 * writes it into requestJson, which the setter can replace.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.soloader.utils.LogUtil
import com.milavan.wireless.utils.JSONUtilKt
import com.milavan.wireless.utils.ReflectUtils
import mtopsdk.mtop.domain.BaseOutDo
import java.lang.ref.WeakReference

/**
 * mtop 请求实体类
 *
 * @param requestRef  弱引用请求实体
 * @param extras 扩展字段集合,用于动态获取更多字段信息
 * @param responseClazz 结果类型
 */
class MtopRequest2 : BaseBridge {

  /**
   * If the referent is already cleared when the constructor runs, no fields are read and the
   * defaults remain.
   */
  private val requestRef: WeakReference<Any>?

  private var data = "{}"
  /**
   * Holds only the string-to-string entries of a reflected "dataParams" map; each one is also
   * copied into paramMap.
   */
  private val dataParams: MutableMap<String, String> = mutableMapOf()

  private var requestJson: JSONObject

  constructor(
    requestRef: WeakReference<Any>?,
    extras: Map<String, String>? = null,
    responseClazz: Class<out BaseOutDo>?
  ) : super(responseClazz) {
    this.requestRef = requestRef
    this.extras = extras
    parseParams()
    requestJson = JSONObject()
  }

  override fun parseParams() {
    parseReflectedParams()
  }

  /**
   * A failed cast aborts the loop, and only the fields handled before it are kept. For example, a
   * data field of {"id":"7"} adds id -> "7" to paramMap. Fields with unknown names go into
   * paramMap under their own names.
   */
  fun parseReflectedParams() {
    this.requestRef?.get()?.let {
      try {
        ReflectUtils.getObjectToMap(it)?.let {
          if (!it.isEmpty()) {
            it.forEach {
              when (it.key) {
                "apiName" -> this@MtopRequest2.apiName = it.value as String?
                "data" -> {
                  // A non-string value throws here, so none of the later fields are parsed.
                  data = it.value as String
                  if (JSONUtilKt.isJSON(data)) {
                    val jsonObj = JSON.parseObject(data)
                    if (!jsonObj.isNullOrEmpty()) {
                      jsonObj.forEach {
                        if (it.key != null && !TextUtils.isEmpty(it.key)) {
                          paramMap.put(it.key, it.value)
                        }
                      }
                    }
                  }
                }
                "version" -> version = it.value as String?
                "needEcode" -> needEcode = it.value as Boolean
                "dataParams" -> {
                  if (it.value is Map<*, *>) {
                    (it.value as Map<*, *>).forEach {
                      if (it.key is String && it.value is String) {
                        dataParams.put(it.key as String, it.value as String)
                        paramMap.put(it.key as String, it.value as String)
                      }
                    }
                  }
                }
                "needSession" -> needSession = it.value as Boolean
                else -> paramMap.put(it.key as String, it.value as Any)
              }
            }
          }
        }
      } catch (t: Throwable) {
        LogUtil.e("", "request param error:(method):${apiName}")
      }
    }
    LogUtil.i(
      "", "parseParam, apiName: $apiName, version: $version, needEncodeSign: $needEcode, " +
        "needPost: $needPost, data: $data, dataParams: $dataParams"
    )
    LogUtil.i("", "parseParam, paramMap: $paramMap")
  }

  override var requestData: JSONObject
  set(requestJson) {
    this.requestJson = requestJson
  }

  get() {
    val params = JSONObject().also {
      it.put("apiName", apiName)
      it.put("version", version)
      it.put("needSession", needSession)
      it.put("needEcode", needEcode)
      it.put("data", data)
      // With no reflected dataParams, the data JSON supplies them, so a data of {"id":"7"} yields
      // a dataParams of {"id":"7"}.
      if (dataParams.isEmpty() && JSONUtilKt.isJSON(data)) {
        it.put("dataParams", JSON.parseObject(data, MutableMap::class.java))
      } else {
        it.put("dataParams", dataParams)
      }
      it.put("useCache", false)
      it.put("", true)
      // paramMap is written after the fixed keys, so an entry named, for example, "version"
      // replaces the value set above.
      if (paramMap.isNotEmpty()) {
        paramMap.forEach { param ->
          it.put(param.key, param.value)
        }
      }
      // extras are applied last and override every earlier key. "useCache" and the empty key
      // become true only for a case-insensitive "true", so "TRUE" gives true and "yes" gives
      // false.
      extras?.takeIf { it.isNotEmpty() }?.forEach { param ->
        when (param.key) {
          "useCache" -> it.put("useCache", param.value?.lowercase() == "true")
          "" -> it.put("", param.value?.lowercase() == "true")
          "method" -> it.put("method", param.value)
          else -> {
            if (param.key != null && param.value != null) {
              it.put(param.key, param.value)
            }
          }
        }
      }
    }

    // Writes into the same object on every read, replacing "factorName" and "params" but keeping
    // any other keys of an object passed to the setter.
    requestJson.put("factorName", apiName)
    requestJson.put("params", params)
    LogUtil.i("", "requestData: ${requestJson.toJSONString()}")
    return requestJson
  }

  /**
   * Has no initializer; the constructor assigns it before parseParams runs.
   */
  val extras: Map<String, String>?
}
