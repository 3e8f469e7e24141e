/*
 * Shows a red-packet floating ball as its own window through WindowManager, fills it from an
 * AdRPBallBean, and slides it between the screen edges. bindData must run before showBall.
 * bindData picks the window size and renders either a DX template card or the native reward face
 * into a ViewStub that is inflated once. showBall then builds the LayoutParams, adds or updates
 * the window, and sends an exposure event. positionX and positionY carry the window offset from
 * call to call, with -1 meaning not yet chosen, and destroy removes the window and ends the flip
 * loop that flipStatus drives.
 */
package com.milavan.wireless.ads.view.float_view.red_package

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.anyimageview.AnyImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpDxTemplateInfo
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.dx.DxInstanceManager
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.widget.view.NewFloatingBall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.DialogTemplates
import unnamed.StatisticsTracker

/**
 * context should be an Activity, because every window add or move is skipped otherwise. view is
 * the container the layout is inflated into, and it is also the view placed in the window.
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
class AdRedPackFloatingBallView(
    context: Context,
    view: ViewGroup,
    scene: String
) {

    private val TAG = this::class.java.simpleName

    private var mContext: Context
    private var mScene: String
    /**
     * Width in px of the part of the ball that stays on screen when docked left; the left-edge
     * offset adds it back.
     */
    var ballSize: Int = ServiceLocator.instance.deviceHelper().dp2px(45f)

    private lateinit var rewardStub: ViewStub
    private var expandedView: View? = null // 展开的球
    private var secondaryView: View? = null
    private var tertiaryView: View? = null

    private var currentBallView: View? = null // 当前显示的球
    private var flipAnimatorSet: AnimatorSet? = null
    /**
     * Set by the stub's inflate listener. showExpandedBall checks it so the ViewStub, which can
     * only be inflated once, is not inflated again.
     */
    private var rewardInflated = false

    /**
     * Window size in px. setupBall sets both to WRAP_CONTENT for expandable rewards or both to
     * 75dp otherwise, and setupWindowParams copies them into the LayoutParams.
     */
    private var windowWidth = DensityUtil.dip2px(MilavanApplication.getInstance(), 75f)
    private var windowHeight = DensityUtil.dip2px(MilavanApplication.getInstance(), 75f)

    private var backView: View? = null
    private var mDxManager: CNDxManager? = null
    private var mWindowManager: WindowManager? = null
    private var mWmParams: WindowManager.LayoutParams? = null
    /**
     * Window x offset from the left, -1 until setupWindowParams picks a default.
     * updateWindowParams casts it to Int, so it must not be null by then.
     */
    var positionX: Int? = -1

    /**
     * Window y offset from the top, with the same -1 rule. destroy resets positionX but leaves
     * this value.
     */
    var positionY: Int? = -1

    /**
     * Kept so destroy can cancel an edge move that is still running.
     */
    private var moveAnimator: ValueAnimator? = null
    /**
     * Passed to the countdown view only while bindRewardView runs, so it must be set before
     * bindData to take effect.
     */
    private var timeFinishListener: CountdownTimerView.OnTimeFinish? = null
    private val animDuration = 500L  // 动画时长
    /**
     * Gap in px between the window and the screen edge, used by both edge targets and by the
     * default x.
     */
    private var MARGIN = DensityUtil.dip2px(MilavanApplication.getInstance(), 9.5f)

    /**
     * True once setupWindowParams has run and false after destroy removes the window;
     * moveToRightEdge, updateWindowX and the flip end listener all read it.
     */
    private var mAddedToWindow = false


    /**
     * Called on every ball click with the current jumpUrl, before routing and even when the URL is
     * empty.
     */
    interface IFloatBallJumpListener {
        fun clickAnim(jumpUrl: String?)
    }

    // 球组件
    private var floatingView: ViewGroup?

    private var edgeOffset = -1
    private val typeExpand = 2

    private val TYPE_NORMAL = 2
    /**
     * Click target, filled from rewardFloat.jumpUrl in setupBall (empty when absent) and
     * replaceable through setJumpUrl.
     */
    private var jumpUrl: String = ""

    // DX 展开浮球的动画配置
    private val expandAnimateJson =
        "{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetX\":\"-160\",\"userId\":\"view_background_pop_space_view\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"offsetX\":\"160\",\"userId\":\"view_background_pop_space_view\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetX\":\"-160\",\"userId\":\"expand_float_ball_desc\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"offsetX\":\"160\",\"userId\":\"expand_float_ball_desc\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetX\":\"-160\",\"userId\":\"expand_float_ball_icon\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"offsetX\":\"160\",\"userId\":\"expand_float_ball_icon\",\"unitType\":\"ap\"}],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromX\":\"0\",\"toX\":\"-160\",\"userId\":\"expand_float_ball_desc\",\"unitType\":\"ap\",\"delay\":\"3\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromX\":\"0\",\"toX\":\"-160\",\"userId\":\"expand_float_ball_icon\",\"unitType\":\"ap\",\"delay\":\"3\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromX\":\"0\",\"toX\":\"-160\",\"userId\":\"view_background_pop_space_view\",\"unitType\":\"ap\",\"delay\":\"3\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"

    /**
     * initView runs from this block, so anything it reads must be declared above it; properties
     * declared further down, such as flipStatus, get their initial values only after it.
     */
    init {
        this.floatingView = view
        this.mContext = context
        this.mScene = scene
        initView()
    }

    /**
     * Renders the ball for this bean; call it before showBall, whose window size depends on what
     * this picks.
     */
    fun bindData(floatBallAll: AdRPBallBean, floatScene: String, listener: IFloatBallJumpListener) {
        setupBall(floatBallAll, floatScene, listener)
    }

    /**
     * Builds the window params and adds or updates the window before sending the exposure event.
     */
    fun showBall(floatBallAll: AdRPBallBean, scene: String) {
        trackExposure(floatBallAll, scene)
    }

    fun getDxManager(): CNDxManager? {
        return mDxManager
    }

    /**
     * A manager set here is reused; renderDxCell only fetches the homepage instance when this is
     * null.
     */
    fun setDxManager(manager: CNDxManager?) {
        this.mDxManager = manager
    }

    fun getTimeFinishListener(): CountdownTimerView.OnTimeFinish? {
        return timeFinishListener
    }

    fun setTimeFinishListener(listener: CountdownTimerView.OnTimeFinish?) {
        this.timeFinishListener = listener
    }

    private lateinit var ballView: View

    // 初始化整体控件
    fun initView() {
        // attachToRoot is true, so the returned ballView is floatingView itself when floatingView
        // is non-null.
        ballView = LayoutInflater.from(mContext).inflate(
            R.layout.cn_ad_rp_floating_ball_layout,
            floatingView,
            true
        )
        rewardStub = ballView.findViewById(R.id.view_cn_ad_rp_content)
        rewardStub.setOnInflateListener { stub, inflated -> rewardInflated = true }
    }

    /**
     * Null and -1 are ignored, so the stored x is never cleared here: updatePositionX(300) stores
     * 300, and a later updatePositionX() keeps it.
     */
    fun updatePositionX(xx: Int? = -1) {
        if (xx != null && xx != -1) {
            positionX = xx
        }
    }

    private fun setupBall(
        floatBallAll: AdRPBallBean,
        floatScene: String,
        listener: IFloatBallJumpListener
    ) {
        // A missing rewardFloat or jumpUrl gives an empty URL, which jumpOnClick does not route.
        jumpUrl = floatBallAll.showInfo?.rewardFloat?.jumpUrl ?: ""
        // Width and height switch together, so code that tests either one for WRAP_CONTENT gets
        // the same answer.
        windowWidth = if (isExpandable(floatBallAll)) ViewGroup.LayoutParams.WRAP_CONTENT else {
            DensityUtil.dip2px(
                MilavanApplication.getInstance(),
                75f
            )
        }
        windowHeight = if (!isExpandable(floatBallAll)) DensityUtil.dip2px(
            MilavanApplication.getInstance(),
            75f
        ) else ViewGroup.LayoutParams.WRAP_CONTENT
        // Hides the previous faces before showExpandedBall shows currentBallView again.
        backView?.visibility = View.GONE
        currentBallView?.visibility = View.GONE
        showExpandedBall(floatBallAll, floatScene, listener)
    }

    fun getFloatingViewAsView(): View? {
        return floatingView
    }

    /**
     * Left-docked x offset. For a 75dp window it is -75dp - 9.5dp + 45dp = -39.5dp, which leaves
     * 35.5dp of the window on screen. A WRAP_CONTENT window is counted as 75dp wide.
     */
    fun getCollapsedX(): Int {
        val width = if (windowHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            DensityUtil.dip2px(MilavanApplication.getInstance(), 75f)
        } else {
            this.windowWidth
        }
        return -width - MARGIN + ballSize
    }

    fun getJumpUrl(): String {
        return jumpUrl
    }

    fun setJumpUrl(s: String) {
        jumpUrl = s
    }

    private fun trackExposure(
        floatBallAll: AdRPBallBean,
        scene: String
    ) {
        // Window setup comes first, so the exposure is reported only after the window add or
        // update has been tried.
        setupWindowParams(floatBallAll)
        if (isExpandable(floatBallAll)) {
            // Expandable balls log a page view: scene 800 maps to the mail detail page, and every
            // other scene maps to home.
            if (TextUtils.equals(scene, "800")) {
                // 800_Page_CNMailDetail 快递详情
                UserTrackHolder.instance.pageTracker.trackPage(CNBUserTrackPage.logisticsDetail)
            } else {
                // 600_Page_CNHome 600链路首页
                UserTrackHolder.instance.pageTracker.trackPage(CNBUserTrackPage.home)
            }
        } else {
            // Missing fields are sent as empty strings.
            val baseTrackParams = HashMap<String, String>().apply {
                put("rewardStateDesc", floatBallAll.rewardInfo?.rewardStateDesc ?: "")
                put("logFeature", floatBallAll.rewardInfo?.logFeature ?: "")
                put("bucketId", floatBallAll.showInfo?.rewardFloat?.bucketId ?: "")
            }
            // Only scenes 600 and 800 send a display event; any other scene sends none.
            when (scene) {
                "600" -> {
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNHome",
                        "reward_floating_display",
                        baseTrackParams
                    )
                }

                "800" -> {
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNMailDetail",
                        "reward_floating_display",
                        baseTrackParams
                    )
                }
            }
        }

    }

    private fun showExpandedBall(
        floatBallAll: AdRPBallBean,
        floatScene: String,
        listener: IFloatBallJumpListener
    ) {
        // Later binds skip inflation and reuse expandedView.
        if (!rewardInflated) {
            expandedView = rewardStub.inflate()
        }
        currentBallView = expandedView

        // 根据数据渲染 DX 卡片
        if (isExpandable(floatBallAll)) {
            renderDxCell(floatBallAll, floatScene)
        } else {
            // 根据数据渲染红包状态内容
            bindRewardView(floatBallAll)
        }

        // Clears any rotation left from a flip so the face shows flat.
        currentBallView?.rotationY = 0f
        currentBallView?.visibility = View.VISIBLE
        // Replaces any earlier listener, so clicks report the bean from the latest bind.
        currentBallView?.setOnClickListener {
            jumpOnClick(listener)
            val baseTrackParams = HashMap<String, String>().apply {
                put("rewardStateDesc", floatBallAll.rewardInfo?.rewardStateDesc ?: "")
                put("logFeature", floatBallAll.rewardInfo?.logFeature ?: "")
                put("bucketId", floatBallAll.showInfo?.rewardFloat?.bucketId ?: "")
            }
            // Click events mirror the display events: only 600 and 800 are tracked.
            when (floatScene) {
                "600" -> {
                    StatisticsTracker.ctrlClick(
                        "Page_CNHome",
                        "reward_floating_click",
                        baseTrackParams
                    )
                }

                "800" -> {
                    StatisticsTracker.ctrlClick(
                        "Page_CNMailDetail",
                        "reward_floating_click",
                        baseTrackParams
                    )
                }
            }
        }
    }

    private fun renderDxCell(floatBallAll: AdRPBallBean, floatScene: String) {
        if (mDxManager == null) {
            mDxManager = DxInstanceManager.getInstance()
                .get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE)
        }
        // Stamps the show time on the bean before the bean is serialized below.
        floatBallAll.rewardInfo?.currentShowTime = System.currentTimeMillis()
        val feature = HashMap<String, Any>()
        // The feature map must be filled before toJSONString, because the template receives the
        // serialized bean; it replaces any earlier feature map.
        floatBallAll.feature = feature
        feature["scene"] = floatScene
        feature["animate"] = JSON.parseObject(expandAnimateJson)
        val containerLayout =
            currentBallView?.findViewById<FrameLayout>(R.id.fl_rp_expand_container)
        val frontLayout = currentBallView?.findViewById<RelativeLayout>(R.id.ad_rp_front_layout)

        containerLayout?.visibility = View.VISIBLE
        frontLayout?.visibility = View.GONE
        // A round trip through JSON text turns the whole bean into a JSONObject to use as cell
        // data.
        val jsonObject = JSON.parseObject(JSON.toJSONString(floatBallAll))
        // When bind returns a view, it replaces the container's children; when bind returns null,
        // the old content stays.
        DynamicCellBinder.bind(obtainCellInfo(jsonObject)?.firstOrNull(), containerLayout, -2, -2, mDxManager)?.let { containerLayout?.removeAllViews(); containerLayout?.addView(it) }
    }

    private fun obtainCellInfo(jsonObject: JSONObject): List<DynamicCellInfo>? {
        // The template is looked up by name on every render. Without one, this returns null and
        // bind receives a null cell.
        val tempInfo =
            DialogTemplates.getTemplate("guoguo_feeds_reward_expand_float_ball")
        return if (tempInfo == null) {
            MilavanLog.e(TAG, "obtainExpandFloatBallCellInfo tempInfo is null")
            null
        } else buildCellInfo(jsonObject, tempInfo)
    }

    /**
     * Always returns a one-element list; renderDxCell uses its first element.
     */
    private fun buildCellInfo(
        jsonObject: JSONObject,
        tempInfo: AdRpDxTemplateInfo
    ): List<DynamicCellInfo> {
        val ret: MutableList<DynamicCellInfo> = ArrayList()
        val cellInfo = DynamicCellInfo()
        cellInfo.data = jsonObject
        cellInfo.render = buildRenderInfo(tempInfo)
        ret.add(cellInfo)
        return ret
    }

    private fun buildRenderInfo(tempInfo: AdRpDxTemplateInfo): DynamicCellRenderInfo {
        val renderInfo = DynamicCellRenderInfo()
        renderInfo.type = "DX"
        renderInfo.protocol = buildRenderProtocol(tempInfo)
        return renderInfo
    }

    /**
     * Copies the template version, URL and name onto the protocol that the binder loads the DX
     * template with.
     */
    private fun buildRenderProtocol(tempInfo: AdRpDxTemplateInfo): DynamicCellRenderProtocol {
        val renderProtocol = DynamicCellRenderProtocol()
        renderProtocol.version = tempInfo.dxTemplateVersion
        renderProtocol.templateUrl = tempInfo.dxTemplateUrl
        renderProtocol.componentType = tempInfo.dxTemplateName
        return renderProtocol
    }

    /**
     * Fills the native face by rewardState. 0 shows only the unclaimed background. 1 shows the
     * claimed background with the amount, the threshold text and an optional countdown. Any other
     * value, or null rewardInfo, only swaps the layouts.
     */
    private fun bindRewardView(floatBallAll: AdRPBallBean) {
        val containerLayout =
            currentBallView?.findViewById<FrameLayout>(R.id.fl_rp_expand_container)
        val frontLayout = currentBallView?.findViewById<RelativeLayout>(R.id.ad_rp_front_layout)

        containerLayout?.visibility = View.GONE
        frontLayout?.visibility = View.VISIBLE
        val imageView = currentBallView?.findViewById<AnyImageView>(R.id.bg_rp_float_ball)
        val amountView = currentBallView?.findViewById<TextView>(R.id.ad_rp_front_amount)
        val amountDesc = currentBallView?.findViewById<TextView>(R.id.ad_rp_front_desc)
        val amountUnit = currentBallView?.findViewById<TextView>(R.id.tv_unit)
        val countDown = currentBallView?.findViewById<CountdownTimerView>(R.id.ad_rp_countdown)
        val data = floatBallAll.rewardInfo
        if (data?.rewardState == 0) {
            // give out red rp bg
            imageView?.apply {
                visibility = View.VISIBLE
                val bg = floatBallAll.showInfo?.rewardFloat
                if (bg != null && !bg.backgroundImageUrl.isNullOrEmpty()) {
                    // .gif is tested before .apng and both tests use contains, so a URL holding
                    // .gif anywhere takes the GIF loader; any other URL loads as a still image.
                    if (bg.backgroundImageUrl.contains(".gif")) {
                        ImageLoaderTempUtil.getInstance()
                            .loadGifImage(this, bg.backgroundImageUrl)
                    } else if (bg.backgroundImageUrl.contains(".apng")) {
                        ImageLoaderFacade.getInstance()
                            .loadAnimateImage(this as ImageView, bg.backgroundImageUrl)
                    } else {
                        ImageLoaderFacade.getInstance()
                            .loadImage(this as ImageView, bg.backgroundImageUrl)
                    }
                }
            }
            amountView?.visibility = View.GONE
            amountDesc?.visibility = View.GONE
            amountUnit?.visibility = View.GONE
            countDown?.visibility = View.GONE
        } else if (data?.rewardState == 1) {
            // given out red rp bg
            imageView?.apply {
                visibility = View.VISIBLE
                val bg = floatBallAll.showInfo?.rewardFloat
                if (bg != null && !bg.rewardedBackgroundImageUrl.isNullOrEmpty()) {
                    if (bg.rewardedBackgroundImageUrl.contains(".gif")) {
                        ImageLoaderTempUtil.getInstance()
                            .loadGifImage(this, bg.rewardedBackgroundImageUrl)
                    } else if (bg.rewardedBackgroundImageUrl.contains(".apng")) {
                        ImageLoaderFacade.getInstance()
                            .loadAnimateImage(this as ImageView, bg.rewardedBackgroundImageUrl)
                    } else {
                        ImageLoaderFacade.getInstance()
                            .loadImage(this as ImageView, bg.rewardedBackgroundImageUrl)
                    }
                }
            }
            amountUnit?.visibility = View.VISIBLE
            amountView?.visibility = View.VISIBLE
            // The font asset is loaded again on every bind.
            val typeface = Typeface.createFromAsset(mContext.assets, "AlibabaSans102-Bd.ttf")
            amountView?.typeface = typeface
            data.amount?.let {
                // Text size shrinks with length: "12.50" (5 chars) gets 22sp, "123.45" (6 chars)
                // gets 18sp, and "8.8" gets 25sp.
                when {
                    it.length == 5 -> {
                        amountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                    }

                    it.length > 5 -> {
                        amountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    }

                    else -> {
                        amountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                    }
                }
                amountView?.text = it
            }
            amountDesc?.visibility = View.VISIBLE
            // A null threshold shows the pending-use label instead of the threshold text.
            data.amountThreshold?.let {
                amountDesc?.text = "满" + it + "可用"
            } ?: run {
                amountDesc?.text = "待使用"
            }
            // The countdown starts from rewardExpireTime and reports to whatever listener was set
            // before this bind.
            if (data.showExpireTip) {
                countDown?.apply {
                    visibility = View.VISIBLE
                    startCountdown(data.rewardExpireTime)
                    setMOnTimeFinish(timeFinishListener)
                }
            } else {
                countDown?.visibility = View.GONE
            }
        }
    }

    /**
     * The listener is always told first; routing happens only when jumpUrl is non-empty.
     */
    private fun jumpOnClick(listener: IFloatBallJumpListener) {
        listener.clickAnim(jumpUrl)
        if (jumpUrl.isEmpty()) return

        Router.from(mContext)
            .toUri(jumpUrl)
    }

    private fun setupWindowParams(floatBallAll: AdRPBallBean) {
        // 设置窗口参数
        mWindowManager = (mContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
        // Params are rebuilt on every call. NOT_FOCUSABLE keeps key input with the activity, and
        // LAYOUT_NO_LIMITS lets the window extend past the screen edge.
        mWmParams = WindowManager.LayoutParams(
            windowWidth,
            windowHeight,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT
        )

        // Config switch that, when true, changes the window type to TYPE_APPLICATION_PANEL.
        val overrideWindowTypeInt = ServiceLocator.instance
            .configCenter().isTrue(
                "advertise",
                "rp_float_ball_window_manager_type",
                true
            )
        if (overrideWindowTypeInt) {
            mWmParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        }
        // 调整悬浮窗显示的停靠位置为左侧置顶
        mWmParams?.gravity = Gravity.START or Gravity.TOP

        // 拿到可见区域高度
        val dm: DisplayMetrics = mContext.resources.displayMetrics
        val screenHeight: Int = dm.heightPixels
        // The default x docks the window 75dp plus MARGIN from the right edge: with widthPixels
        // 1080 and 75dp = 225px, x is 1080 - 225 - MARGIN. The result is stored in positionX for
        // later calls.
        if (positionX != -1) {
            mWmParams?.x = positionX as Int
        } else {
            if (windowWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                && !isExpandable(floatBallAll)
            ) {
                mWmParams?.x = dm.widthPixels
            } else {
                mWmParams?.x = dm.widthPixels -
                        DensityUtil.dip2px(MilavanApplication.getInstance(), 75f) - MARGIN
            }
            positionX = mWmParams?.x
        }
        if (positionY != -1) {
            mWmParams?.y = screenHeight - (positionY as? Int ?: -1)
        } else {
            // The default y is saved so later calls reuse it.
            mWmParams?.y = calcMaxY(screenHeight)
            positionY = mWmParams?.y
        }

        // Copies positionX and positionY into the params, so those stored values are what the
        // window finally uses, then adds or updates the window.
        updateWindowParams(0, 0)
        // Set even when the activity check skipped the add.
        mAddedToWindow = true
    }

    /**
     * True when the reward can expand or has already expanded. It decides between the DX card and
     * the native face, and between WRAP_CONTENT and 75dp sizing.
     */
    private fun isExpandable(floatBallAll: AdRPBallBean): Boolean {
        return floatBallAll.rewardInfo.canExpand || floatBallAll.rewardInfo.hasExpand
    }

    /**
     * Offsets are added to positionX and positionY. The params change even when the activity is
     * gone, but the window is touched only while the activity is alive.
     */
    private fun updateWindowParams(rawX: Int, rawY: Int) {
        mWmParams?.x = (positionX as Int) + rawX
        mWmParams?.y = (positionY as Int) + rawY
        if (!currentActivityIsAlive()) {
            return
        }
        floatingView?.let {
            // A view with no window token is added, unless shouldReAddView finds it still has a
            // parent; in that case, and whenever a token exists, the layout is updated instead.
            if (it.windowToken == null && !shouldReAddView(it)) {
                mWindowManager?.addView(it, mWmParams)
            } else {
                mWindowManager?.updateViewLayout(it, mWmParams)
            }
        } ?: run {
            MilavanLog.e(TAG, "updateBallViewPosition floatView is null")
            MonitorManager.getInstance().recordFailure("Page_Feed_Item", "updateFloatBallEmpty", null, null, null)
        }
    }

    /**
     * True only when the config switch is on and the view still has a parent.
     */
    private fun shouldReAddView(view: View): Boolean {
        val checkRedFloatBallAddViewAgain =
            ServiceLocator.instance
                .configCenter().isTrue(
                    "advertise",
                    "check_red_float_ball_add_view_again",
                    true
                )
        if (!checkRedFloatBallAddViewAgain) {
            return false
        }
        return view.parent != null
    }

    private fun currentActivityIsAlive(): Boolean {
        // A non-Activity context counts as not alive, so the window is never added or moved for
        // it.
        if (mContext !is Activity) {
            return false
        }
        val currentActivity = (mContext as Activity)
        return !(currentActivity.isFinishing || currentActivity.isDestroyed)
    }

    /**
     * windowHeight -2 is WRAP_CONTENT and is counted as 75dp. For example, screenHeight 2000,
     * dimens summing to 300 px and a 225 px ball give maxY 1475. The float sum is truncated by
     * toInt, and a negative result is clamped to 0.
     */
    private fun calcMaxY(screenHeight: Int): Int {
        val halfHeight = if (windowHeight == -2) {
            DensityUtil.dip2px(MilavanApplication.getInstance(), 75f)
        } else {
            this.windowHeight
        }
        val maxY: Int =
            screenHeight - (mContext.resources.getDimension(R.dimen.navigation_bar_height) + mContext.resources.getDimension(
                R.dimen.home_action_task_height
            ) + halfHeight).toInt()
        return if (maxY <= 0) 0 else maxY
    }

    // --------------------------- 翻转逻辑 ---------------------------
    enum class FlipStatus {
        INIT, FLIP, STOP, DESTROY
    }

    private var flipStatus: FlipStatus? = null

    /**
     * Starts at most one loop, and only when no loop exists or the last one was destroyed. On the
     * main thread it waits 3 s, then every 3 s flips unless the status is STOP. It quits on
     * DESTROY or when either face is null.
     */
    private fun startFlipLoop() {
        if (flipStatus != null && flipStatus != FlipStatus.DESTROY) {
            return
        }

        flipStatus = FlipStatus.INIT
        CoroutineScope(Dispatchers.Main).launch {

            // 当前浮球显示三秒多余则进行翻转
            delay(3000L)
            while (true) {
                if (flipStatus == FlipStatus.DESTROY) return@launch
                if (flipStatus != FlipStatus.STOP) {
                    var frontView: View? =
                        currentBallView  // 红包浮球
                    var backSideView: View? =
                        backView  // 红包浮球背面
                    // Whichever face is hidden becomes the back, so successive passes alternate
                    // the two faces.
                    if (currentBallView?.visibility == View.GONE) {
                        frontView = backView
                        backSideView = currentBallView
                    }
                    if (frontView == null || backSideView == null) return@launch
                    animateFlip(frontView, backSideView)
                    flipAnimatorSet?.start()
                }
                delay(3000L)
            }
        }
    }

    /**
     * Each half takes animDuration (500 ms). The front turns from 0 to 90 degrees while
     * accelerating, and the back turns from -90 to 0 while decelerating, so the swap happens while
     * both faces are edge-on.
     */
    private fun animateFlip(frontView: View, backSideView: View) {
        val flipOut =
            ObjectAnimator.ofFloat(frontView, View.ROTATION_Y, 0f, 90f).apply {
                duration = animDuration
                interpolator = AccelerateInterpolator()
            }

        val flipIn =
            ObjectAnimator.ofFloat(backSideView, View.ROTATION_Y, -90f, 0f).apply {
                duration = animDuration
                interpolator = DecelerateInterpolator()
            }

        flipOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(anim: Animator) {
                // If the window was removed during the flip, both faces stay hidden.
                if (!mAddedToWindow) {
                    frontView.visibility = View.GONE
                    backSideView.visibility = View.GONE
                    return
                }
                frontView.visibility = View.GONE
                backSideView.visibility = View.VISIBLE
            }
        })

        // The pair is queued only when flipAnimatorSet exists; startFlipLoop starts that set.
        flipAnimatorSet?.apply {
            playSequentially(flipOut, flipIn)
        }
    }

    fun destroy() {
        currentBallView?.visibility = View.GONE
        backView?.visibility = View.GONE
        floatingView?.visibility = View.GONE
        ballView.visibility = View.GONE
        // Removal happens only when floatingView has a parent; otherwise mAddedToWindow keeps its
        // value.
        if (floatingView?.parent != null) {
            mWindowManager?.removeViewImmediate(floatingView)
            mAddedToWindow = false
        }
        if (null != moveAnimator) {
            moveAnimator?.cancel()
        }
        // The flip coroutine sees this when it next wakes and exits.
        flipStatus = FlipStatus.DESTROY  // 停止循环
        // Cleared so the next showBall computes the default x again; positionY keeps its value.
        positionX = -1
    }

    /**
     * Slides x to -width - MARGIN + ballSize at 0.3 alpha and pauses flipping. There is no
     * window-added check here, but animateMove does nothing without params.
     */
    fun moveToLeftEdge(moveAnimateEnd: NewFloatingBall.MoveAnimateEndListener?) {
        val width = if (windowWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            DensityUtil.dip2px(MilavanApplication.getInstance(), 75f)
        } else {
            this.windowWidth
        }
        animateMove(
            -width - MARGIN + ballSize,
            false,
            moveAnimateEnd
        )
        pauseFlip()
    }

    /**
     * Slides x back to MARGIN at full alpha and does nothing before the window is added. Flipping
     * is not resumed here; enableFlip does that.
     */
    fun moveToRightEdge(moveAnimateEnd: NewFloatingBall.MoveAnimateEndListener?) {
        if (!mAddedToWindow) return
        animateMove(
            MARGIN,
            true,
            moveAnimateEnd
        )
    }

    /**
     * Animates from the current params x, so a new move continues from wherever the window is.
     * enabled picks alpha 1 or 0.3, set on each frame. Without mWmParams nothing runs and
     * moveAnimateEnd is never called.
     */
    private fun animateMove(
        targetX: Int,
        enabled: Boolean,
        moveAnimateEnd: NewFloatingBall.MoveAnimateEndListener?
    ) {
        if (mWmParams != null) {
            moveAnimator = ValueAnimator.ofInt(mWmParams!!.x, targetX).apply {
                duration = animDuration
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    val x = animator.animatedValue as Int
                    updateWindowX(x)
                    floatingView?.alpha = if (enabled) {
                        1f
                    } else {
                        0.3f
                    }
                }
                addListener(MoveEndAdapter(this@AdRedPackFloatingBallView, targetX, enabled, moveAnimateEnd))
                start()
            }
        }
    }

    /**
     * Only takes effect once a loop exists and has not been destroyed.
     */
    private fun pauseFlip() {
        if (flipStatus != null && flipStatus != FlipStatus.DESTROY) {
            flipStatus = FlipStatus.STOP
        }
    }

    /**
     * Same guard as pauseFlip: it is ignored before any loop starts or after DESTROY.
     */
    fun enableFlip() {
        if (flipStatus != null && flipStatus != FlipStatus.DESTROY) {
            flipStatus = FlipStatus.FLIP
        }
    }

    /**
     * x is stored in the params even when the window is not updated, and an exception from
     * updateViewLayout is logged, not thrown.
     */
    private fun updateWindowX(it: Int) {
        mWmParams?.x = it
        try {
            if (!currentActivityIsAlive() || !mAddedToWindow) {
                return
            }
            mWindowManager?.updateViewLayout(floatingView, mWmParams)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "updateBallViewPositionX error ", e)
        }
    }

}
