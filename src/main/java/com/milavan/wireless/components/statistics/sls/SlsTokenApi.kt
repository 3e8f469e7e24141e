/*
 * Requests an SLS upload token over MTOP, converts the response payload into SlsTokenData and
 * passes it to the listener. An empty payload, a conversion failure or a request error schedules
 * the same request again on a background coroutine after a growing delay. The delay index is
 * shared across retries and returns to zero only after a successful conversion. Retries are not
 * capped.
 */
package com.milavan.wireless.components.statistics.sls

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.statistics.sls.mtop.SlsLogTokenRequest
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenData
import com.milavan.wireless.components.statistics.sls.mtop.SlsTokenResponse
import com.ta.audid.device.AppUtdid
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.MtopBusiness
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

private const val TAG = "SlsTokenApi"

/**
 * 获取SLS上传token，失败时延迟后重试
 */
class SlsTokenApi {

    interface OnResultListener {
        fun onResult(data: SlsTokenData?)
    }

    //倒退减缓
    private val delayTimes = arrayListOf(0, 2, 4, 8, 16, 32, 64)
    /**
     * Position in delayTimes. nextDelay advances it before reading, so the first retry waits 2 s,
     * then 4, 8, 16 and 32 s, and every later retry waits 64 s.
     */
    private var delayTimeIndex = 0

    fun requestToken(listener: OnResultListener) {
        val request = SlsLogTokenRequest()
        val business = MtopBusiness.build(request, AppUtdid.getInstance().utdid)
            .registerListener(object : IRemoteListener {
                override fun onSuccess(
                    resultCode: Int,
                    mtopResponse: MtopResponse?,
                    p2: BaseOutDo?,
                    p3: Any?
                ) {
                    MilavanLog.d(TAG, "sls token :$resultCode,p2:$p2,$p3");

                    if (p2 == null) {
                        retryAfterDelay(listener)
                    } else
                        try {
                            // Serializes p2.data back to JSON and parses it again to turn the
                            // generic payload into SlsTokenData.
                            val data =
                                JSON.parseObject(JSON.toJSONString(p2.data), SlsTokenData::class.java)
                            // Resetting here makes the next run of failures start again at a 2 s
                            // delay.
                            delayTimeIndex = 0
                            listener.onResult(data)
                        } catch (e: Exception) {
                            MilavanLog.e(TAG, "cast failed")
                            // Sends a conversion failure through this listener's own onError, so
                            // it is logged and retried like a request error.
                            onError(-1, null, null)
                        }
                }

                override fun onError(resultCode: Int, mtopResponse: MtopResponse?, p2: Any?) {
                    MilavanLog.e(
                        TAG,
                        "get sls token error :" + mtopResponse?.retCode + ",msg:" + mtopResponse?.retMsg
                    );
                    retryAfterDelay(listener)
                }
            })
        business.useWua()
        business.startRequest(SlsTokenResponse::class.java)
    }

    /**
     * 按退避时间延迟后重新请求
     */
    private fun retryAfterDelay(listener: OnResultListener) {
        GlobalScope.launch(Dispatchers.IO) {
            // Converts the seconds from nextDelay to milliseconds, so 8 becomes 8000.
            delay(nextDelay() * 1000L)
            requestToken(listener)
        }
    }

    private fun nextDelay(): Int {
        delayTimeIndex++
        if (delayTimeIndex > delayTimes.size - 1)
            delayTimeIndex = delayTimes.size - 1
        return delayTimes[delayTimeIndex]
    }
}
