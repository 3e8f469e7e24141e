/*
 * Fetches widget data and pushes it, or a cached fallback, to WidgetUpdater.
 * refreshWidgetThrottled gates requestPkgInfo, which needs a stored token. If none is stored,
 * requestToken fetches one over MTOP, saves it, and calls refreshWidgetThrottled again. The
 * package query goes over OkHttp, and its status decides among three outcomes: re-fetch the token,
 * show the cache, or save and show fresh data. All state sits in the companion object and is
 * shared process-wide: the throttle timestamp, two in-flight flags and storage keys.
 */
package com.milavan.wireless.widget.widgetprovider.request

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.bifrost.hybrid.PackageAuthBuyOperationManager
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils
import com.milavan.wireless.components.init.Stage
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.SimpleSP
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.widget.util.WidgetCache
import com.milavan.wireless.widget.util.WidgetConfig
import com.milavan.wireless.widget.util.WidgetUpdater
import com.milavan.wireless.widget.widgetprovider.request.response.NewWidgetData
import com.milavan.wireless.widget.widgetprovider.request.response.TaskCreditResponse
import com.milavan.wireless.widget.widgetprovider.request.response.TokenResponse
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.MtopBusiness
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.ChannelProvider

class WidgetDataLoader {

    companion object {

        /**
         * Millisecond time of the last accepted refresh. Zero lets the next refreshWidgetThrottled
         * call through whatever the clock says.
         */
        private var lastRequestTime: Long = 0
        /**
         * Set while a token request is in flight and cleared in both callbacks, so overlapping
         * calls collapse into one request.
         */
        private val tokenRequesting = AtomicBoolean(false)
        /**
         * In-flight guard for the task credit request, cleared in both of its callbacks.
         */
        private val creditRequesting = AtomicBoolean(false)

        /**
         * Logged-out users get the logged-out widget state and no request. Otherwise one token
         * request runs at a time.
         */
        fun requestToken() {
            if (!RuntimeUtils.isLogin()) {
                WidgetUpdater.showLoggedOutState(MilavanApplication.getInstance().applicationContext)
                return
            }
            // A second caller returns at once while a request is pending. It gets no callback of
            // its own.
            if (!tokenRequesting.compareAndSet(false, true)) return
            val request = GuoguoUserWidgetTokenRequest()
            val business: MtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
                    .registerListener(object : IRemoteListener {
                        override fun onSuccess(code: Int, response: MtopResponse?, result: BaseOutDo?, other: Any?) {
                            // The flag is cleared before refreshing. If requestPkgInfo still finds
                            // no token, it can start a new token request.
                            tokenRequesting.set(false)
                            if(result is TokenResponse){
                                val data = result.data
                                // Only a non-empty token is saved and triggers a refresh. An empty
                                // one ends the flow quietly.
                                if (!TextUtils.isEmpty(data.result)) {
                                    SimpleSP.getInstance().saveStorage(TOKEN_STORAGE_KEY, data.result)
                                    MilavanLog.i("MilavanBaseLogisticsWidget", "widget refreshToken success")
                                    // 请求成功后刷新一下
                                    refreshWidgetThrottled()
                                }
                            }
                        }

                        override fun onError(code: Int, response: MtopResponse?, other: Any?) {
                            tokenRequesting.set(false)
                            MilavanLog.e("MilavanBaseLogisticsWidget", "refreshToken ERROR CODE:$code,res:$response,other:$other")
                            // Any token failure switches the widget to the logged-out state.
                            WidgetUpdater.showLoggedOutState(MilavanApplication.getInstance().applicationContext)
                        }
                    })
            business.useWua()
            // The class passed here is the type expected in onSuccess. A result of any other type
            // is ignored.
            business.startRequest(TokenResponse::class.java)
        }

        /**
         * Fetches a task credit count and shows it on the widget only when it is positive.
         */
        fun requestTaskCredit() {
            if (!RuntimeUtils.isLogin()) {
                WidgetUpdater.showLoggedOutState(MilavanApplication.getInstance().applicationContext)
                return
            }
            val request = GuoguoUserWidgetGetTaskCreditRequest()

            // While a credit request is pending, later calls return without effect.
            if (creditRequesting.get()) return
            creditRequesting.set(true)
            val business: MtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
                    .registerListener(object : IRemoteListener {
                        override fun onSuccess(code: Int, response: MtopResponse?, result: BaseOutDo?, other: Any?) {
                            creditRequesting.set(false)
                            if(result is TaskCreditResponse){
                                val data = result.data
                                MilavanLog.i("MilavanBaseLogisticsWidget", JSON.toJSONString(data))
                                if (!TextUtils.isEmpty(data.result)) {
                                    // The count arrives as a string. For example, "3" updates the
                                    // widget with 3, while "0" leaves the widget unchanged.
                                    val count = data.result.toInt()
                                    MilavanLog.i("MilavanBaseLogisticsWidget", "count :$count")
                                    if (count > 0) {
                                        WidgetUpdater.updateTaskCredit(MilavanApplication.getInstance().applicationContext, count)
                                    }
                                }
                            }
                        }

                        override fun onError(code: Int, response: MtopResponse?, other: Any?) {
                            MilavanLog.e("MilavanBaseLogisticsWidget", "ERROR CODE:$code,res:$response,other:$other")
                            creditRequesting.set(false)
                        }
                    })
            business.useWua()
            business.startRequest(TaskCreditResponse::class.java)
        }

        /**
         * Stores the current time under "open_app_time_sp"; nothing in this class reads it back.
         */
        fun saveAppOpenTime() {
            val time = System.currentTimeMillis()
            ServiceLocator.getSharedStorage().saveLong("open_app_time_sp", time)
        }

        fun updateWidgetOnHotStart() {
            val timestamp = System.currentTimeMillis()
            // The timestamp is stored even when the refresh below is skipped.
            ServiceLocator.getSharedStorage().saveLong("guoguo_widget_large_update_time", System.currentTimeMillis())
            MilavanLog.i("MilavanBaseLogisticsWidget", "RedPoint-热启动updateAppTimeStamp" + timestamp)
            // The widget refreshes only when widget config allows it and the user is logged in.
            if (WidgetConfig.canUse() && RuntimeUtils.isLogin()) {
                // 更新一下 小部件
                WidgetUpdater.refreshWidgets(MilavanApplication.getInstance().applicationContext)
            }
        }

        /**
         * Same gate as the hot-start path, without recording a timestamp.
         */
        fun refreshWidgetIfLoggedIn() {
            if (WidgetConfig.canUse() && RuntimeUtils.isLogin()) {
                WidgetUpdater.refreshWidgets(MilavanApplication.getInstance().applicationContext)
            }
        }

        // 频率控制（节流阀）
        fun refreshWidgetThrottled() {
            val currentTime = System.currentTimeMillis()
            // 限制最小请求间隔（这里设置为1秒）
            if ((currentTime - (lastRequestTime)) >= 1000) {
                lastRequestTime = currentTime
                requestPkgInfo()
            } else {
                MilavanLog.e("MilavanBaseLogisticsWidget", "Request ignored: Too frequent")
            }
        }

        /**
         * Builds and posts the package query. Precondition: a token is stored; without one it
         * hands off to requestToken.
         */
        private fun requestPkgInfo() {
            val token = SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY)
            if (StringUtil.isEmpty(token)) {
                // The reset lets the refresh made after a token arrives pass the throttle, even if
                // it comes within a second of this call.
                lastRequestTime = 0
                WidgetDataLoader.requestToken()
                return
            }

            // A new client is made per call. Debug builds stretch all timeouts to five minutes.
            var client = OkHttpClient()
            if (AppUtils.isDebugMode) {
                client = client.newBuilder()
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build()
            }

            val request = WidgetPkgRequest()
            val parm = WidgetPkgRequest.WidgetPkgRequestParam()
            parm.apply {
                // Every request carries the stored token and the current time.
                this.token = token
                timestamp = System.currentTimeMillis()
                this.channel = getChannel()
                // Coordinates are sent only with location permission and are read from
                // SharedPreUtils.cnLocation, not from getLocation's return.
                if (HybridLocationUtils.locationPermissionEnable(MilavanApplication.getInstance())) {  // context此处为Application的Context
                    HybridLocationUtils.getLocation(null)

                    val location = SharedPreUtils.getInstance().cnLocation
                    if (location != null) {
                        val longitude = location.longitude
                        val latitude = location.latitude
                        // Null coordinates count as 0, so both must be positive. For example,
                        // 120.1 and 30.2 give lbs "120.1,30.2", but a negative longitude sends no
                        // lbs.
                        if ((longitude ?: 0.0) > 0 && (latitude ?: 0.0) > 0) {
                            lbs = "$longitude,${latitude}"
                        }
                    }
                }
                // installStatus is the installed-app map as JSON.
                installStatus = JSON.toJSONString(WidgetConfig.allInstalledAppMap)
                brand = Build.BRAND
                // Version is 2 when the server-controlled package flag is set, and 1 otherwise.
                version = if (PackageAuthBuyOperationManager.getInstance().isServerControlPackage) {
                    2
                } else {
                    1
                }
                ext = JSON.toJSONString(WidgetPkgExtRequestParam().apply { apiVersion = "V3" })
            }
            // The type name and parameter list describe a single remote-call argument.
            request.argsTypes = arrayListOf("com.milavan.guoguo.guoguouser.widget.domain.WidgetRequest")
            request.argsObjs = arrayListOf(parm)
            // The PRE stage posts only the argument list to the pre gateway. Other stages post the
            // whole request object to the production path.
            val isPre = (MilavanApplication.getInstance().stage == Stage.PRE)
            val url = if (isPre)
                "https://pre-gateway.example/queryWidget"
            else
                "https://gateway.example/com.milavan.guoguo.guoguouser.widget" +
                        ".WidgetLogisticsService/1.0.0/queryWidgetDetailsV2"
            val body = createJsonBody(JSON.toJSONString(if (isPre) request.argsObjs else request))
            // The call is asynchronous, and both callbacks run off the caller's thread.
            client.newCall(Request.Builder()
                    .url(url)
                    .post(body).addHeader("Http-Rpc-Type", "JsonContent")
                    .header("Content-Type", "application/json").build()).enqueue(object : Callback {
                        override fun onFailure(call: Call?, e: IOException?): Unit {
                            MilavanLog.i("MilavanBaseLogisticsWidget", "getPkgInfo request " +
                                    "data error " + e?.message)
                            // Network failures fall back to cached data.
                            loadCachedWidget()
                        }

                        override fun onResponse(call: Call?, response: Response?) {
                            val string = response?.body()?.string()
                            MilavanLog.i("MilavanBaseLogisticsWidget", "getPkgInfo receive response")
                            // A null body string does nothing, leaving the widget as it was. Any
                            // HTTP code with a body is parsed.
                            if (string != null) {
                                try {
                                    MilavanLog.i("MilavanBaseLogisticsWidget", response!!.code().toString())

                                    val result = JSON.parseObject(string,
                                            NewWidgetData::class.java)
                                    if (result.success) {
                                        val widgetData = result.data
                                        // The cache is cleared before re-fetching the token, so
                                        // data from the old token is not shown as the fallback.
                                        if (widgetData.status == "INVALID_TOKEN") {
                                            SimpleSP.getInstance().saveStorage(PKG_CACHE_KEY, "")
                                            WidgetDataLoader.requestToken()
                                            return
                                        } else if (widgetData.status == "QUERY_ERROR") {
                                            // A query error shows cached data, leaving the cache
                                            // untouched.
                                            loadCachedWidget()
                                            return
                                        } else {
                                            // Fresh data is saved before display, so later
                                            // failures fall back to it.
                                            SimpleSP.getInstance().saveStorage(PKG_CACHE_KEY, JSON.toJSONString(widgetData))
                                            showWidget(widgetData)
                                        }
                                    } else {
                                        // 展示本地缓存数据
                                        loadCachedWidget()
                                    }
                                    // This log runs only on the fresh-data and success=false
                                    // paths, because the status branches return first.
                                    MilavanLog.i("MilavanBaseLogisticsWidget", "getPkgInfo " +
                                            "parse result:" + JSON.toJSONString(result, true))
                                } catch (e: Exception) {
                                    // Parse errors, and any exception thrown while handling the
                                    // response, fall back to the cache.
                                    MilavanLog.e("MilavanBaseLogisticsWidget", "getPkgInfo " +
                                            "response error:" + e.message)
                                    loadCachedWidget()
                                }
                            }
                        }
                    })
        }

        private fun loadCachedWidget() {
            // The cached value may be null and is passed on as is.
            showWidget(WidgetCache.getCachedData())
        }

        private fun showWidget(bean: WidgetResultBean?) {
            WidgetUpdater.updateWidget(MilavanApplication.getInstance().applicationContext, bean)
        }

        /**
         * Reports whether the given md5 differs from the value stored under "WIDGET_MD5_LOCAL".
         */
        private fun isMd5Changed(md5: String): Boolean {
            return SimpleSP.getInstance().getStringStorage("WIDGET_MD5_LOCAL") != md5
        }

        private fun getChannel(): String {
            // The channel is sent only when the logistics permission flag is set and the provider
            // is available; otherwise it is the empty string.
            return if (WidgetConfig.allowLogisticsPermission && ChannelProvider.isAvailable()) {
                ChannelProvider.getChannel()
            } else {
                ""
            }
        }
    }
}
