/*
 * Checks, in debug builds, the response an API gives through one path against the reply to a
 * separate standalone request for the same API. recordMtopResponse stores the first kind as
 * rspType 1. sendCheckRequest rebuilds the request from a bridge and stores its reply as rspType
 * 0. addRecord keeps only the first record per API and type, and once both types exist
 * MtopRspComparator's result is saved, logged and asserted, then re-logged every ten seconds.
 */
package com.milavan.wireless.mtop.combine.test

import android.os.Handler
import android.os.Looper

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.network.CNMtopBusiness
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.CNAssert
import com.taobao.tao.remotebusiness.IRemoteBaseListener

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse

import unnamed.BaseBridge

object MtopRspCheckMgr {
    private const val TAG = "MtopRspCheckMgr"

    private val debugFlag: Boolean = false

    /**
     * Every entry point and helper returns at once unless both AppUtils.isDebug() and debugFlag
     * are true.
     */
    val isEnableCheck: Boolean
        get() = AppUtils.isDebug() && debugFlag

    /**
     * Holds at most one record per apiName and rspType pair and never removes any, so each API is
     * compared at most once.
     */
    private val records: MutableList<MtopRspRecord> = mutableListOf()

    /**
     * Insertion-ordered, so logs list APIs in the order their checks completed.
     */
    private val checkResults = LinkedHashMap<String, MtopRspCheckResult>()

    private var mHandler: Handler? = null

    /**
     * If this is still null at the first print, printResults creates a main-looper Handler for the
     * repeating log task.
     */
    var handler: Handler?
        get() {
            return mHandler
        }
        set(value) {
            mHandler = value
        }

    fun recordMtopResponse(apiName: String, rspContent: String) {
        if (!isEnableCheck) return
        addRecord(MtopRspRecord(apiName, rspContent, 1))
    }

    fun sendCheckRequest(mtopRequestBridge: BaseBridge?){
        if (!isEnableCheck){
            return
        }
        if (mtopRequestBridge == null){
            return
        }

        // Once the standalone reply for this API is stored, later calls send nothing.
        if (findSingleRecord(mtopRequestBridge.apiName) != null){
            return
        }

        val request = MtopRequest()
        request.setApiName(mtopRequestBridge.apiName)
        request.setVersion(mtopRequestBridge.version)
        request.setNeedEcode(mtopRequestBridge.needEcode)
        request.setNeedSession(mtopRequestBridge.needSession)

        // Replaces the version set earlier, falling back to "1.0" when the bridge gives null.
        request.setVersion(mtopRequestBridge.version ?: "1.0")

        // The code expects "params" to hold a "data" string and a "dataParams" object; dataParams
        // values are turned into strings, e.g. {"page":1} becomes {"page":"1"}.
        val params: JSONObject = mtopRequestBridge.requestData.getJSONObject("params")

        val paramData = params.getString("data")
        request.setData(paramData)

        val it = params.getJSONObject("dataParams").toMap()
        val dataParams = it.mapValues { it1 -> it1.value.toString() }
        request.dataParams = dataParams

        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
        mtopBusiness.useWua()
        mtopBusiness.reqMethod(MethodEnum.POST)

        // Registered before startRequest so the reply can reach it. Only a success with a non-null
        // data object is recorded, as rspType 0, which may complete the comparison.
        mtopBusiness.registerListener(object: IRemoteBaseListener {
            override fun onSuccess(
                requestType: Int,
                mtopResponse: MtopResponse?,
                baseOutDo: BaseOutDo?,
                requestContext: Any?
            ) {
                if (mtopResponse?.dataJsonObject == null){
                    MilavanLog.e(TAG, "onSuccess: mtopResponse is null")
                    return
                }
                val rspContent = mtopResponse.dataJsonObject.toString()
                mtopRequestBridge.apiName?.run {
                    recordSingleResponse(this, rspContent)
                }
            }

            override fun onError(
                requestType: Int,
                mtopResponse: MtopResponse?,
                requestContext: Any?
            ) {
                MilavanLog.e(TAG, "onError: $requestType, $mtopResponse")
            }

            override fun onSystemError(
                requestType: Int,
                mtopResponse: MtopResponse?,
                requestContext: Any?
            ) {
                MilavanLog.e(TAG, "onSystemError: $requestType, $mtopResponse")
            }
        })
        if (mtopBusiness is CNMtopBusiness){
            mtopBusiness.setCombineFlag(false)
        }
        mtopBusiness.startRequest()
    }

    private fun recordSingleResponse(apiName: String, rspContent: String) {
        if (!isEnableCheck) return
        addRecord(MtopRspRecord(apiName, rspContent, 0))
    }

    private fun addRecord(record: MtopRspRecord) {
        if (!isEnableCheck) return
        // Records match on apiName and rspType only, so the first content stored wins and later
        // ones are dropped.
        val existRecord = findRecord(record)
        if (existRecord == null) {
            records.add(record)
            checkApi(record.apiName)
        }
    }

    private fun findRecord(record: MtopRspRecord): MtopRspRecord? {
        for (item in records) {
            if (item.apiName == record.apiName && item.rspType == record.rspType) {
                return item
            }
        }
        return null
    }

    private fun findSingleRecord(apiName: String?): MtopRspRecord?{
        if (apiName == null){
            return null
        }
        // findRecord ignores rspContent, so the empty string here has no effect on the match.
        val record = MtopRspRecord(apiName, "", 0)
        return findRecord(record)
    }

    /**
     * Runs after each new record but compares only once both types are present. Any result other
     * than SUCCESS or SUCCESS_EMPTY fails CNAssert with "<apiName> check failed".
     */
    private fun checkApi(apiName: String) {
        if (!isEnableCheck) return
        val singleRecord = findRecord(MtopRspRecord(apiName, "", 0))
        val combineRecord = findRecord(MtopRspRecord(apiName, "", 1))
        if (singleRecord != null && combineRecord != null) {
            val checkResult = MtopRspComparator.compare(singleRecord, combineRecord)
            checkResults.put(apiName, checkResult)
            printResultsIfEnabled(checkResults)
            CNAssert( checkResult == MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS ||
                    checkResult == MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS_EMPTY, "${apiName} check failed")
        }
    }

    private fun printResultsIfEnabled(checkResultMap: Map<String, MtopRspCheckResult>) {
        if (!isEnableCheck) return
        printResults(checkResultMap)
    }

    /**
     * Logs successes at info level and everything else at error level. It then reposts itself
     * after 10000 ms with the same map, which is the live checkResults, so later rounds include
     * newer results.
     */
    private fun printResults(checkResultMap: Map<String, MtopRspCheckResult>) {
        if (!isEnableCheck) return
        if (checkResultMap.isEmpty()) {
            MilavanLog.w(TAG, "printCheckResult: checkResultMap is empty")
            return
        }
        MilavanLog.e(TAG, "printCheckResult-------------------")
        for (entry in checkResultMap) {
            if (entry.value == MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS || entry.value == MtopRspCheckResult.CHECK_RSP_RESULT_SUCCESS_EMPTY) {
                MilavanLog.i(TAG, "apiName:${entry.key}, checkResult:${entry.value}")
            } else {
                MilavanLog.e(TAG, "apiName:${entry.key}, checkResult:${entry.value}")
            }
        }

        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }

        mHandler!!.postDelayed(object : Runnable {
            override fun run() {
                printResults(checkResultMap)
            }
        }, 10000)
    }
}
