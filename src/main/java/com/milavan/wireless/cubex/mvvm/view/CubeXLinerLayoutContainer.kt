/*
 * A vertical LinearLayout that loads, renders and caches the render data of one scene through a
 * CubeXEngine it wires to itself at construction. Data arrives either from request(), which relays
 * every CubeXRequestHelper callback to the optional ICubeXListener and renders the render-data
 * one, or from bindDx(), which falls back to cached render data and stores fresh results. When no
 * data can be shown, the container is replaced by an inflated retry view whose text and click
 * target come from per-scene config. A force-refresh listener registered for Activity contexts
 * re-runs request(), and onDestroy() must be called to unregister it.
 */
package com.milavan.wireless.cubex.mvvm.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Stage
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.helper.CubeXRequestHelper
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean
import com.milavan.wireless.cubex.utils.CubeXCacheHelper
import com.milavan.wireless.cubex.utils.CubeXDataManager2
import com.milavan.wireless.cubex.utils.DxDataBinder
import com.milavan.wireless.homepage.RetryEvent
import com.milavan.wireless.utils.AppUtils
import de.greenrobot.event.EventBus
import java.util.concurrent.ConcurrentHashMap

open class CubeXLinerLayoutContainer(context: Context, sceneName: String) : LinearLayout(context, null), ConfigRefreshListener {

    private val TAG = CubeXLinerLayoutContainer::class.java.simpleName

    private var mContext: Context? = null
    /**
     * Only this initial engine gets initLinearLayout in init(); an engine passed to setCubeXEngine
     * is used as given.
     */
    private var cubeXEngine = CubeXEngine()
    private var cubeXListener: ICubeXListener? = null
    var mSceneName: String
    private var errorView: View? = null
    private var errorContainer: LinearLayout? = null

    /**
     * mSceneName must be assigned before init() runs, because init() registers the refresh
     * listener under that scene name.
     */
    init {
        mContext = context
        mSceneName = sceneName

        init()
    }

    private fun init() {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        cubeXEngine.initLinearLayout(context, null, this)

        (mContext as? Activity)?.let {
            val resource = ServiceLocator.instance.resource2
            resource.addForceRefreshListener(mSceneName, it, this)
        }
    }

    fun request(useDefaultCache: Boolean = false) {
        val cubeXRequestHelper = CubeXRequestHelper()
        // Protocol and server data are only relayed; render data is relayed to the listener first
        // and then drawn into this container.
        cubeXRequestHelper.setDataCallBack(object : CubeXRequestHelper.DataCallBack {
            override fun protocolCallBack(protocolBean: CubeXProtocolBean?) {
                cubeXListener?.protocolCallBack(protocolBean)
            }

            override fun serverDataCallBack(serverData: JSONObject?, isCache: Boolean) {
                cubeXListener?.serverDataCallBack(serverData, isCache)
            }

            override fun renderDataCallBack(renderDataList: JSONArray?, isCache: Boolean) {
                cubeXListener?.renderDataCallBack(renderDataList, isCache)
                renderData(renderDataList, isCache)
            }
        })
        // The helper gets the Activity when there is one and null otherwise; the cache flag alone
        // picks the default-cache variant.
        val activity = mContext as? Activity
        if (activity != null) {
            if (useDefaultCache) {
                cubeXRequestHelper.requestDataWithDefaultCache(mSceneName, null, null, activity)
            } else {
                cubeXRequestHelper.requestData(mSceneName, null, activity)
            }
        } else if (useDefaultCache) {
            cubeXRequestHelper.requestDataWithDefaultCache(mSceneName, null, null, null)
        } else {
            cubeXRequestHelper.requestData(mSceneName, null, null)
        }
    }

    /**
     * Empty input tries the scene's cached render data first; with no cache and useDefaultCache
     * the retry view is shown. With no cache and no useDefaultCache, the empty input still goes on
     * to binding. Non-empty cached proto data with both cache flags set also shows the retry view.
     */
    fun bindDx(renderData: JSONArray?, isCache: Boolean, useDefaultCache: Boolean = false, useProtoCache: Boolean = false) {
        if (renderData == null || renderData.isEmpty()) {
            // no data given: fall back to the cached render data of this scene
            val cacheRenderData = CubeXCacheHelper.getRenderCachedData(mSceneName, "render_")
            if (cacheRenderData != null && !cacheRenderData.isEmpty()) {
                cubeXListener?.renderDataCallBack(cacheRenderData, isCache)
                renderData(cacheRenderData, isCache)
                return
            } else if (useDefaultCache) {
                showErrorView(true)
                return
            }
        } else if (useProtoCache && isCache && useDefaultCache) {
            showErrorView(true)
            return
        }
        // Bound data is written back to the "render_"-prefixed scene key only when it is fresh
        // (not isCache) and not from proto cache, so cached results never re-store themselves.
        val finalRenderData = DxDataBinder.bindDxData(mSceneName, renderData)
        cubeXListener?.renderDataCallBack(finalRenderData, isCache)
        renderData(finalRenderData, isCache)
        if (!isCache && !useProtoCache) {
            CubeXCacheHelper.putCacheAsync("render_" + mSceneName, finalRenderData.toString())
        }
    }

    fun renderData(renderData: JSONArray?, isCache: Boolean) {
        // Page name and exposure support are looked up per scene on every render, so later config
        // changes take effect on the next render.
        cubeXEngine.setPageName(CubeXDataManager2.getUtPageName(mSceneName))
        cubeXEngine.setSupportUTExpo(CubeXDataManager2.getSupportUTExpo(mSceneName))
        cubeXEngine.renderIntoLayout(this, renderData, isCache)
    }

    private fun showErrorView(isShow: Boolean) {
        // The first call clears every child view. Because inflate attaches to this container,
        // errorView is the container itself, and the retry views are found inside it.
        if (errorView == null) {
            removeAllViews()
            errorView = LayoutInflater.from(context).inflate(R.layout.cubex_error_view, this, true)
            errorContainer = errorView?.findViewById(R.id.ll_error_container)
        }

        val visible = if (isShow) View.VISIBLE else View.GONE
        // Nothing is done if the container already has the wanted visibility and is attached, so
        // repeated calls neither rebind the click nor record "retry_show" again.
        if (errorContainer?.visibility == visible) {
            errorContainer?.apply {
                if (parent != null) {
                    return
                }
            }
        }

        if (isShow) {
            errorContainer?.visibility = View.VISIBLE
            val retryView = errorContainer?.findViewById<TextView>(R.id.bt_retry)
            // A null error info leaves the button's text and click listener untouched, though
            // "retry_show" is still recorded.
            getErrorInfo()?.let { errorInfo ->
                errorInfo.first?.let {
                    retryView?.text = it
                } ?: run {
                    retryView?.text = "重试"
                }
                // After the router or event, a plain request() reloads without the default cache.
                retryView?.setOnClickListener {
                    // a configured router wins, otherwise a retry event is posted
                    if (!TextUtils.isEmpty(errorInfo.second)) {
                        Router.from(context).toUri(errorInfo.second)
                    } else {
                        EventBus.getDefault().post(RetryEvent())
                    }
                    MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_click", getArgs(), mSceneName, "", "")
                    request()
                }
            }
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_show", getArgs(), this.mSceneName, "", "")
        } else {
            errorContainer?.visibility = View.GONE
        }
    }

    /**
     * Monitor arguments: "isDevelop" is "true" in debug builds or on any stage other than ONLINE,
     * and "errorMsg" is always "emptyData".
     */
    private fun getArgs(): ConcurrentHashMap<String, Any> {
        val args = ConcurrentHashMap<String, Any>()
        args["module"] = if (TextUtils.isEmpty(mSceneName)) "" else mSceneName
        val config: Boolean = AppUtils.isDebugMode || MilavanApplication.getInstance().getStage() != Stage.ONLINE
        args["isDevelop"] = config.toString()
        args["errorMsg"] = "emptyData"
        return args
    }

    /**
     * Parses the retry config into (text, router); either part is null when its key is absent, and
     * parse errors are reported and yield null.
     */
    private fun getErrorInfo(): Pair<String, String>? {
        try {
            getErrorRetryConfig()?.let {
                val configMap = JSONObject.parseObject(it)
                if (configMap == null || configMap.isEmpty()) {
                    return null
                }
                val text = configMap.getString("text")
                val router = configMap.getString("router")
                return Pair(text, router)
            }
        } catch (e: java.lang.Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/mvvm/view/CubeXLinerLayoutContainer", "", "getErrorInfo", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "CubeXLinerLayoutContainer getErrorInfo error", e, null)
        }
        return null
    }

    private fun getErrorRetryConfig(): String? {
        // The key is the scene name plus "_error_config" in the "dxjs" group; for scene "home"
        // that is "home_error_config". The "{}" default parses to an empty object and so selects
        // the default config.
        val result = ServiceLocator.instance.config3.getString("dxjs", mSceneName + "_error_config", "{}")
        result?.let {
            val configMap = JSONObject.parseObject(it)
            if (configMap == null || configMap.isEmpty()) return getDefaultErrorConfig()
            return configMap.toJSONString()
        } ?: return getDefaultErrorConfig()
    }

    private fun getDefaultErrorConfig(): String {
        if (TextUtils.equals(mSceneName, "pegasus_3071324")) {
            // this scene uses the same default
        }
        // The empty router makes a retry click post a RetryEvent instead of routing.
        return "{\"text\":\"重试\",\"router\":\"\"}"
    }

    fun onDestroy() {
        (mContext as? Activity)?.let {
            val resource = ServiceLocator.instance.resource2
            resource.removeForceRefreshListener(mSceneName, it, this)
        }
    }

    /**
     * Any forced refresh of this scene reloads from the network path, whatever the item holds.
     */
    override fun onForceRefresh(item: CNResourceConfigItem) {
        request()
    }

    fun getCubeXEngine(): CubeXEngine {
        return cubeXEngine
    }

    fun setCubeXEngine(cubeXEngine: CubeXEngine) {
        this.cubeXEngine = cubeXEngine
    }

    fun getCubeXListener(): ICubeXListener? {
        return cubeXListener
    }

    fun setCubeXListener(cubeXListener: ICubeXListener?) {
        this.cubeXListener = cubeXListener
    }

    /**
     * renderDataCallBack fires before this container renders the same data, both from request()
     * and from bindDx().
     */
    interface ICubeXListener {
        fun protocolCallBack(protocolBean: CubeXProtocolBean?)

        fun serverDataCallBack(dxServerData: JSONObject?, isCache: Boolean)

        fun renderDataCallBack(dxRenderDataList: JSONArray?, isCache: Boolean)
    }
}
