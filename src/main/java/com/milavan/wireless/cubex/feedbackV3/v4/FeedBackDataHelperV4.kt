/*
 * Fetches feedback content for a scene and shows it either as an embedded view or as a
 * bottom-sheet dialog. Data arrives in three ways: a direct mtop request, a CubeXRequestHelper
 * request whose DataCallBack methods land here, or data handed in through onSceneData. All three
 * paths feed dispatchServerData, which sets the display mode through
 * FeedBackHelperV3.handleServerData; onRenderData then shows the content in that mode. Shared
 * state lives in FeedBackHelperV3 maps keyed by scene id: displayFlagMap blocks duplicate
 * requests, and dismissedMap decides whether cached server data is reused. EventBus refresh and
 * release events, plus an activity lifecycle listener, update the content or tear everything down.
 */
package com.milavan.wireless.cubex.feedbackV3.v4

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.helper.CubeXRequestHelper
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean
import com.milavan.wireless.cubex.response.CubeXResponseDo
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import de.greenrobot.event.EventBus
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse
import unnamed.FeedBackHelperV3
import unnamed.FeedBackRefreshEvent
import unnamed.FeedBackReleaseEvent

/**
 * The constructor registers this instance with EventBus and adds the lifecycle listener only if
 * the instance is not already registered.
 */
class FeedBackDataHelperV4(context: Context) : CubeXRequestHelper.DataCallBack {

    private val TAG = FeedBackDataHelperV4::class.java.simpleName
    private val requestHelper: CubeXRequestHelper = CubeXRequestHelper()
    private var bottomSheetDialog: FeedBackV3BottomSheetDialogV4? = null
    private var embedStatusCallBack: EmbedFeedBackStatusCallBack? = null
    private var renderData: JSONArray? = null
    private var cubeXEngine: CubeXEngine? = null
    private var closeCallBack: CloseCallBack? = null
    private var lifecycleListener: ActivityLifecycleListener? = null
    /**
     * Starts as embed mode, so render data that arrives before handleServerData sets the mode is
     * shown embedded.
     */
    private var mode: String? = FeedBackHelperV3.embedMode
    /**
     * This is still null when init runs, so the lifecycle listener is built with a null view. On
     * destroy it falls back to whatever this property holds at that time.
     */
    var feedBackView: FeedBackViewV4? = null

    var mContext: Context? = null

    /**
     * Each entry point sets these first, and every FeedBackHelperV3 map read or write below is
     * keyed by mSceneId.
     */
    var mSceneId: String = ""
    var mSceneName: String = ""

    init {
        mContext = context
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            registerLifecycleListener(feedBackView)
        }
    }

    /**
     * Registers at most once per helper, and only when the context is an Activity. With any other
     * context, nothing tears down the EventBus registration on destroy.
     */
    private fun registerLifecycleListener(feedBackView: FeedBackViewV4?) {
        if (lifecycleListener != null) {
            return
        }

        val activity = mContext
        if (activity !is Activity) {
            return
        }

        lifecycleListener = ActivityLifecycleListener(feedBackView)
        activity.application.registerActivityLifecycleCallbacks(lifecycleListener)
    }

    /**
     * Reads sceneName, apiName, apiVersion and sourceFrom from paramMap and sends only the scene
     * id and sourceFrom as request data. Any exception while building or starting the request is
     * logged and swallowed, and remoteBaseListener is not called.
     */
    fun requestFeedBackData(paramMap: JSONObject, remoteBaseListener: IRemoteBaseListener?) {
        try {
            mSceneName = paramMap.getString("sceneName")
            mSceneId = FeedBackHelperV3.loadSceneId(mSceneName)
            FeedBackHelperV3.sceneId = mSceneId
            // Clears the display flag, so a later requestSceneData for this scene is not blocked.
            FeedBackHelperV3.displayFlagMap.put(mSceneId, false)
            val request = MtopRequest()
            request.apiName = paramMap.getString("apiName")
            request.setNeedEcode(true)
            request.setNeedSession(true)
            request.version = paramMap.getString("apiVersion")
            val data = JSONObject()
            data.put(FeedBackHelperV3.sceneIdKey, mSceneId)
            data.put("sourceFrom", paramMap.getString("sourceFrom"))
            request.data = data.toString()
            val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            business.useWua()
            val listener = object : IRemoteBaseListener {
                // The caller's listener is told first, before the result is dispatched.
                override fun onSuccess(requestType: Int, response: MtopResponse?, bar: BaseOutDo?, data: Any?) {
                    remoteBaseListener?.onSuccess(requestType, response, bar, data)
                    if (bar != null && bar.data != null) {
                        // The cast relies on startRequest being given CubeXResponseDo.
                        val cubexBar = bar as CubeXResponseDo
                        dispatchServerData(cubexBar.data, false)
                        // Marking the scene true here makes requestSceneData pass the cached
                        // server data on its next call.
                        FeedBackHelperV3.dismissedMap.put(mSceneId, true)
                    } else {
                        dispatchServerData(null, false)
                        FeedBackHelperV3.dismissedMap.put(mSceneId, false)
                    }
                }

                override fun onError(requestType: Int, response: MtopResponse?, data: Any?) {
                    FeedBackHelperV3.dismissedMap.put(mSceneId, false)
                    remoteBaseListener?.onError(requestType, response, data)
                }

                override fun onSystemError(requestType: Int, response: MtopResponse?, data: Any?) {
                    FeedBackHelperV3.dismissedMap.put(mSceneId, false)
                    remoteBaseListener?.onSystemError(requestType, response, data)
                }
            }
            business.registerListener(listener)
            business.startRequest(CubeXResponseDo::class.java)
        } catch (exception: Exception) {
            TryCatchExceptionHandler.process(exception, "com/cainiao/wireless/cubex/feedbackV3/v4/FeedBackDataHelperV4", "",
                    "requestFeedBackDataFromMTOP", 0)
            MilavanLog.e(TAG, exception.message)
        }
    }

    /**
     * Takes scene data supplied by the caller instead of fetching it. Null or empty data only
     * records dismissed as false, and the embed callback is not notified.
     */
    fun onSceneData(name: String, dataObj: JSONObject?) {
        mSceneName = name
        mSceneId = FeedBackHelperV3.loadSceneId(mSceneName)
        FeedBackHelperV3.displayFlagMap.put(mSceneId, false)
        if (dataObj == null || dataObj.isEmpty()) {
            FeedBackHelperV3.dismissedMap.put(mSceneId, false)
        } else {
            FeedBackHelperV3.sceneId = mSceneId
            dispatchServerData(dataObj, false)
            FeedBackHelperV3.dismissedMap.put(mSceneId, true)
        }
    }

    /**
     * Returns early while displayFlagMap is true for the scene. For example, calling this twice
     * for the same scene logs "already requested" the second time. The flag is set only after the
     * request is issued, and the release event, activity destroy, onSceneData and
     * requestFeedBackData reset it.
     */
    fun requestSceneData(name: String, sourceFrom: String?) {
        mSceneName = name
        mSceneId = FeedBackHelperV3.loadSceneId(mSceneName)
        lifecycleListener?.setSceneId(mSceneId)
        val requested = FeedBackHelperV3.displayFlagMap.get(mSceneId)
        if (requested == true) {
            MilavanLog.e(TAG, "already requested")
            return
        }
        var dismissed = FeedBackHelperV3.dismissedMap.get(mSceneId)
        var cacheString: String? = null
        // A cache string is sent only when the scene was marked dismissed; otherwise null goes to
        // the request helper.
        if (dismissed == true) {
            val serverDataCache = FeedBackHelperV3.getServerDataCache(mSceneId)
            cacheString = serverDataCache?.toString()
        }
        val paramMap = JSONObject()
        paramMap.put("sceneId", mSceneId)
        // The shared sourceFrom and sceneId are overwritten only when sourceFrom is non-empty.
        if (!sourceFrom.isNullOrEmpty()) {
            paramMap.put("sourceFrom", sourceFrom)
            FeedBackHelperV3.sourceFrom = sourceFrom
            FeedBackHelperV3.sceneId = mSceneId
        }
        requestHelper.setDataCallBack(this)
        // After the activity is destroyed mContext is null, so the request is made with a null
        // activity.
        val activity = mContext
        if (activity is Activity) {
            // The scene name passed here is the shared FeedBackHelperV3.mSceneName, not this
            // instance's mSceneName; the scene id travels in paramMap.
            requestHelper.requestData(
                    FeedBackHelperV3.mSceneName,
                    paramMap,
                    cacheString,
                    activity
            )
        } else {
            requestHelper.requestData(
                    FeedBackHelperV3.mSceneName,
                    paramMap,
                    cacheString,
                    null
            )
        }
        FeedBackHelperV3.displayFlagMap.put(mSceneId, true)
    }

    /**
     * Protocol callbacks are ignored.
     */
    override fun protocolCallBack(protocol: CubeXProtocolBean?) {
    }

    /**
     * Data marked as cached is ignored entirely. For fresh data, a non-null object resets the
     * scene's complaint URL to an empty string. When the object has a "data" entry, the mode is
     * taken from handleServerData; otherwise the embed callback is told to hide.
     */
    fun dispatchServerData(dataObj: JSONObject?, isDataCache: Boolean) {
        if (!isDataCache) {
            if (dataObj != null) {
                FeedBackHelperV3.complaintUrlMap.put(mSceneId, "")
            }
            if (dataObj != null && dataObj["data"] != null) {
                MilavanLog.e(TAG, "OnServerDataCallBack isCache=$isDataCache")
                mode = FeedBackHelperV3.handleServerData(mSceneId, dataObj)
            } else {
                val renderData = JSONArray()
                renderData.add(JSONObject())
                MilavanLog.e(TAG, "OnRenderDataCallback serverDataEmpty ")
                embedStatusCallBack?.showEmbed(false)
            }
        }
    }

    override fun serverDataCallBack(dataObj: JSONObject?, isDataCache: Boolean) {
        dispatchServerData(dataObj, isDataCache)
    }

    /**
     * Only fresh render data is shown; cached render data is just logged.
     */
    override fun renderDataCallBack(dataList: JSONArray?, isDataCache: Boolean) {
        MilavanLog.e(TAG, "OnRenderDataCallback isCache=$isDataCache")
        if (!isDataCache) {
            onRenderData(dataList)
        }
    }

    /**
     * Builds the render list for the scene and shows it in the current mode. If the mode matches
     * neither embed nor float, nothing is shown, but the exposure is still reported.
     */
    fun onRenderData(dataList: JSONArray?) {
        renderData = FeedBackHelperV3.buildRenderData(mSceneId, dataList)
        if (mode == FeedBackHelperV3.embedMode) {
            showEmbedMode(renderData)
        } else if (mode == FeedBackHelperV3.floatMode) {
            showFloatMode(renderData)
        }
        FeedBackHelperV3.report(mSceneId, FeedBackHelperV3.exposureAction)
    }

    fun showEmbedMode(dataList: JSONArray?) {
        // The view is shown only when the embed config string equals "true" and the list is
        // non-null and non-empty. Every other case tells the callback to hide.
        if (dataList != null && FeedBackHelperV3.embedEnabledConfig == "true") {
            if (dataList.isEmpty()) {
                embedStatusCallBack?.showEmbed(false)
                MilavanLog.e(TAG, "showEmbedMode false")
            } else {
                feedBackView?.visibility = View.VISIBLE
                feedBackView?.renderData(dataList)
                embedStatusCallBack?.showEmbed(true)
                MilavanLog.e(TAG, "showEmbedMode true")
            }
        } else {
            embedStatusCallBack?.showEmbed(false)
            MilavanLog.e(TAG, "showEmbedMode false")
        }
    }

    /**
     * Creates the dialog at most once per helper: while bottomSheetDialog is non-null, later calls
     * do nothing. The content is rendered only when the dialog reports it is shown. Any exception,
     * including a context that is not a FragmentActivity, is caught and logged.
     */
    fun showFloatMode(dataList: JSONArray?) {
        try {
            if (dataList != null && FeedBackHelperV3.floatEnabledConfig == "true") {
                if (bottomSheetDialog == null && !dataList.isEmpty()) {
                    bottomSheetDialog = FeedBackV3BottomSheetDialogV4()
                    bottomSheetDialog?.setSceneId(mSceneId)
                    bottomSheetDialog?.setListener(
                            object : FeedBackV3BottomSheetDialogV4.FeedbackDialogListener {
                                override fun onDialogShow(dialog: FeedBackV3BottomSheetDialogV4?) {
                                    // The engine is kept, so later refresh events can re-render
                                    // into the same dialog container.
                                    if (cubeXEngine == null) {
                                        cubeXEngine = CubeXEngine()
                                    }
                                    cubeXEngine?.initLinearLayout(mContext, null, bottomSheetDialog?.getContainer())
                                    cubeXEngine?.downloadAndRenderLayout(bottomSheetDialog?.getContainer(), dataList)
                                }
                            }
                    )
                    val fragmentManager = (mContext as FragmentActivity).supportFragmentManager
                    bottomSheetDialog?.showNow(fragmentManager, "FeedBackV3BottomSheetDialog")
                    MilavanLog.e(TAG, "showFloatMode true")
                }
            }
        } catch (exception: Exception) {
            TryCatchExceptionHandler.process(exception, "com/cainiao/wireless/cubex/feedbackV3/v4/FeedBackDataHelperV4", "",
                    "showFloatMode", 0)
            MilavanLog.e(TAG, "showFloatMode error:" + exception.message)
        }
    }

    /**
     * Reacts only to events whose id matches this helper's current scene id.
     */
    fun onEvent(event: FeedBackRefreshEvent) {
        if (event.id == mSceneId) {
            if (mode == FeedBackHelperV3.embedMode) {
                // An empty list, or an empty first item, closes the view and notifies
                // closeCallBack. The data is then passed to renderData either way. A first item
                // that is not a JSONObject throws.
                if (event.data.isEmpty() || (event.data[0] as JSONObject).isEmpty()) {
                    feedBackView?.close()
                    closeCallBack?.close()
                }
                feedBackView?.renderData(event.data)
            } else if (mode == FeedBackHelperV3.floatMode) {
                // In float mode, empty data only notifies closeCallBack; otherwise the dialog
                // container is re-rendered with the new data.
                if (event.data.isEmpty() || (event.data[0] as JSONObject).isEmpty()) {
                    closeCallBack?.close()
                    return
                }
                cubeXEngine?.downloadAndRenderLayout(bottomSheetDialog?.getContainer(),
                        event.data)
            }
        }
    }

    fun setEmbedStatusCallBack(embedStatusCallBack: EmbedFeedBackStatusCallBack?) {
        this.embedStatusCallBack = embedStatusCallBack
    }

    fun setCloseCallBack(closeCallBack: CloseCallBack) {
        this.closeCallBack = closeCallBack
    }

    interface EmbedFeedBackStatusCallBack {
        fun showEmbed(show: Boolean)
    }

    interface CloseCallBack {
        fun close()
    }

    /**
     * Cancels the scene's pending task and clears its display flag, so a new requestSceneData can
     * run. It then stops receiving EventBus events; the lifecycle listener stays registered.
     */
    fun onEvent(event: FeedBackReleaseEvent) {
        FeedBackHelperV3.cancelPendingTask(mSceneId)
        FeedBackHelperV3.displayFlagMap.put(mSceneId, false)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Keeps its own scene id, which only requestSceneData sets. If that method never ran, the
     * destroy handler clears the display flag for an empty id.
     */
    inner class ActivityLifecycleListener(feedBackView: FeedBackViewV4?) : Application.ActivityLifecycleCallbacks {

        private var dataView: FeedBackViewV4? = null
        private var mSceneId: String = ""

        init {
            this.dataView = feedBackView
        }

        fun setSceneId(sceneId: String) {
            mSceneId = sceneId
        }

        /**
         * Acts only when the destroyed activity is this helper's context. It unregisters from
         * EventBus and the application, detaches the data callback, and drops the context. After
         * that, float mode cannot show a dialog, and requests pass no activity.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (mContext == activity) {
                // 反注册；
                EventBus.getDefault().unregister(this@FeedBackDataHelperV4);
                FeedBackHelperV3.displayFlagMap.put(mSceneId, false)
                (mContext as Activity).application
                        .unregisterActivityLifecycleCallbacks(lifecycleListener);
                // Detaching the callback stops later server and render results from reaching this
                // helper.
                requestHelper.setDataCallBack(null);
                mContext = null
                (dataView ?: this@FeedBackDataHelperV4.feedBackView)?.clearContext()
                dataView = null
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

}
