/*
 * Wraps one bridge as a composer task. On error, it logs the failure, notifies the callback with
 * the api name and reports to the monitor. On a response, it accepts only data whose key matches
 * the bridge's api name. It then converts the "data" object into an MtopResponse plus a typed
 * result object for the callback.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.mtop.combine.CombineOptions
import com.milavan.wireless.mtop.combine.Error
import com.milavan.wireless.mtop.combine2.CombineMonitor
import com.milavan.wireless.mtop.combine2.TaskComposer
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * @description 一个网络请求的任务
 */
class SingleMtopRequestTask(
  mBaseBridge: BaseBridge, mBridgeCallback: CombineOptions,
  mCombineTag: String
) : TaskComposer.BaseTask {

  val bridge: BaseBridge
  private val TAG = "request.$mCombineTag"
  val callback: CombineOptions
  val combineTag: String

  init {
    this.bridge = mBaseBridge
    this.callback = mBridgeCallback
    this.combineTag = mCombineTag
  }

  override fun handleError(error: Error, extErrInfo: String?) {
    MilavanLog.e(TAG, "handleError:" + bridge.apiName + ", errorCode:" + error.errorCode + ", errorMsg:" + error.errorMsg + "), extErrInfo:" + extErrInfo)
    callback.onFailure(
      bridge.apiName,
      error.errorCode,
      error.errorMsg + " " + extErrInfo
    )
    CombineMonitor.reportError(
      error.errorCode,
      error.errorMsg + "" + extErrInfo
    )
  }

  /**
   * Returns false for empty input, a key mismatch, a missing "data" object, a null parse result or
   * any thrown exception. Otherwise it returns what onSucceed returns.
   */
  override fun handleDataRsp(data: String?): Boolean {
    if (data.isNullOrEmpty()) {
      return false
    }

    try {
      val jsonObj = JSON.parseObject(data)
      if (!(BaseBridge.matchesKey(jsonObj, bridge.apiName))) {
        return false
      }
      val dataObj = jsonObj.getJSONObject("data")
      if (dataObj != null) {
        val response = MtopResponse()
        response.api = bridge.apiName
        // The same serialized data fills both byte fields, and an org.json copy is built from it.
        // The version is fixed at "1.0", and the return code, message and ret array are empty.
        response.data = dataObj.toJSONString().toByteArray()
        response.bytedata = dataObj.toJSONString().toByteArray()
        response.dataJsonObject = org.json.JSONObject(dataObj)
        response.source = MtopResponse.ResponseSource.NETWORK_REQUEST
        response.v = "1.0"
        response.retCode = ""
        response.retMsg = ""
        response.ret = arrayOf()
        // With no response class, the data is parsed as a plain BaseOutDo.
        var clazz = bridge.responseClazz
        if (clazz == null) {
          clazz = BaseOutDo::class.java
        }
        val bod = JSON.parseObject(dataObj.toJSONString(), clazz)
        if (bod != null) {
          val baseOutDo = bod
          return callback.onSucceed(0, response, baseOutDo, null)
        }
        return false
      }
    } catch (t: Throwable) {
      MilavanLog.e(TAG, "responseSingleSuccess throwable: $t")
      return false
    }
    return false
  }


}
