/*
 * Hosts one CubeX JS scene as a vertical layout with top, normal and bottom areas plus an error
 * panel, driven by a CubeXJsViewModel that belongs to this view. Construction inflates the layout,
 * registers with the resource center, EventBus and the activity lifecycle, and then starts the
 * protocol load. onProtocolComplete and onProtocolError run their work on the UI thread: the first
 * reloads JS, pulls cached data and applies the list background, and the second shows the retry
 * panel. LiveData from the view model feeds CubeXEngine rendering, while a countdown started on
 * the first visible resume reports a timeout if no normal data has arrived. setVisible gates
 * resume, pause and refresh forwarding, and destroy undoes the registrations.
 */
package com.milavan.wireless.cubex.mvvm.view.container

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStore
import android.arch.lifecycle.ViewModelStoreOwner
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.cubex.CubeXDataManager
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.CubexInitializer
import com.milavan.wireless.cubex.debug.DragFloatActionButton
import com.milavan.wireless.cubex.debug.WebSocketHandler
import com.milavan.wireless.cubex.js.CubeXJSManager
import com.milavan.wireless.cubex.js.ICubxFragmentCallListener
import com.milavan.wireless.cubex.js.monitor.JsNodeTimeRecord
import com.milavan.wireless.cubex.mvvm.listener.ProtocolLoadListener
import com.milavan.wireless.dpl.utils.ColorUtil
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.utils.URLUtils
import com.milavan.wireless.utils.res.ResUtil

import de.greenrobot.event.EventBus

import java.util.concurrent.ConcurrentHashMap

import unnamed.CubeXDxManager
import unnamed.CubeXProtocolStore
import unnamed.CubeXJsViewModel
import unnamed.DrawableFactory
import unnamed.DxJsExceptionEvent
import unnamed.StatisticsTracker
import unnamed.ViewGroupProtocolManager

/**
 * Acts as its own LifecycleOwner and ViewModelStoreOwner. The lifecycle is borrowed from the
 * hosting FragmentActivity, but the ViewModelStore belongs to this view, so the view model lives
 * and dies with this instance.
 */
open class CubeXJSViewGroup : LinearLayout, LifecycleObserver, LifecycleOwner, ViewModelStoreOwner, ConfigRefreshListener, WebSocketHandler.OnDxChangeListener, ICubxFragmentCallListener, ProtocolLoadListener {
    /**
     * Created on demand by getDxManager. The property initializer of cubeXRenderer already
     * triggers that during construction.
     */
    private lateinit var mCubeXJSDxManager: CubeXDxManager
    private val mDxJsNodeTimeRecord: JsNodeTimeRecord = JsNodeTimeRecord()
    private lateinit var mCubeXJSViewModel: CubeXJsViewModel
    /**
     * Guards the one-time work of the first visible resume: resetting hasDataAfterResume, starting
     * the timeout timer and sending the display event.
     */
    private var firstResume = true
    private lateinit var cubeXDataManager: CubeXDataManager
    /**
     * Stays empty unless the (Context, String) constructor is used. It keys the protocol load,
     * config lookups, force-refresh registration and exception-event filtering.
     */
    private var sceneName = ""
    private var isVisible = false
    private lateinit var protocolLoader: ViewGroupProtocolManager
    /**
     * Milliseconds before TimeoutTimer finishes. initView replaces it with the
     * cubex_js_view_timeout_time config value, falling back to 1000.
     */
    private var timeoutTime = 1000L
    /**
     * Cleared on the first visible resume and set once normal data is rendered. TimeoutTimer reads
     * it to decide whether to report a timeout.
     */
    private var hasDataAfterResume = false
    /**
     * Inflating with attachToRoot set to true returns the parent, so this refers to this view
     * itself and background changes apply to the whole group.
     */
    private var mRootView: View? = null
    private lateinit var mViewModelStore: ViewModelStore
    /**
     * Makes reportTimeProfile send its timings at most once per instance.
     */
    private var monitorReported = false
    /**
     * Starts as true unless the dxjs config in the init block overrides it. When true, JS
     * exception events are only logged and no retry panel appears.
     */
    private var jsErrorNotShowRetry = true
    /**
     * Set by a retry click and consumed by the next onProtocolComplete, which then replays
     * onResume.
     */
    private var pendingResume = false
    /**
     * Built during property initialization, before any constructor body runs, so getDxManager
     * creates the dx manager at this point.
     */
    private var cubeXRenderer: CubeXEngine? = CubeXEngine(context, getDxManager())
    private var mWebSocketHandler: WebSocketHandler? = null
    /**
     * Value of the ws query parameter from the last scan result. connectWs does nothing while it
     * is empty.
     */
    private var mWsInfo: String? = null
    private var debugScanButton: DragFloatActionButton? = null

    /**
     * Scene name passed as the tag to monitor records; an empty name yields an empty string.
     */
    private fun getTrackSceneName(): String {
        if (TextUtils.isEmpty(sceneName)) {
            return ""
        }
        return sceneName
    }

    // created on first use so that the configured timeout from initView is applied
    private val countDownTimer by lazy { TimeoutTimer(this, timeoutTime, 1000L) }

    /**
     * Every constructor ends in initView. initView casts the context to Activity, and the view
     * model is set up only for a FragmentActivity.
     */
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * The only constructor that sets sceneName, and it does so before initView so that
     * registration and the protocol load use it.
     */
    constructor(context: Context?, sceneName: String) : super(context) {
        this.sceneName = sceneName
        initView(context)
    }


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Runs after the property initializers and before any constructor body. startTime therefore
     * marks the start of construction, and later node timings are measured from it.
     */
    init {
        mDxJsNodeTimeRecord.startTime = SystemClock.elapsedRealtime()
        jsErrorNotShowRetry = ServiceLocator.getConfig3().isTrue("dxjs", "dxjs_view_js_error_not_show_retry", jsErrorNotShowRetry)
    }

    /**
     * EventBus delivery target. Messages are sent over the WebSocket only in debug mode, and only
     * once a handler exists after a scan.
     */
    open fun onEvent(baseSend: WebSocketSendBase?) {
        if (mWebSocketHandler != null && AppUtils.isDebugMode) {
            mWebSocketHandler!!.send(baseSend)
        }
    }

    /**
     * EventBus may deliver on the posting thread, so handling is moved to the UI thread. Events
     * for other scenes are ignored. Both load flags are reported as true here, unlike
     * onProtocolError, which reports false.
     */
    open fun onEvent(dxJsExceptionEvent: DxJsExceptionEvent) {
        UIThreadUtil.runOnUiThread {
            if (TextUtils.equals(dxJsExceptionEvent.sceneName, this.sceneName)) {
                if (jsErrorNotShowRetry) {
                    ServiceLocator.getLog2().i("CubeXJSViewGroup", "onEvent: jsErrorNotShowRetry " + dxJsExceptionEvent.exception)
                    return@runOnUiThread
                }
                showErrorContainer(true)
                val errorMessage: String = dxJsExceptionEvent.exception
                reportRetryShow(errorMessage, true, true)
            }
        }
    }


    fun onEvent(event: GGScanResultEvent) {
        val result = event.result
        if (!StringUtil.isEmpty(result)) {
            // 解析二维码中的ws参数
            val wsValue = Uri.parse(result).getQueryParameter("ws")
            if (!StringUtil.isEmpty(wsValue)) {
                mWsInfo = wsValue
                connectWs()
            }
        }

    }

    /**
     * Works in debug mode only. The handler is created once with this view as its dx-change
     * listener, and each call connects with the current mWsInfo.
     */
    private fun connectWs() {
        if (StringUtil.isEmpty(mWsInfo) || !AppUtils.isDebugMode) {
            return
        }
        if (mWebSocketHandler == null) {
            mWebSocketHandler = WebSocketHandler()
            mWebSocketHandler!!.setOnDxChangeListener(this)
        }
        mWebSocketHandler?.connect(mWsInfo)
    }

    /**
     * Creates the CubeXDxManager and runs the homepage initializer on the first call; later calls
     * return the same instance.
     */
    private fun getDxManager(): CNDxManager? {
        if (!this::mCubeXJSDxManager.isInitialized || mCubeXJSDxManager == null) {
            mCubeXJSDxManager = CubeXDxManager()
            CubexInitializer.initHomepage(mCubeXJSDxManager)
        }
        return mCubeXJSDxManager
    }

    /**
     * Forwards a refresh to the JS manager only while the view is marked visible.
     */
    fun onRefresh() {
        ServiceLocator.getLog2().i("CubeXJSViewGroup", "onRefresh: $isVisible")
        if (isVisible) {
            getCubeXJSManager()?.onRefresh()
        }
    }

    private fun startCountDown() {
        countDownTimer.start()
    }

    /**
     * Called by the activity lifecycle because setupViewModel registered this view as an observer.
     * Only the first visible resume starts the timeout and sends the display event; later resumes
     * just forward to the manager. A resume while invisible does not consume firstResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        ServiceLocator.getLog2().i("CubeXJSViewGroup", "onResume: $isVisible")
        if (isVisible) {
            if (firstResume) {
                firstResume = false
                hasDataAfterResume = false
                startCountDown()
                utTrack()
            }
            getCubeXJSManager()?.onResumed()
        }
    }

    /**
     * Sends a page_display event with the scene name, once per instance.
     */
    private fun utTrack() {
        val params = HashMap<String, Any?>()
        params.put("sceneName", sceneName)
        StatisticsTracker.ctrlClickEventWithMap("Page_CNCubexJs", "page_display", params)
    }

    /**
     * Like onResume, the pause is forwarded only while visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        ServiceLocator.getLog2().i("CubeXJSViewGroup", "onPause: $isVisible")
        if (isVisible) {
            getCubeXJSManager()?.onPaused()
        }
    }


    /**
     * Normal data is observed with this view as owner, which resolves to the activity lifecycle;
     * top and bottom data are observed with the activity directly, and destroy removes each with
     * the matching owner. Null emissions are skipped. Only normal data clears the error panel,
     * marks data as arrived for TimeoutTimer and triggers the one-time time profile.
     */
    private fun observeViewModelData(activity: FragmentActivity) {
        mCubeXJSViewModel.getNormalData().observe(
            this, Observer { cubeXJSData ->
                ServiceLocator.getLog2().d("CubeXJSViewGroup", "cubeXJSData: $cubeXJSData")
                if (cubeXJSData != null) {
                    showErrorContainer(false)
                    cubeXRenderer?.downloadAndRenderLayout(normalLayout, cubeXJSData)
                    hasDataAfterResume = true
                    reportTimeProfile()
                }
            },
        )
        mCubeXJSViewModel.getTopData().observe(
            activity as LifecycleOwner, Observer { cubeXJSData ->
                ServiceLocator.getLog2().d("CubeXJSViewGroup", "cubeXJSData: $cubeXJSData")
                if (cubeXJSData != null) {
                    cubeXRenderer?.downloadAndRenderLayout(topLayout, cubeXJSData)
                }
            },
        )
        mCubeXJSViewModel.getBottomData().observe(
            activity, Observer { cubeXJSData ->
                ServiceLocator.getLog2().d("CubeXJSViewGroup", "cubeXJSData: $cubeXJSData")
                if (cubeXJSData != null) {
                    cubeXRenderer?.downloadAndRenderLayout(bottomLayout, cubeXJSData)
                }
            },
        )

    }

    /**
     * recordProtocolStart runs before the activity check, so mCubeXJSViewModel must already exist.
     * The loader and data manager are created once and reused on retries and force refreshes.
     * Results come back through onProtocolComplete or onProtocolError on this view.
     */
    private fun loadProtocol(sceneName: String, activity: Activity?) {
        recordProtocolStart()
        if (activity == null) {
            return
        }
        if (!::cubeXDataManager.isInitialized) {
            cubeXDataManager = CubeXDataManager()
        }
        if (!::protocolLoader.isInitialized) {
            protocolLoader = ViewGroupProtocolManager()
        }
        protocolLoader.loadProtocol(sceneName, context as Activity, this)
    }

    /**
     * Reads the engine id from the dx manager's engine config and hands it to the view model and
     * to its CubeXJSManager, then registers this view for the manager's callbacks. Needs an
     * Activity context and an initialized view model. It runs again on each retry.
     */
    private fun initDxEngine(context: Context?) {
        if (getDxManager() != null && context is Activity) {
            getDxManager()!!.also {
                val engineId = it.getEngine().config.engineId
                mCubeXJSViewModel.init(context, this.sceneName, ServiceLocator.getEnv2().isDebug(), mDxJsNodeTimeRecord, engineId, null)
                getCubeXJSManager()?.setEngineId(engineId)
                getCubeXJSManager()?.setICubxFragmentCallListener(this)
            }
        }
    }


    private fun recordProtocolStart() {
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "configuration_will_download", mCubeXJSViewModel.getCubeXJSManager().generateMonitorParams(), getTrackSceneName(), "", "")
        // Stores the offset since construction. With startTime 5000 and now 5120,
        // configurationWillDownload becomes 120 ms.
        mDxJsNodeTimeRecord.configurationWillDownload = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime
    }

    /**
     * Order matters here. The timeout is read before the lazy timer can be created, and the
     * containers are looked up before setupViewModel starts loading and observing. A context that
     * is not an Activity throws ClassCastException at the registration cast.
     */
    private fun initView(context: Context?) {
        mViewModelStore = ViewModelStore()
        timeoutTime = ServiceLocator.getConfig3().getLong("dxjs", "cubex_js_view_timeout_time", 1000L)
        ServiceLocator.getResource2().addForceRefreshListener(sceneName, context as Activity, this)
        mRootView = LayoutInflater.from(context).inflate(R.layout.cubex_js_view_group_container, this, true)
        rootContainer = mRootView?.findViewById(R.id.root_container)
        topLayout = mRootView?.findViewById(R.id.ll_cubex_js_top)
        errorContainer = mRootView?.findViewById(R.id.ll_error_container)
        normalLayout = mRootView?.findViewById(R.id.ll_cubex_js_normal)
        bottomLayout = mRootView?.findViewById(R.id.ll_cubex_js_bottom)
        debugScanButton = mRootView?.findViewById(R.id.iv_debug_scan)
        if (ServiceLocator.getEnv2().isDebug()) {
            debugScanButton?.visibility = VISIBLE
            debugScanButton?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("comeFrom", "GGScanner")
                // In debug builds, the scan button opens the scanner route for a result with
                // request code 1000.
                Router.from(this@CubeXJSViewGroup.context).withExtras(bundle).forResult(1000).toUri("guoguo://go/huoyan")
            }
        }
        setupViewModel(context)
    }

    /**
     * Without a FragmentActivity, debug builds throw and other builds return, leaving the view
     * model uninitialized. The view model comes from this view's own ViewModelStore, so it is not
     * shared with the activity or other instances. It must exist before initDxEngine and
     * loadProtocol, which both use it.
     */
    private fun setupViewModel(context: Context) {
        if (context !is FragmentActivity) {
            if (ServiceLocator.getEnv2().isDebug()) {
                throw RuntimeException("context must be FragmentActivity")
            }
            return
        }
        getErrorRetryConfig()
        (context as? LifecycleOwner)?.getLifecycle()?.addObserver(this)
        // Registration is skipped when already registered, because this EventBus throws on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mCubeXJSViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CubeXJsViewModel::class.java)
        mCubeXJSViewModel.setSceneName(this.sceneName);
        initDxEngine(context)
        loadProtocol(this.sceneName, context)
        observeViewModelData(context)
    }

    /**
     * Child containers looked up in initView; each stays null if the layout lacks its id.
     */
    private var topLayout: LinearLayout? = null
    private var normalLayout: LinearLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var rootContainer: LinearLayout? = null
    private var errorContainer: LinearLayout? = null

    /**
     * Built-in fallback used for one scene when the remote config gives nothing; other scenes get
     * null.
     */
    private fun getDefaultErrorConfig(): String? {
        if (TextUtils.equals(this.sceneName, "pegasus_3042895")) {
            return "{\"text\":\"去寄件\",\"router\":\"guoguo://go/postman_order?page=pages%2Findex%2Findex&query=activeTab%3D1%26source%3DAppV7A\"}"
        }
        return null
    }

    private fun getErrorRetryConfig(): String? {
        // Reads the key sceneName + _error_config from the dxjs config, defaulting to {}. A
        // missing, empty or null-parsed object falls back to getDefaultErrorConfig; otherwise the
        // object is re-serialized. Malformed JSON throws from parseObject, and getErrorInfo
        // catches that.
        val config = ServiceLocator.getConfig3()
            .getString("dxjs", "${this.sceneName}_error_config", "{}")
        return config?.run {
            val jsonObject = JSONObject.parseObject(this)
            if (jsonObject.isNullOrEmpty()) {
                return getDefaultErrorConfig()
            }
            jsonObject.toJSONString()
        } ?: getDefaultErrorConfig()
    }

    /**
     * 获取错误信息
     * Pair<String,String>  first: 按钮文案, second: 跳转链接
     */
    private fun getErrorInfo(): Pair<String?, String?>? {
        // Either element of the pair may be null when its key is absent. A null result means no
        // config or a parse failure.
        try {
            val errorResult = getErrorRetryConfig()
            errorResult?.run {
                val jsonObject = JSONObject.parseObject(this)
                if (jsonObject.isNullOrEmpty()) {
                    return null
                }
                val buttonText = jsonObject.getString("text")
                val router = jsonObject.getString("router")
                return Pair(buttonText, router)
            }
        } catch (exception: Exception) {
            TryCatchExceptionHandler.process(exception, "com/milavan/wireless/cubex/mvvm/view/container/CubeXJSViewGroup", "", "getErrorInfo", 0);
            ServiceLocator.getLog2().e("CubeXJSViewGroup", "getErrorInfo error ${exception.message}")
        }
        return null
    }

    /**
     * Backs the ViewModelProvider in setupViewModel, which scopes the view model to this view.
     */
    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    /**
     * On success, the bitmap becomes the background on the UI thread unless it was recycled. On
     * failure, the colour from setNavStyle is used instead.
     */
    private fun setCubexJsBg(bgUrl: String, navStyle: JSONObject) {
        ImageLoaderFacade.getInstance().loadImage(bgUrl, object : ILoadCallback {
            override fun onCompleted(result: Bitmap?, url: String) {
                UIThreadUtil.runOnUiThread {
                    result?.also {
                        if (!it.isRecycled && mRootView != null) {
                            val mBackgroundDrawable = BitmapDrawable(result)
                            mRootView?.background = mBackgroundDrawable
                        }
                    }
                }
            }

            override fun onFailed(t: Throwable) {
                ServiceLocator.getUiHandle2().postTaskToUIThread {
                    setNavStyle(navStyle)
                }
            }
        })
    }

    //通过颜色token获取颜色显示
    private fun getTokenColor(dtName: String): String {
        // Treats the value as a colour resource name. A found id resolves to its hex string; an
        // unknown name (id 0) gives an empty string, so setNavStyle uses the raw value.
        var colorId = ResUtil.getResourceId(ResUtil.ResType.Color, dtName)
        if (colorId == 0) {
            return ""
        } else {
            return ColorUtil.toHexColor(context.resources.getColor(colorId))
        }
    }

    /**
     * Applies listBgColor as a solid background, and a resource token wins. Otherwise a missing #
     * is added, so FF0000 becomes #FF0000. In dark mode every colour except fully transparent
     * #00000000 is replaced by cn_background_color_light. Parse errors are logged and leave the
     * background unchanged.
     */
    fun setNavStyle(navStyle: JSONObject) {
        try {
            if (!TextUtils.isEmpty(navStyle.getString("listBgColor"))) {
                var rawColor = navStyle.getString("listBgColor")
                val token = getTokenColor(rawColor)
                val mBackgroundColor = if (!TextUtils.isEmpty(token)) {
                    Color.parseColor(token)
                } else {
                    if (!rawColor.startsWith("#")) {
                        rawColor = "#$rawColor"
                    }
                    if (ThemeUtils.isDarkMode(context) && !TextUtils.equals(
                            "#00000000",
                            rawColor
                        )
                    ) {
                        resources.getColor(R.color.cn_background_color_light)
                    } else {
                        Color.parseColor(rawColor)
                    }

                }

                // Equal start and end colours with zero corner radii give a uniform fill.
                var mBackgroundDrawable: GradientDrawable = DrawableFactory.createGradientDrawable(
                    mBackgroundColor,
                    mBackgroundColor,
                    0,
                    floatArrayOf(0f, 0f, 0f, 0f)
                )
                mRootView?.background = mBackgroundDrawable
            }
        } catch (exception: Exception) {
            TryCatchExceptionHandler.process(exception, "com/milavan/wireless/cubex/mvvm/view/container/CubeXJSViewGroup", "", "setNavStyle", 0);
            MilavanLog.e(
                "CubeX_TAG",
                "setNavStyle error${exception.message}"
            )
        }

    }

    /**
     * Background precedence: if both URLs are empty, a named drawable beats listBgColor. Otherwise
     * a valid dark URL is used in dark mode, then a valid light URL, then the colour. For example,
     * dark mode with only listBgUrl set loads listBgUrl.
     */
    override fun setCubexJsListBackground(navStyle: JSONObject?) {
        navStyle?.also {
            val isDarkMode = ThemeUtils.isDarkMode(context)
            if (TextUtils.isEmpty(navStyle.getString("listBgUrl")) && TextUtils.isEmpty(navStyle.getString("darkModeListBgUrl"))) {
                if (!TextUtils.isEmpty(navStyle.getString("listBgNativeName"))) {
                    val resName = navStyle.getString("listBgNativeName");
                    setCubexJsBgByResName(resName)
                    return;
                }
                setNavStyle(navStyle)
                return;
            }
            val bgUrl = navStyle.getString("listBgUrl")
            val darkModeBgUrl = navStyle.getString("darkModeListBgUrl")
            if (isDarkMode && !TextUtils.isEmpty(darkModeBgUrl) && URLUtils.isURL(darkModeBgUrl)) {
                setCubexJsBg(darkModeBgUrl, navStyle)
            } else if (!TextUtils.isEmpty(bgUrl) && URLUtils.isURL(bgUrl)) {
                setCubexJsBg(bgUrl, navStyle)
            } else {
                setNavStyle(navStyle)
            }
        }
    }


    //设置drawable目录中的图片作为背景
    private fun setCubexJsBgByResName(resName: String?) {
        // Empty names and unknown names (id 0 or less) leave the background as it is.
        if (TextUtils.isEmpty(resName)) {
            return
        }
        val drawableRes = ResUtil.getResourceId(ResUtil.ResType.Drawable, resName);
        if (drawableRes <= 0) {
            return;
        }
        mRootView?.setBackgroundDrawable(resources.getDrawable(drawableRes))
    }

    /**
     * Requires mCubeXJSViewModel to be initialized, which it is not when the context was not a
     * FragmentActivity.
     */
    private fun getCubeXJSManager(): CubeXJSManager? {
        return mCubeXJSViewModel.getCubeXJSManager()
    }

    /**
     * Must be called by the owner, since until then the resource center, activity lifecycle and
     * EventBus keep calling into this view. Observer removal mirrors the owners used in
     * observeViewModelData.
     */
    fun destroy() {
        ServiceLocator.getResource2().removeForceRefreshListener(sceneName, context as Activity, this)
        getCubeXJSManager()?.removeICubxFragmentCallListener()
        cubeXRenderer?.onDestroy()
        getDxManager()?.getEngine()?.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        countDownTimer.cancel()
        (context as? LifecycleOwner)?.getLifecycle()?.removeObserver(this)
        mCubeXJSViewModel.getNormalData().removeObservers(this)
        (context as? LifecycleOwner)?.also {
            mCubeXJSViewModel.getTopData().removeObservers(it)
            mCubeXJSViewModel.getBottomData().removeObservers(it)
        }
        getCubeXJSManager()?.destroy(false)
        mWebSocketHandler?.onDestroy()
    }


    /**
     * Sends node timings once per instance, on the first non-null normal data. The values come
     * from the shared JsNodeTimeRecord, which is also handed to the view model in initDxEngine.
     */
    private fun reportTimeProfile() {
        if (monitorReported) {
            return
        }
        monitorReported = true
        val params = getCubeXJSManager()?.generateMonitorParams() ?: ConcurrentHashMap()
        params.put("jsWillLoad", mDxJsNodeTimeRecord.jsWillLoad.toString())
        params.put("jsDidLoad", mDxJsNodeTimeRecord.jsDidLoad.toString())
        params.put("configurationWillDownload", mDxJsNodeTimeRecord.configurationWillDownload.toString())
        params.put("configurationDidDownload", mDxJsNodeTimeRecord.configurationDidDownload.toString())
        params.put("viewDidDisplay", mDxJsNodeTimeRecord.viewDidDisplay.toString())
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "time_profile", params, getTrackSceneName(), "", "")
    }

    /**
     * Debug only. Reloads cached data and reapplies the background from the non-cached protocol
     * after a pushed dx change.
     */
    override fun onDxChange() {
        if (AppUtils.isDebugMode) {
            ToastUtil.show(context, "dx变更，自动刷新")
            mCubeXJSViewModel.loadCachedData(this.sceneName)
            refreshListBackground(false)
        }
    }

    /**
     * All work is posted to the UI thread. An already loaded script is kept unless the config item
     * asks for refreshAtOnce. A pending retry replays onResume; then cached data and the list
     * background are refreshed, the background from cache when fromCache is true.
     */
    override fun onProtocolComplete(protocol: JSONObject, cnResourceConfigItem: CNResourceConfigItem, fromCache: Boolean) {
        ServiceLocator.getUiHandle2().postTaskToUIThread {
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "configuration_did_download_success", getCubeXJSManager()?.generateMonitorParams(), getTrackSceneName(), "", "")
            ServiceLocator.getLog2().i("CubeXJSViewGroup", "onProtocolComplete call back ")
            showErrorContainer(false)
            // js 已加载且不要求立即刷新时忽略本次更新
            if (mCubeXJSViewModel.getCubeXJSManager().hasLoadJs() && !cnResourceConfigItem.refreshAtOnce) {
                MilavanLog.i("CubeXJSFragment", "resource center js has load ignore this update")
            } else {
                mCubeXJSViewModel.reloadJs(cnResourceConfigItem.jsUrl, cnResourceConfigItem.jsLocalPath, cnResourceConfigItem)
            }
            if (pendingResume) {
                pendingResume = false
                onResume()
            }
            mCubeXJSViewModel.loadCachedData(sceneName)
            refreshListBackground(fromCache)
        }
    }

    /**
     * Posts the lookup; a null protocol bean leaves the background unchanged.
     */
    private fun refreshListBackground(fromCache: Boolean) {
        ServiceLocator.getUiHandle2().postTaskToUIThread {
            CubeXProtocolStore.loadProtocolBean(this.sceneName, fromCache)?.also {
                setCubexJsListBackground(it.navStyleMapping)
            }
        }
    }


    /**
     * The failure is recorded before posting. On the UI thread, the retry panel is shown and
     * retry_show is reported with both load flags false. pendingResume stays set until a later
     * successful load.
     */
    override fun onProtocolError(errorMsg: String) {
        MonitorManager.getInstance().recordFailureWithArg("CN_CubeXJS", "configuration_did_download_fail", "", errorMsg, getCubeXJSManager()?.generateMonitorParams(), getTrackSceneName())
        ServiceLocator.getUiHandle2().postTaskToUIThread {
            ServiceLocator.getLog2().e("CubeXJSViewGroup", "protocol get error $errorMsg")
            showErrorContainer(true)
            reportRetryShow(errorMsg, false, false)
        }
    }

    /**
     * The flags tell monitoring which stage failed: onProtocolError passes false and false, and
     * the JS exception handler passes true and true.
     */
    private fun reportRetryShow(errorMsg: String, protocolLoadSuccess: Boolean, jsLoadSuccess: Boolean) {
        val params = getCubeXJSManager()?.generateMonitorParams() ?: ConcurrentHashMap()
        params.put("protocolLoadSuccess", protocolLoadSuccess)
        params.put("jsLoadSuccess", jsLoadSuccess)
        params.put("errorMsg", errorMsg)
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_show", params, getTrackSceneName(), "", "")
    }

    /**
     * Started on the first visible resume with timeoutTime as its total and one-second ticks; only
     * onFinish does work. With the default 1000 ms, it fires one second after that resume and
     * reports view_display_timeout unless normal data was rendered.
     */
    class TimeoutTimer(private val viewGroup: CubeXJSViewGroup, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            try {
                if (viewGroup.hasDataAfterResume) {
                    ServiceLocator.getLog2().i("CubeXJSViewGroup", "onFinish: hasDataAfterResume")
                    return
                }
                ServiceLocator.getLog2().i("CubeXJSViewGroup", "onFinish: upload time out")
                val params = viewGroup.getCubeXJSManager()?.generateMonitorParams() ?: ConcurrentHashMap()
                MonitorManager.getInstance().recordFailureWithArg("CN_CubeXJS", "view_display_timeout", "", "view_render_time_out", params, viewGroup.getTrackSceneName())
            } catch (exception: Exception) {
                TryCatchExceptionHandler.process(exception, "com/milavan/wireless/cubex/mvvm/view/container/CubeXJSViewGroup\$countDownTimer\$1", "", "onFinish", 0);
                ServiceLocator.getLog2().e("CubeXJSViewGroup", "onFinish error${exception.message}")
            }

        }
    }


    /**
     * If the config supplies a router, the click first navigates there. It then always reloads: it
     * marks pendingResume, re-inits the engine and reloads the protocol.
     */
    class RetryClickListener(private val errorInfo: Pair<String?, String?>, private val viewGroup: CubeXJSViewGroup, private val retryView: TextView) : View.OnClickListener {

        override fun onClick(view: View) {
            if (!TextUtils.isEmpty(errorInfo.second)) {
                Router.from(viewGroup.context).toUri(errorInfo.second)
            }
            viewGroup.pendingResume = true
            val params = viewGroup.getCubeXJSManager()?.generateMonitorParams() ?: ConcurrentHashMap()
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "retry_click", params, viewGroup.getTrackSceneName(), "", "")
            viewGroup.initDxEngine(viewGroup.context as Activity)
            viewGroup.loadProtocol(viewGroup.sceneName, viewGroup.context as Activity)
        }
    }

    /**
     * Nothing happens if the panel is already in the requested state, so repeated error events do
     * not rebind the button. The error and content containers are mutually exclusive. With no
     * error config, getErrorInfo returns null and neither the button text nor a click listener is
     * set here. A null text falls back to the built-in label.
     */
    private fun showErrorContainer(showError: Boolean) {
        val visibility = if (showError) VISIBLE else GONE
        if (errorContainer != null && errorContainer?.visibility == visibility) {
            return
        }
        if (showError) {
            errorContainer?.visibility = VISIBLE
            rootContainer?.visibility = GONE
            val retryView = errorContainer?.findViewById<TextView>(R.id.bt_retry)
            val errorInfo = getErrorInfo()
            errorInfo?.run {
                val buttonText = first
                retryView?.also {
                    if (buttonText != null) {
                        it.text = buttonText
                    } else {
                        it.text = "重试"
                    }
                }
                retryView?.setOnClickListener(
                    RetryClickListener(
                        this,
                        this@CubeXJSViewGroup,
                        retryView
                    )
                )
            }
        } else {
            errorContainer?.visibility = GONE
            rootContainer?.visibility = VISIBLE
        }
    }

    /**
     * Borrows the host activity's lifecycle. For any other context, a new LifecycleRegistry is
     * returned on each call.
     */
    override fun getLifecycle(): Lifecycle {
        var lifecycle: Lifecycle = if (context is FragmentActivity) {
            (context as FragmentActivity).getLifecycle()
        } else {
            LifecycleRegistry(this)
        }
        return lifecycle
    }

    /**
     * Gates onResume, onPause and onRefresh. The first-resume work runs only on a resume after
     * this has been set to true.
     */
    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    /**
     * A force refresh from the resource center reloads the protocol on the UI thread.
     */
    override fun onForceRefresh(item: CNResourceConfigItem) {
        ServiceLocator.getLog2().i("CubeXJSViewGroup", "receive force refresh start refresh:${item.pageId}")
        ServiceLocator.getUiHandle2().postTaskToUIThread {
            loadProtocol(this.sceneName, context as Activity)
        }
    }

    /**
     * Implemented as a no-op.
     */
    override fun scrollToBottom() {
    }


}
