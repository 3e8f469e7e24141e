/*
 * Runs the home-page floating ball and the bottom guide widgets. Bean lists are sorted into
 * per-type slots by classifyFloatBeans. show, hide, close and the scroll callbacks then move a
 * single status value and create or dismiss one NewFloatingBall. The red-pack manager shares the
 * same scene and can push this ball aside (CLOSE_BY_RP) until a reset scroll or a red-pack close
 * brings it back. Two main-looper handlers delay the ad ball and the feedback auto-close, and a
 * third handler debounces scroll docking. EventBus events forward bubble, banner and ball-state
 * changes into the same flow.
 */
package com.milavan.wireless.homepage.view.manager.floatview

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.navigation.entity.HomeTabGifEvent
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.float_view.red_package.AdRedPackFloatingBallMgr
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData
import com.milavan.wireless.ads.view.guide_ads.dialog.GuideTabBubble
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackGuideAdsGuideAlertConflictArgs
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.event.BallStateEvent
import com.milavan.wireless.components.event.BubbleShowEvent
import com.milavan.wireless.components.event.NotifyEvent
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper
import com.milavan.wireless.homepage.data.entity.NewHomePageFloatBean
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.homepage.view.widget.bottom.NewBottomFloatBanner
import com.milavan.wireless.homepage.view.widget.quickguide.QuickScrollGuide
import com.milavan.wireless.shop.task.guide.TaskGuideManager
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.widget.view.NewFloatingBall
import de.greenrobot.event.EventBus
import java.util.HashMap
import unnamed.AdFloatingBallRegistry
import unnamed.BallDataRefreshEvent
import unnamed.GuideBubbleRefreshEvent
import unnamed.StatisticsTracker

/**
 * 首页运营悬浮球管理类
 */
@TryCatchMonitor(moduleName = "Operation")
class NewHomeFloatingBallManager(private var activity: HomePageActivity) {

    private val TAG = "NewHomeFloatingBallManager"

    // 悬浮球状态
    enum class FloatingStatus {
        /**
         * SHOW and HIDE can be left through show or showBallIfIdle. Those and showAdBall refuse
         * CLOSE, so once closed only the feedback path through showFloatBall sets SHOW again.
         * CLOSE_BY_RP is refused by show but accepted by showBallIfIdle.
         */
        SHOW, CLOSE, HIDE, CLOSE_BY_RP
    }

    /**
     * True from the start of a hide-to-edge slide until the delayed dock runnable or the next
     * onShow clears it. While it is true, click and close taps are ignored.
     */
    private var ballBusy = false
    /**
     * Set while hideToEdge animates, so a second scroll in that window does not start another
     * slide.
     */
    private var ballMoving = false
    /**
     * Set while dockAtX brings the ball back, which blocks both a new slide and rescheduling until
     * moveEnd clears it.
     */
    private var ballPinned = false
    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that builds the
     * manager.
     */
    private val moveHandler = Handler()
    private val moveDelayMillis = 500L

    /**
     * Starts null, and every isStatus check is false for null, so the first show or showBallIfIdle
     * passes.
     */
    private var status: FloatingStatus? = null
    private var floatingBall: NewFloatingBall? = null
    /**
     * Set on the first onShow rather than on a click and never reset. The exposure report
     * therefore goes out once per manager, and BallStateEvent stops offering feedback after any
     * ball has shown.
     */
    private var ballClicked = false
    /**
     * Never reset, so after the first show animation the scroll docking logic stays enabled for
     * later balls too.
     */
    private var showAnimEnded = false

    /**
     * The bean behind the ball last built by showFloatBall. resetBall keeps it, so tracking after
     * close and a later showByType still see it.
     */
    private var currentFloatBean: NewHomePageFloatBean? = null
    /**
     * Slots filled only by classifyFloatBeans. Each keeps the first bean of its kind and is never
     * cleared.
     */
    private var relationFeedbackBean: NewHomePageFloatBean? = null
    private var arriveFeedbackBean: NewHomePageFloatBean? = null
    private var adFloatBean: NewHomePageFloatBean? = null
    /**
     * Set once a feedback ball has been displayed, and it blocks any further feedback from
     * BallStateEvent.
     */
    private var feedbackShown = false

    private var mBottomFloatBanner: NewBottomFloatBanner? = null
    private var mBottomGuideTabBubble: GuideTabBubble? = null
    private var mQuickScrollGuide: QuickScrollGuide? = null

    /**
     * Carries the delayed ad-ball show. resetBall and BallStateEvent cancel it.
     */
    private var showHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Carries the feedback auto-close. resetBall does not clear it, so a pending close still runs
     * and sets CLOSE after a hide.
     */
    private val dismissHandler: Handler = Handler(Looper.getMainLooper())

    lateinit var adRedPackMgr: AdRedPackFloatingBallMgr
    private val location = IntArray(2)

    init {
        // The check avoids a double registration. Registering makes the onEvent and
        // onEventMainThread methods below receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Whenever the task guide appears while the activity's tab key is "homepage", the ball is
        // closed for good instead of hidden.
        TaskGuideManager.getInstance().addStatusListener(activity, object : TaskGuideManager.ShowStatusChangeListener {
            override fun show() {
                if ("homepage" == this@NewHomeFloatingBallManager.activity.mTabKey) {
                    close()
                }
            }

            override fun dismissWhenDelayTimeEnd() {}
        })

        // The same scene value goes to every red-pack call, which ties this manager's red-pack
        // ball to the registry entry.
        adRedPackMgr = AdRedPackFloatingBallMgr(activity, SCENE)
        AdFloatingBallRegistry.register(SCENE, activity, adRedPackMgr)
    }

    /**
     * Example: for [ad A, "x" B, feedback_arrive C, feedback_arrive D] the slots become ad=A and
     * arrive=C. B and D are dropped because their slots are already filled. Unknown types compete
     * for the ad slot, and a later call never overwrites a slot.
     */
    fun classifyFloatBeans(beans: List<NewHomePageFloatBean>) {
        for (bean in beans) {
            when (bean.type) {
                FEEDBACK_RELATION_TYPE -> {
                    if (relationFeedbackBean == null) relationFeedbackBean = bean
                }
                FEEDBACK_ARRIVE_TYPE -> {
                    if (arriveFeedbackBean == null) arriveFeedbackBean = bean
                }
                AD_TYPE -> {
                    if (adFloatBean == null) adFloatBean = bean
                }
                else -> {
                    if (adFloatBean == null) adFloatBean = bean
                }
            }
        }
    }

    fun refreshBottomBannerIfLoggedIn() {
        refreshBottomBanner(false)
    }

    /**
     * With forceLogin false, nothing happens for a logged-out user. Without a banner from
     * setBottomView, nothing happens at all.
     */
    fun refreshBottomBanner(forceLogin: Boolean) {
        if (!forceLogin && !RuntimeUtils.isLogin()) return
        if (mBottomFloatBanner != null) {
            mBottomFloatBanner!!.loadAd()
        }
    }

    /**
     * Sets status to SHOW without checking the current status, which is how the feedback path can
     * reopen a closed ball. A null bean or a visible task guide closes everything instead.
     */
    private fun showFloatBall(bean: NewHomePageFloatBean?) {
        if (bean == null || TaskGuideManager.getInstance().isShowing()) {
            close()
            return
        }

        currentFloatBean = bean
        // A fresh ball each time. The previous instance is expected to have been dismissed already
        // by resetBall.
        floatingBall = NewFloatingBall(activity, FrameLayout(activity))
        initBallListener()
        floatingBall?.dockToRightEdge()
        floatingBall?.setDraggable(false)
        status = FloatingStatus.SHOW
    }

    /**
     * The listener reads currentFloatBean at event time, so it always reports the bean of the
     * latest showFloatBall.
     */
    private fun initBallListener() {
        floatingBall?.setEventListener(object : NewFloatingBall.FloatingViewEvent {
            override fun onShow() {
                if (TaskGuideManager.getInstance().isShowing()) {
                    close()
                } else {
                    ballBusy = false
                    // Guards the exposure report and tracking so each runs only on the first
                    // onShow of the manager's lifetime.
                    if (!ballClicked) {
                        ballClicked = true
                        AdEngine.getInstance().reportAdsShow(currentFloatBean?.utLdArgs)
                        val trackParam = HashMap<String, String?>()
                        trackParam["utLdArgs"] = currentFloatBean?.utLdArgs
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome_Top", "operation_float", trackParam)
                    }
                }
            }

            override fun clickEvent() {
                // While the ball is slid to the edge it only reacts to scrolling. Navigation
                // happens only when a link is present, and the click report only when utLdArgs is
                // present.
                if (ballBusy) return
                if (!currentFloatBean?.getLink().isNullOrEmpty()) {
                    val trackParam = HashMap<String, String?>()
                    trackParam["utLdArgs"] = currentFloatBean?.utLdArgs
                    StatisticsTracker.ctrlClick("Page_CNHome_Top", "operation_float_click", trackParam)
                    Router.from(activity).toUri(currentFloatBean?.getLink())
                }
                if (!currentFloatBean?.utLdArgs.isNullOrEmpty()) {
                    AdEngine.getInstance().reportAdsClick(currentFloatBean?.utLdArgs)
                }
            }

            override fun closeEvent() {
                if (ballBusy) return
                // Closing first is safe for the tracking below because resetBall leaves
                // currentFloatBean in place.
                close()
                val trackParam = HashMap<String, String?>()
                trackParam["utLdArgs"] = currentFloatBean?.utLdArgs
                StatisticsTracker.ctrlClick("Page_CNHome_Top", "operation_float_close", trackParam)
                AdEngine.getInstance().reportAdsClose(currentFloatBean?.utLdArgs)
            }

            override fun onShowAnimEnd() {
                showAnimEnded = true
            }
        })
    }

    /**
     * showFloatBall may have closed (null bean or visible task guide), and then nothing further is
     * done.
     */
    private fun showFeedbackBall(bean: NewHomePageFloatBean) {
        showFloatBall(bean)
        if (isStatusClose()) return
        // Places the ball at two thirds of the screen height, for example 1280 px on a 1920 px
        // tall screen.
        floatingBall?.setYPosition((DensityUtil.getScreenMetrics().heightPixels * 2) / 3)
        floatingBall?.showFeedbackBall(currentFloatBean?.getFeedbackIcon(), currentFloatBean?.getFeedbackText())
        feedbackShown = true
        scheduleAutoDismiss()
        if (mQuickScrollGuide != null) {
            mQuickScrollGuide!!.setDismiss()
        }
    }

    /**
     * The delay comes from config, with 5000 ms as the default. If the string cannot be parsed,
     * the error is reported and 5000 ms is kept.
     */
    private fun scheduleAutoDismiss() {
        var delayMs = 5000L
        val time = OrangeConfigCacheHelper.getInstance().getConfig("auto_feedback_config", "dismiss_time", "5000")
        try {
            delayMs = time.toLong()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/manager/floatview/NewHomeFloatingBallManager", "", "dismissFeedbackType", 0)
        }

        dismissHandler.postDelayed(object : Runnable {
            override fun run() {
                this@NewHomeFloatingBallManager.close()
            }
        }, delayMs)
    }

    /**
     * Runs from the showHandler. It rechecks CLOSE because a close may have happened during the
     * delay.
     */
    private fun showAdBall() {
        if (isStatusClose()) return
        showFloatBall(adFloatBean)
        // Without Lottie info the ball is created and docked but show is never called on it.
        if (currentFloatBean?.getLottieInfo() != null) {
            floatingBall?.setLotteInfo(currentFloatBean?.getLottieInfo())
            floatingBall?.show()
        }
        if (mQuickScrollGuide != null) {
            mQuickScrollGuide!!.setDismiss()
        }
    }

    private fun showFeedbackByType(type: String) {
        when (type) {
            // Types without a matching bean do nothing.
            FEEDBACK_RELATION_TYPE -> if (relationFeedbackBean != null) showFeedbackBall(relationFeedbackBean!!)
            FEEDBACK_ARRIVE_TYPE -> if (arriveFeedbackBean != null) showFeedbackBall(arriveFeedbackBean!!)
        }
    }

    /**
     * Reuses a live ball, or builds one when resetBall dropped it. Unlike showFloatBall, it
     * neither docks the ball to the right edge nor changes status.
     */
    private fun showLottieBall() {
        if (isStatusClose()) return
        val info = currentFloatBean?.getLottieInfo()
        if (info != null) {
            if (floatingBall == null) {
                floatingBall = NewFloatingBall(activity, FrameLayout(activity))
                initBallListener()
            }
            floatingBall?.setLotteInfo(info)
            floatingBall?.show()
        }
    }

    private fun showByType() {
        // The first show with only an ad bean defers the ball. Once any ball has been built,
        // currentFloatBean is set and later shows take the switch below.
        if (currentFloatBean == null && adFloatBean != null) {
            scheduleShowAd()
            return
        }
        // When both currentFloatBean and adFloatBean are null, the type is null and showLottieBall
        // finds no info, so nothing appears.
        when (currentFloatBean?.getType()) {
            FEEDBACK_RELATION_TYPE -> showFeedbackByType(FEEDBACK_RELATION_TYPE)
            FEEDBACK_ARRIVE_TYPE -> showFeedbackByType(FEEDBACK_ARRIVE_TYPE)
            AD_TYPE -> showLottieBall()
            else -> showLottieBall()
        }
    }

    /**
     * The delay comes from config, with 3000 ms as the default. A parse failure or a config error
     * keeps 3000 ms.
     */
    private fun scheduleShowAd() {
        var delayMs = 3000L
        try {
            val time = OrangeConfigCacheHelper.getInstance().getConfig("floatball", "", "3000")
            delayMs = time.toLong()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/manager/floatview/NewHomeFloatingBallManager", "", "countDown2ShowAd", 0)
        }

        // Only one pending ad show may exist, so repeated show calls restart the countdown.
        showHandler.removeCallbacksAndMessages(null)
        showHandler.postDelayed(object : Runnable {
            override fun run() {
                this@NewHomeFloatingBallManager.showAdBall()
            }
        }, delayMs)
    }

    // ==================== 滚动停靠 ====================

    private fun tryMoveBall() {
        // Docking is allowed only after the first show animation has ended.
        if (floatingBall == null || !showAnimEnded) return
        // The slide starts only from the resting state, and only once per scroll burst. Later
        // scrolls only push the return further out.
        if (!ballMoving && !ballBusy && !ballPinned && isStatusShow()) {
            ballMoving = true
            ballBusy = true
            floatingBall?.hideToEdge(object : NewFloatingBall.MoveAnimateEndListener {
                override fun moveEnd() {
                    ballMoving = false
                }
            })
        }
        // Called on every scroll, so it works as a debounce: the ball returns 500 ms after the
        // last scroll event.
        scheduleBallMove()
    }

    /**
     * Call on every feed scroll. isReset signals a reset of the feed scroll, which swaps the red
     * pack back for the operation ball.
     */
    fun onRecyclerScrolled(recyclerView: RecyclerView?, isReset: Boolean) {
        tryMoveBall()
        // A detached or missing list is treated like a reset, but only while the switch allows it
        // (default true).
        if (recyclerView == null || !recyclerView.isAttachedToWindow()) {
            if (ServiceLocator.getSwitchConfig().isTrue("advertise", "handle_fold_floating_ball", true)) {
                if (adRedPackMgr.hasData()) {
                    adRedPackMgr.close()
                }
                showBallIfIdle()
            }
            return
        }

        // No swap happens while the red-pack reward dialog is busy, though docking above has
        // already run.
        if (adRedPackMgr.isRewardDialogBusy()) return

        if (isReset) {
            adRedPackMgr.close()
            showBallIfIdle()
        } else {
            // With red-pack data present, the operation ball gives way (CLOSE_BY_RP) before the
            // red packet is shown.
            if (adRedPackMgr.hasData()) {
                closeByRedPack()
            }
            adRedPackMgr.showRedPacket(SCENE)
            adRedPackMgr.scheduleBallSlide()
        }
    }

    /**
     * Call when the red-pack ball closes. This brings back an operation ball that was hidden or
     * pushed aside by the red pack.
     */
    fun onAdRedPackClosed() {
        adRedPackMgr.close()
        showBallIfIdle()
    }

    private fun scheduleBallMove() {
        // Runs only while the ball sits slid away (busy) and is not already docking back.
        if (floatingBall == null || !showAnimEnded || ballPinned || !ballBusy || !isStatusShow()) return

        moveHandler.removeCallbacksAndMessages(null)
        moveHandler.postDelayed(object : Runnable {
            override fun run() {
                // Skips the animation once the activity is going away, since the post may outlive
                // it.
                if (this@NewHomeFloatingBallManager.activity.isFinishing() || this@NewHomeFloatingBallManager.activity.isDestroyed()) return
                ballBusy = false
                // Pinning first blocks new slides until dockAtX ends, and then the Lottie
                // animation resumes.
                ballPinned = true
                val hideOffset = if (floatingBall != null) floatingBall!!.getHideOffset() else 0
                floatingBall?.dockAtX(hideOffset, object : NewFloatingBall.MoveAnimateEndListener {
                    override fun moveEnd() {
                        ballPinned = false
                        if (floatingBall != null) {
                            floatingBall!!.resumeLottieAnimation()
                        }
                    }
                })
            }
        }, moveDelayMillis)
    }

    // ==================== 公共API ====================

    fun show() {
        // The red-pack ball is always told to show, even when the operation ball stays closed.
        adRedPackMgr.showFloatBall(SCENE)
        // CLOSE_BY_RP is refused here, so only showBallIfIdle can restore a ball displaced by the
        // red pack.
        if (isStatusClose() || isStatusCloseByRp()) return
        showBall()
    }

    private fun showBallIfIdle() {
        // Passes for null, HIDE and CLOSE_BY_RP.
        if (isStatusClose() || isStatusShow()) return
        showBall()
    }

    private fun showBall() {
        status = FloatingStatus.SHOW
        // Clears leftovers of a hide that may have interrupted a slide, so clicks and docking work
        // on the new ball.
        resetMoveFlags()
        showByType()
    }

    /**
     * A HIDE ball can come back through show. A closed one cannot.
     */
    fun hide() {
        adRedPackMgr.hide()
        if (isStatusClose() || isStatusCloseByRp()) return
        status = FloatingStatus.HIDE
        resetBall()
    }

    /**
     * Used when the red pack takes the slot, and also on BallDataRefreshEvent.
     */
    private fun closeByRedPack() {
        if (isStatusClose() || isStatusCloseByRp()) return
        status = FloatingStatus.CLOSE_BY_RP
        resetBall()
    }

    /**
     * Unconditional, so it overrides every other status.
     */
    fun close() {
        status = FloatingStatus.CLOSE
        resetBall()
    }

    /**
     * Cancels pending docking and the pending ad show but not the feedback auto-close. The ball is
     * dropped so that later shows build a new one.
     */
    private fun resetBall() {
        if (mQuickScrollGuide != null) {
            mQuickScrollGuide!!.setDismiss()
        }
        resetMoveFlags()
        moveHandler.removeCallbacksAndMessages(null)
        showHandler.removeCallbacksAndMessages(null)
        if (floatingBall != null) {
            floatingBall!!.dismiss()
        }
        floatingBall = null
    }

    private fun resetMoveFlags() {
        ballPinned = false
        ballMoving = false
        ballBusy = false
    }

    // ==================== 外部设置 ====================

    fun setBottomView(view: NewBottomFloatBanner?) {
        // The bubble is looked up when the callback fires, so setBottomView and
        // setBottomGuideTabBubble may be called in either order.
        mBottomFloatBanner = view
        if (mBottomFloatBanner != null) {
            mBottomFloatBanner!!.setShowCallback(object : NewBottomFloatBanner.ShowCallback {
                override fun onShow(show: Boolean) {
                    if (mBottomGuideTabBubble != null) {
                        mBottomGuideTabBubble!!.setBannerShow(show)
                    }
                }
            })
        }
    }

    fun setBottomGuideTabBubble(bubble: GuideTabBubble?) {
        mBottomGuideTabBubble = bubble
    }

    fun setQuickGuide(quickScrollGuide: QuickScrollGuide) {
        mQuickScrollGuide = quickScrollGuide
    }

    // ==================== EventBus事件响应 ====================

    fun onEventMainThread(event: BubbleShowEvent) {
        // This follows the greenrobot naming rule, so the method is delivered on the main thread.
        // A hidden bubble has its data cleared too.
        if (event.show) {
            if (mBottomGuideTabBubble != null) {
                mBottomGuideTabBubble!!.setVisibility(View.VISIBLE)
                mBottomGuideTabBubble!!.setBubbleData(event.data)
            }
        } else if (mBottomGuideTabBubble != null) {
            mBottomGuideTabBubble!!.setBubbleData(null)
            mBottomGuideTabBubble!!.setVisibility(View.GONE)
        }
    }

    fun onEventMainThread(event: GuideBubbleRefreshEvent) {
        if (mBottomGuideTabBubble != null) {
            // The conflict is tracked only when the bubble was visible, but the bubble is hidden
            // either way.
            if (mBottomGuideTabBubble!!.getVisibility() == View.VISIBLE) {
                val trackParam = HashMap<String, String>()
                trackParam["scene"] = "feeds_bubble"
                UserTrackHolder.instance.guideAlertConflictTracker.clickGuideAlertConflict(
                    CNBUserTrackGuideAdsGuideAlertConflictArgs().dynamic(trackParam)
                )
            }
            mBottomGuideTabBubble!!.hideBubble()
        }
    }

    fun onEventMainThread(event: HomeTabGifEvent) {
        if (mBottomGuideTabBubble != null) {
            mBottomGuideTabBubble!!.setShowHomeGif(event.showGif)
        }
    }

    fun onEventMainThread(event: BallStateEvent) {
        // needClose closes the ball for good. Otherwise the event only matters when a feedback
        // bean exists.
        if (event.needClose) {
            close()
        } else {
            if (relationFeedbackBean != null || arriveFeedbackBean != null) {
                // Feedback takes priority: the pending ad show is cancelled even if the checks
                // below then show nothing.
                showHandler.removeCallbacksAndMessages(null)
                if (feedbackShown || ballClicked) return
                showFeedbackByType(event.type)
            }
        }
    }

    /**
     * Forwards the expand-action result to the red-pack ball of this scene.
     */
    fun showExpandAction(data: AdRpBallQueryExpandActionItemData?) {
        adRedPackMgr.updateFloatBallByActionResult(SCENE, data)
    }

    fun refreshAdRedPack() {
        // Drops the red-pack ball of this scene.
        adRedPackMgr.destroyBall(SCENE)
    }

    /**
     * Delivered on the posting thread, unlike the onEventMainThread handlers.
     */
    fun onEvent(event: NotifyEvent) {
        if (mQuickScrollGuide != null) {
            mQuickScrollGuide!!.setNotifyShow(event)
        }
    }

    fun onEvent(event: BallDataRefreshEvent) {
        // A red-pack data refresh pushes the operation ball aside in the same way that scrolling
        // with red-pack data does.
        closeByRedPack()
    }

    fun toggleAdRedPack() {
        // Passes true when the red-pack ball is not docked and false when it is.
        adRedPackMgr.onBallClick(!adRedPackMgr.isBallDocked(), SCENE)
    }

    fun setRedPackRefreshListener(listener: AdRedPackFloatingBallMgr.IRedPackFloatingBallRefresh?) {
        // Queries red-pack ball data for the scene and hands the result to the listener.
        adRedPackMgr.queryFloatBallWithRefresh(SCENE, listener)
    }

    // ==================== 状态判断 ====================

    private fun isStatusHide(): Boolean {
        return status == FloatingStatus.HIDE
    }

    /**
     * Each check compares against one value, so a null status matches none of them.
     */
    private fun isStatusClose(): Boolean {
        return status == FloatingStatus.CLOSE
    }

    private fun isStatusShow(): Boolean {
        return status == FloatingStatus.SHOW
    }

    private fun isStatusCloseByRp(): Boolean {
        return status == FloatingStatus.CLOSE_BY_RP
    }

    companion object {
        private const val SCENE = "600"
        const val FEEDBACK_RELATION_TYPE: String = "feedback_relation"
        const val FEEDBACK_ARRIVE_TYPE: String = "feedback_arrive"
        const val AD_TYPE: String = "ad"
    }
}
