/*
 * Keeps one bearer token for the reduced gateway in memory and in local storage, and fetches a new
 * one through an MTOP request when it is missing or expired. getMtopRecudeToken reports through
 * the callback whether the token is ready, already being fetched or unavailable. At most one
 * request runs at a time, and requests are spaced by the interval from MtopReduceConfig.
 * attachAuthHeader then puts the current token into a request's Authorization header.
 */
package com.milavan.wireless.mtop.reduce.token

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.mtop.reduce.MtopReduceConfig
import com.milavan.wireless.mtop.reduce.token.request.MtopMilavanAppGatewayTokenGenerateCnRequest
import com.milavan.wireless.mtop.reduce.token.request.MtopMilavanAppGatewayTokenGenerateCnResponse
import com.milavan.wireless.mtop.reduce.token.request.MtopMilavanAppGatewayTokenGenerateCnResponseData
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

object MtopRecudeTokenManager {
    private const val TOKEN_KEY = "key_token"
    @Volatile
    private var token: String? = null
    @Volatile
    private var expirationTime = -1L
    @Volatile
    private var requesting = false
    /**
     * Set just before a request starts, whether or not that request later succeeds, so failed
     * requests are throttled too.
     */
    private var lastRequestTime: Long = 0

    init {
        // Restores the stored token and its expiry so a token fetched earlier can be reused
        // without sending a request.
        val jsonString =
                ServiceLocator.instance.storage3.getString(TOKEN_KEY, null)
        jsonString?.let {
            val data = JSONObject.parseObject(it, MtopMilavanAppGatewayTokenGenerateCnResponseData::class.java)
            token = data.token
            expirationTime = data.expirationTime
        }
    }

    fun isTokenValid(): Boolean {
        return token != null && isNotExpired()
    }

    // expirationTime is in seconds
    private fun isNotExpired(): Boolean {
        // Seconds are scaled to milliseconds before comparing: an expirationTime of 2000 stays
        // valid while the clock reads below 2,000,000 ms.
        return System.currentTimeMillis() < expirationTime * 1000
    }

    fun clearToken() {
        token = null
        expirationTime = -1L
        ServiceLocator.instance.storage3.saveString(TOKEN_KEY, null)
        // Starts a refetch with no callback; that refetch is still subject to the interval check
        // below.
        getMtopRecudeToken(null)
    }

    fun getMtopRecudeToken(tokenGetCallback: TokenGetCallback?) {
        if (isTokenValid()) {
            tokenGetCallback?.callback(TokenGetStatus.SUCCESS)
            return
        }

        if (requesting) {
            tokenGetCallback?.callback(TokenGetStatus.REQUESTING)
            return
        }

        val currentTime = System.currentTimeMillis()
        // With the 300000 ms default, a call made 120000 ms after the last request returns FAILED
        // without sending anything.
        if (currentTime - lastRequestTime < MtopReduceConfig.getTokenInterval()) {
            tokenGetCallback?.callback(TokenGetStatus.FAILED)
            return
        }

        lastRequestTime = currentTime
        requesting = true
        val requestMtopBusiness =
                CNMtopBusinessUtils.obtainCNMtopBusiness(MtopMilavanAppGatewayTokenGenerateCnRequest())
        requestMtopBusiness.registerListener(object : IRemoteListener {
            override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
                // Cleared first so a later call can start a new request even if this response
                // carries no token data.
                requesting = false
                if (baseOutDo is MtopMilavanAppGatewayTokenGenerateCnResponse) {
                    val tokenData = baseOutDo.data
                    if (tokenData != null) {
                        token = tokenData.token
                        expirationTime = tokenData.expirationTime
                        ServiceLocator.instance.storage3.saveString(TOKEN_KEY,
                                JSONObject.toJSONString(tokenData))
                        tokenGetCallback?.callback(TokenGetStatus.SUCCESS)
                        tokenRequestSuccess()
                        return
                    }
                }
                tokenGetCallback?.callback(TokenGetStatus.FAILED)
                tokenRequestError()
            }

            // Only the stored copy is cleared here; the in-memory token keeps whatever value it
            // had.
            override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
                tokenRequestError()
                requesting = false
                tokenGetCallback?.callback(TokenGetStatus.FAILED)
            }

            private fun tokenRequestSuccess() {
            }

            private fun tokenRequestError() {
                ServiceLocator.instance.storage3.saveString(TOKEN_KEY, null)
            }
        })
        requestMtopBusiness.startRequest(MtopMilavanAppGatewayTokenGenerateCnResponse::class.java)
    }

    fun attachAuthHeader(biz: MtopBusiness) {
        biz.headers(buildAuthHeaders())
    }

    private fun buildAuthHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = "Bearer $token"
        return headers
    }

    interface TokenGetCallback {
        fun callback(status: TokenGetStatus)
    }

    enum class TokenGetStatus {
        SUCCESS, FAILED, REQUESTING
    }
}
