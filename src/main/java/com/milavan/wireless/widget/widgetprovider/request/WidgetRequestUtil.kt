/*
 * Fetches widget data for a logged-in user: a token from an MTOP call, then package info through
 * an OkHttp JSON POST, plus a separate task credit count. Results reach widgets as broadcasts
 * through WidgetBroadcastUtil, and failed package fetches fall back to cached package info. The
 * token and the package cache are kept in SharedPreUtils under keys from the companion file.
 * refreshToken and getPkgInfo call each other: a missing or rejected token starts a refresh, and a
 * newly saved token starts a new fetch. Two flags skip a new token or task-credit request while
 * one is still pending.
 */
package com.milavan.wireless.widget.widgetprovider.request

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.components.init.Stage
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.widget.util.CacheUtil
import com.milavan.wireless.widget.util.WidgetBroadcastUtil
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.milavan.wireless.widget.widgetprovider.request.response.PkgInfoData
import com.milavan.wireless.widget.widgetprovider.request.response.TaskCreditResponse
import com.milavan.wireless.widget.widgetprovider.request.response.TokenResponse
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.RemoteBusiness
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class WidgetRequestUtil {

    companion object {
        /**
         * Set before the task-credit request starts and cleared in both callbacks; while it is
         * true, requestTaskCredit returns at once.
         */
        private val taskCreditRequesting = AtomicBoolean(false)
        /**
         * Claimed by refreshToken and cleared in both of its callbacks.
         */
        private val tokenRefreshing = AtomicBoolean(false)

        /**
         * Not logged in sends a logout broadcast. A non-empty token is saved and followed by
         * getPkgInfo, an error sends a logout broadcast, and an empty result only clears the flag.
         */
        fun refreshToken() {

            if (!RuntimeUtils.isLogin()) {
                WidgetBroadcastUtil.sendLoginOutBroadcast(MilavanApplication.getInstance().applicationContext)
                return
            }

            // compareAndSet claims the flag in one step, so a second caller returns without
            // sending a request.
            if (!tokenRefreshing.compareAndSet(false, true)) {
                return
            }
            val business = RemoteBusiness.build(GuoguoUserWidgetTokenRequest()).registerListener(object : IRemoteListener {
                override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                    // Cleared before getPkgInfo runs, so an INVALID_TOKEN reply from that fetch
                    // can start another refresh.
                    tokenRefreshing.set(false)
                    if (p2 is TokenResponse) {
                        val data = p2.data
                        if (!TextUtils.isEmpty(data.result)) {
                            SharedPreUtils.getInstance().saveStorage(TOKEN_KEY, data.result)
                            getPkgInfo()
                        }
                    }
                }

                override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                    tokenRefreshing.set(false)
                    MilavanLog.e(TAG, "ERROR CODE:$p0" + ",res:" + p1 + ",other:" + p2)
                    // A failed refresh is reported to widgets the same way as being logged out.
                    WidgetBroadcastUtil.sendLoginOutBroadcast(MilavanApplication.getInstance().applicationContext)
                }
            })
            business.useWua()
            business.startRequest(TokenResponse::class.java)

        }

        /**
         * Broadcasts the task count only when it is positive; an empty result or an error sends
         * nothing.
         */
        fun requestTaskCredit() {

            if (!RuntimeUtils.isLogin()) {
                WidgetBroadcastUtil.sendLoginOutBroadcast(MilavanApplication.getInstance().applicationContext)
                return
            }

            val request = GuoguoUserWidgetGetTaskCreditRequest()
            if (taskCreditRequesting.get()) {
                return
            }
            taskCreditRequesting.set(true)
            val business = RemoteBusiness.build(request).registerListener(object : IRemoteListener {
                override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                    taskCreditRequesting.set(false)
                    if (p2 is TaskCreditResponse) {
                        val data = p2.data
                        MilavanLog.d(TAG, JSON.toJSONString(data))
                        if (!TextUtils.isEmpty(data.result)) {
                            val taskCount = data.result.toInt()
                            MilavanLog.d(TAG, "count :$taskCount")
                            // For example, a result of "3" broadcasts 3, while "0" sends no
                            // broadcast.
                            if (taskCount > 0) {
                                WidgetBroadcastUtil.sendTaskUpdateBroadcast(
                                    MilavanApplication.getInstance().applicationContext,
                                    taskCount
                                )
                            }
                        }

                    }
                }

                override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                    MilavanLog.e(TAG, "ERROR CODE:$p0" + ",res:" + p1 + ",other:" + p2)
                    taskCreditRequesting.set(false)
                }
            })
            business.useWua()
            business.startRequest(TaskCreditResponse::class.java)
        }

        /**
         * With no stored token this hands off to refreshToken, whose success calls back here.
         * Otherwise it posts the token and the current time as JSON and answers through a
         * broadcast.
         */
        fun getPkgInfo() {
            val token = SharedPreUtils.getInstance().getStringStorage(TOKEN_KEY)
            if (StringUtil.isEmpty(token)) {
                refreshToken()
                return
            }
            val client = OkHttpClient()
            val pkgRequest = WidgetPkgRequest()
            val param = WidgetPkgRequest.WidgetPkgRequestParam()
            param.token = token
            param.timestamp = System.currentTimeMillis()
            // argsTypes and argsObjs are paired by position: one type name for the one param
            // object.
            pkgRequest.argsTypes = arrayListOf("com.milavan.guoguo.guoguouser.widget.domain.WidgetRequest")
            pkgRequest.argsObjs = arrayListOf(param)

            val pkgRequest1 = Request.Builder()
            // The PRE stage uses the pre host over plain http; every other stage uses the
            // production host over https.
            val baseUrl = if (MilavanApplication.getInstance().stage == Stage.PRE)
                "http://pre-api.widget.example/com.milavan.guoguo.guoguouser.widget.WidgetLogisticsService/1.0.0/queryLogisticsDetails"
            else
                "https://api.widget.example/com.milavan.guoguo.guoguouser.widget.WidgetLogisticsService/1.0.0/queryLogisticsDetails"
            val request = pkgRequest1.url(baseUrl)
                .post(JsonRequestBody.create(JSON.toJSONString(pkgRequest)))
                .addHeader("Http-Rpc-Type", "JsonContent")
                .header("Content-Type", "application/json")
                .build()
            // enqueue runs these callbacks on an OkHttp thread, so the parsing, storage writes and
            // broadcasts below all happen off the caller's thread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    MilavanLog.d(TAG, "request data error ")
                    loadCachedPkgInfo()
                }

                override fun onResponse(call: Call?, response: Response?) {
                    val resBody = response?.body()?.string()
                    MilavanLog.d(TAG, "receive response")
                    // A null body leaves the widgets without any broadcast, unlike onFailure,
                    // which sends the cached data.
                    if (null != resBody) {
                        try {
                            MilavanLog.d(TAG, "res body:$resBody")
                            MilavanLog.d(TAG, response!!.code().toString())
                            val res = JSON.parseObject(resBody, PkgInfoData::class.java)
                            if (res.success) {
                                val pkgInfoBean = res.data
                                // The package cache is emptied and a new token is requested; a
                                // successful refresh calls getPkgInfo again.
                                if (pkgInfoBean.status == "INVALID_TOKEN") {
                                    SharedPreUtils.getInstance().saveStorage(PKG_CACHE_KEY, "")
                                    refreshToken()
                                    return
                                }
                                // A query error keeps the stored cache and sends it out in place
                                // of fresh data.
                                if (pkgInfoBean.status == "QUERY_ERROR") {
                                    loadCachedPkgInfo()
                                    return
                                }
                                // SHOW_WIDGET_NEW becomes true whenever the received md5 differs
                                // from the stored WIDGET_MD5_LOCAL value.
                                SharedPreUtils.getInstance().saveStorage(
                                    "SHOW_WIDGET_NEW",
                                    checkMd5Changed(pkgInfoBean.md5)
                                )
                                // The bean is stored as JSON before it is broadcast.
                                SharedPreUtils.getInstance()
                                    .saveStorage(PKG_CACHE_KEY, JSON.toJSONString(pkgInfoBean))
                                broadcastPkgInfo(pkgInfoBean)
                            } else {
                                loadCachedPkgInfo()
                            }
                            MilavanLog.d(TAG, "parse result:" + JSON.toJSONString(res, true))
                        } catch (e: Exception) {
                            // A parse failure is logged and widgets get the cached data.
                            MilavanLog.e(TAG, "response error:${e.message}")
                            loadCachedPkgInfo()
                        }

                    }
                }
            })
        }

        /**
         * Broadcasts whatever CacheUtil returns; it is the fallback for failed requests,
         * non-success replies and parse errors.
         */
        private fun loadCachedPkgInfo() {
            val data = CacheUtil.getCachedPkgInfo()
            broadcastPkgInfo(data)
        }

        private fun broadcastPkgInfo(data: WidgetResultBean) {
            WidgetBroadcastUtil.sendWidgetDataUpdate(MilavanApplication.getInstance().applicationContext, data)
        }

        /**
         * A plain string comparison: any stored value other than the received md5 gives true.
         */
        private fun checkMd5Changed(md5: String): Boolean {
            return SharedPreUtils.getInstance().getStringStorage("WIDGET_MD5_LOCAL") != md5
        }

    }

}
