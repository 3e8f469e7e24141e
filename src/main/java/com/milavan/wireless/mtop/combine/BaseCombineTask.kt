package com.milavan.wireless.mtop.combine

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.mtop.combine.cache.CacheKeyBuilder
import com.milavan.wireless.mtop.combine.cache.ISRCache
import com.milavan.wireless.mtop.combine.config.BaseCombineConfig
import com.milavan.wireless.mtop.combine2.CombineMonitor
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse
import unnamed.BaseBridge
import unnamed.SingleMtopRequestTask

/**
 * Sends the appended requests as one call of the config's combined API: data is
 * {"requests":[each bridge's requestData],"batch":...}; the answer's data.result holds one
 * {"key","success","data"} per request, handed to the request whose API name the key carries.
 */
open class BaseCombineTask(
    private val timeout: Long,
    private val mTaskTag: String,
    private val mCombineConfig: BaseCombineConfig
) {

    private val requests: MutableList<Pair<BaseBridge, CombineOptions?>> = mutableListOf()

    open fun isBatchTask(): Boolean {
        return false
    }

    fun append(element: Pair<BaseBridge, CombineOptions?>?): Boolean {
        if (element == null || element.first.apiName.isNullOrEmpty()) {
            return false
        }
        return requests.add(element)
    }

    protected fun addRequest(element: Pair<BaseBridge, CombineOptions?>) {
        if (!append(element)) {
            element.second?.onFailure(element.first.apiName, Error.ACTION_INSERT_ERROR.errorCode, Error.ACTION_INSERT_ERROR.errorMsg)
        }
    }

    fun execute() {
        if (requests.isEmpty()) {
            return
        }
        val combineApi = mCombineConfig.combineApiName()
        if (combineApi.isEmpty()) {
            failAll(Error.CONFIG_NOT_ENABLE, "no combine api")
            return
        }
        val requestList = JSONArray()
        requests.forEach { requestList.add(it.first.requestData) }
        val request = MtopRequest()
        request.apiName = combineApi
        request.version = "1.0"
        request.isNeedEcode = requests.any { it.first.needEcode }
        request.isNeedSession = requests.any { it.first.needSession }
        request.data = JSONObject().fluentPut("requests", requestList).fluentPut("batch", isBatchTask()).toJSONString()
        CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            .setConnectionTimeoutMilliSecond(timeout.toInt())
            .registerListener(object : IRemoteBaseListener {
                override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) {
                    dispatch(response)
                }

                override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
                    failAll(Error.ACTION_COMBINE_REQUEST_ERROR, response?.retCode)
                }

                override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
                    failAll(Error.ACTION_COMBINE_REQUEST_ERROR, response?.retCode)
                }
            })
            .startRequest()
    }

    private fun dispatch(response: MtopResponse?) {
        val results = try {
            JSON.parseObject(response?.dataJsonObject?.toString())?.getJSONArray("result")
        } catch (t: Throwable) {
            MilavanLog.e(mTaskTag, "combine result parse error: $t")
            null
        }
        var successCount = 0
        for ((bridge, callback) in requests) {
            val item = results?.firstOrNull { BaseBridge.matchesKey(it as? JSONObject, bridge.apiName) } as? JSONObject
            if (item != null && callback != null
                && SingleMtopRequestTask(bridge, callback, mTaskTag).handleDataRsp(item.toJSONString())) {
                successCount++
                if (mCombineConfig.isCacheEnable(bridge.apiName)) {
                    ISRCache.getCache().syncSave(CacheKeyBuilder.build(bridge.apiName!!, bridge.paramMap.toMap()), item.toJSONString())
                }
            } else {
                callback?.onFailure(bridge.apiName, Error.ACTION_COMBINE_NO_RESULT.errorCode, Error.ACTION_COMBINE_NO_RESULT.errorMsg)
            }
        }
        CombineMonitor.reportCombineResult(requests.size, successCount, mTaskTag)
    }

    private fun failAll(error: Error, extErrInfo: String?) {
        for ((bridge, callback) in requests) {
            callback?.onFailure(bridge.apiName, error.errorCode, error.errorMsg + " " + (extErrInfo ?: ""))
        }
        CombineMonitor.reportError(error.errorCode, extErrInfo, mTaskTag)
    }
}
