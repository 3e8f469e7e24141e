/*
 * Decides whether a bottom floating bar over the home feed, the logistics detail page or a
 * red-packet web page shows a guide cell, a reward cell or nothing, and draws the chosen cell with
 * DX bindings. Activity lifecycle callbacks keep a weak reference to the resumed activity, and
 * every page check and view lookup reads that reference. Feed scroll syncs, reward-bean updates
 * and EventBus events all lead into updateRewardFloat, showFloatInner or showDxReward, which read
 * the current bean from AdFloatingBallRegistry. Per-activity shown flags, keyed by activity hash
 * code, stop repeated redraws, and init must run before any callbacks or events can arrive.
 */
package com.milavan.wireless.recommend.reward

import android.app.Application
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.utils.ElderOpenUtil
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.utils.DetailRedirectUtils
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean
import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackFeedsRewardFloatingBarArgs
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder
import java.lang.ref.WeakReference
import com.milavan.wireless.components.dx.DxInstanceManager
import com.milavan.wireless.components.event.EventMessage
import com.milavan.wireless.eventbus.event.LogoutEvent
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.reward.widget.TouchAwareFrameLayout
import com.milavan.wireless.utils.ToastUtil
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.widget.DXWidgetNode
import unnamed.AdFloatingBallRegistry
import unnamed.CloseActionEvent
import unnamed.ExpandProgressEvent2
import unnamed.HideGuideEvent
import unnamed.PageSourceEvent
import unnamed.StatisticsTracker

import de.greenrobot.event.EventBus

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.WeakHashMap

/**
 * Holds no instance state; every member lives in the companion object below.
 */
class CNRecommendRewardManager {
    /**
     * One companion serves every activity, so its maps and flags are shared process-wide and are
     * reset only through the lifecycle hooks, logout and destroy.
     */
    companion object {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this


        /**
         * Log tag for the info and debug messages; the step-by-step trace uses its own
         * "Reward_Debug" tag.
         */
        internal var TAG = "CNRecommendRewardManager"
        /**
         * Whether the home tab is the selected tab, written by onHomeTabChanged; while false the
         * home page never shows the bar, even when the scroll position allows it.
         */
        private var isHomeVisible = true

        /**
         * Registered in init and removed in destroy; resume and pause here are the only writers of
         * currentActivityRef and activityVisibleMap.
         */
        private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Uses the hash of the activity stored before this resume, or 0 when none is
                // stored, so this visibility flag is written before the reference is replaced.
                val prevHashCode = currentActivityRef?.get()?.hashCode() ?: 0
                activityVisibleMap[prevHashCode] = true
                MilavanLog.e("Reward_Debug", "onActivityResumed:${activity.localClassName}")
                // Stored before the calls below because refreshFloatingBar, showIntentRedPacket
                // and the page checks read this reference rather than the argument.
                currentActivityRef = WeakReference(activity)
                // Retried on each resume because the DX manager stays null until one of the two
                // pooled instances exists.
                ensureDxManager()
                refreshFloatingBar(activity)
                showIntentRedPacket(activity)
                // Returning to the home page replays its last scroll sync, so a bar shown earlier
                // comes back without waiting for a new scroll; on a hidden home tab the bar is
                // dismissed instead.
                if (isHomeActivityActive()) {
                    currentPage = CNBUserTrackPage.home
                    if (isHomeVisible) {
                        homeSyncInfo?.let {
                            MilavanLog.e("Reward_Debug", "showDxReward: from onActivityResumed")
                            updateRewardFloat(it)
                        }
                    } else {
                        dismissFloat("home invisible")
                    }
                }
                // The logistics page likewise replays its stored sync; that sync is dropped only
                // when a logistics activity is destroyed or on logout.
                if (isLogisticsActivityActive()) {
                    currentPage = CNBUserTrackPage.logisticsDetail
                    logisticsSyncInfo?.let {
                        updateRewardFloat(it)
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // The three transient flags are cleared on every pause so a later page does not
                // inherit a pending hide or guide state.
                setPendingHide(false)
                setGuideShowing(false)
                setDxHidePending(false)
                MilavanLog.e("Reward_Debug", "showDxReward: from onActivityPaused")
                // The hash comes from the stored reference, not the argument; it is 0 when the
                // reference has been cleared.
                val hashCode = currentActivityRef?.get()?.hashCode() ?: 0
                activityVisibleMap[hashCode] = false
                // Redraws the reward cell with excludeState true, attachedToWindow false and
                // attachedToWindowButDontUpdate true: the already-shown check is skipped, the
                // engine attach step is skipped and the shown flag is left alone.
                if ((isHomeActivityActive() && isHomeVisible) || isLogisticsActivityActive() || isRedPacketWebActive()) {
                    showDxReward(true, false, true)
                }
                // Clearing the flag afterwards lets the next showDxReward after a resume draw
                // again instead of stopping at the already-shown check.
                rewardShowMap[hashCode] = false
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            // Runs for every destroyed activity. Only a destroyed logistics page drops the
            // logistics position, and the logistics bar then waits for the next
            // syncRecyclerPosition.
            override fun onActivityDestroyed(activity: Activity) {
                activityViewMap.remove(activity)
                // 只清理物流页的锚点信息
                if (isLogisticsActivityName(activity)) {
                    logisticsSyncInfo = null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                MilavanLog.i(TAG, "onActivityResumed activity = ${activity.localClassName}")
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

        }

        /**
         * Must run before any other entry point, since the callbacks and EventBus delivery feed
         * this manager; the isRegistered guard keeps repeated calls from registering the companion
         * twice.
         */
        fun init() {
            MilavanApplication.getInstance()
                .registerActivityLifecycleCallbacks(lifecycleCallbacks)
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        /**
         * Makes sure the float root exists on an eligible page and sets its visibility for the
         * current reward: an existing root is shown or hidden, and a missing one is inflated.
         */
        fun refreshFloatingBar(activity: Activity) {
            // Eligible means the home page, the logistics page, or any activity started with the
            // red-packet extras accepted by hasRedPacketExtra.
            if (!isEligibleActivity(activity)) {
                return
            }
            // In elder mode the bar is neither shown nor inflated.
            if (ElderOpenUtil.getInstance().isElderMode()) {
                return
            }
            val container = findFloatContainer(activity)
            if (container != null) {
                val rewardInfo = AdFloatingBallRegistry.instance.currentBean()?.rewardInfo
                // A null reward, or state 2 or 3 (which updateRewardFloat logs as expired), leaves
                // the current visibility untouched.
                if (rewardInfo != null && rewardInfo.rewardState != 2 && rewardInfo.rewardState != 3) {
                    if (isHomeActivityActive()) {
                        // Kotlin binds the elvis before the comparison, so this reads (endIndex ?:
                        // 0) >= 3; with no home sync yet the value is 0 and the root is hidden.
                        // Example: visible tab and endIndex 4 gives VISIBLE, endIndex 2 gives
                        // GONE.
                        container.visibility = if (isHomeVisible && homeSyncInfo?.endIndex ?: 0 >= 3) View.VISIBLE else View.GONE
                    } else {
                        container.visibility = View.VISIBLE
                    }
                }
                // Returns even when nothing was changed, so inflation happens only when no root is
                // found.
                return
            }
            // Inflation adds a visible root but no cells; showDxGuide or showDxView fill it later.
            // The home page and red-packet pages get a 45 dp bottom margin converted to pixels,
            // other pages none.
            inflateGuideView(
                activity,
                if (isHomeActivityName(activity) || hasRedPacketExtra(activity)) {
                    ServiceLocator.instance.device2.dp2px(45f)
                } else {
                    0
                },
            )
        }

        /**
         * Draws the guide cell that asks the user to pick a reward; reached only through
         * showFloatInner when the bean still needs a reward.
         */
        private fun showDxGuide() {
            MilavanLog.e("Reward_Debug", "showDxGuide")
            // setGuideEnabled(false) turns the guide off here entirely.
            if (!guideEnabled) {
                return
            }
            val activity = currentActivityRef?.get() ?: return
            val hashCode = activity.hashCode()
            // Draws at most once per activity until hideDxGuide, dismissFloat, logout or
            // clearActivityState resets the flag.
            if (guideShowMap[hashCode] == true) {
                return
            }
            if (!isHomeActivityActive() && !isLogisticsActivityActive()) {
                return
            }
            val bean = AdFloatingBallRegistry.instance.currentBean() ?: return
            if (!bean.rewardInfo.needReward) {
                return
            }
            // bucketId is the last ad id, or an empty string when there is none.
            val map = hashMapOf<String, String>()
            if (!TextUtils.isEmpty(AdsInfoUtils.getLastAdId())) {
                map["bucketId"] = AdsInfoUtils.getLastAdId()!!
            } else {
                map["bucketId"] = ""
            }
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "reward_top_floating_guide_display", map)
            // The display is tracked with TYPE_GUIDE before binding, so it is recorded even if the
            // cached cell info is missing or binding fails below.
            showRewardFloat(
                false,
                bean.rewardInfo.hasExpand,
                bean.rewardInfo.canExpand,
                RewardFloatType.TYPE_GUIDE,
            )
            // The guide uses pre-built cell info cached by RewardFloatCells; without it nothing is
            // drawn.
            val info = RewardFloatCells.getCachedInfo() ?: return
            val container = findFloatContainer(activity) ?: return
            container.visibility = View.VISIBLE
            val guideContainer = container.findViewById<View>(R.id.fl_guide_content) as FrameLayout
            guideContainer.visibility = View.VISIBLE
            // Alpha is reset because playFadeOutAnimation leaves the guide container at 0 after a
            // successful reward choice.
            guideContainer.alpha = 1f
            val dxRootView = DynamicCellBinder.bind(info, guideContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDxManager)
            // On a failed bind the container is left visible with its old child in place and no
            // shown flag is set.
            if (dxRootView == null) {
                return
            }

            // The reward cell is hidden first so only one of the two cells is active; the flags
            // below are then set to match, guide shown and reward not shown.
            hideDxReward()
            // Only one child is kept, since detachDxView and the other readers look only at child
            // 0.
            guideContainer.removeAllViews()
            guideContainer.addView(dxRootView)
            // Skipped when ensureDxManager found no DX manager.
            if (mDxManager != null) {
                mDxManager!!.engine.m(dxRootView)
            }
            activityViewMap[activity] = container
            guideShowMap[hashCode] = true
            rewardShowMap[hashCode] = false
            if (isHomeActivityActive()) {
                EventBus.getDefault().post(PageSourceEvent(CNRecommendView.PageSource.Home))
                EventBus.getDefault().post(EventMessage("CNAdRecommendRewardBottomFloatingBarDidShowNotification"))
            }
            // Set here and read by showDxReward: once the guide has appeared, a later reward
            // redraw with expansion action 0 takes the choose-or-normal branch.
            waitingChoose = true
            MilavanLog.e("Reward_Debug", "showDxGuide success")
        }

        /**
         * Binds the given reward cell into the reward container and returns true only when a DX
         * root view was produced; showDxReward sets the shown flag from that result.
         */
        private fun showDxView(info: DynamicCellInfo?, attached: Boolean): Boolean {
            if (info == null) {
                return false
            }

            val activity = currentActivityRef?.get() ?: return false
            val container = findFloatContainer(activity) ?: return false
            // The root and the reward container are made visible and opaque before binding, so
            // they stay visible even when binding returns null.
            container.visibility = View.VISIBLE
            val rewardContainer = container.findViewById<View>(R.id.fl_float_reward) as TouchAwareFrameLayout
            rewardContainer.visibility = View.VISIBLE
            rewardContainer.alpha = 1f

            val dxRootView = DynamicCellBinder.bind(info, rewardContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDxManager) ?: return false

            // 更新 activityViewMap
            activityViewMap[activity] = container

            // 清理并重新添加视图
            rewardContainer.removeAllViews()
            rewardContainer.addView(dxRootView)
            // The engine call runs only for attached draws; the pause redraw and progress events
            // pass false.
            if (mDxManager != null && attached) {
                mDxManager!!.engine.m(dxRootView)
            }
            return true
        }

        /**
         * Returns null when no float root exists or the reward container is empty; otherwise it
         * reads child 0 as a DX root view.
         */
        fun getExpandWidgetNode(): DXWidgetNode? {
            val container = getRewardContainer() ?: return null
            if (container.childCount < 1) {
                return null
            }
            val dxRootView = container.getChildAt(0) as DXRootView?
            return dxRootView?.expandWidgetNode?.bwm()
        }

        private var mDxManager: CNDxManager? = null

        /**
         * Caches the first non-null DX manager, trying the home-page instance first and the
         * logistics-detail instance second; that one cached manager is then used on every page.
         */
        fun ensureDxManager() {
            if (mDxManager != null) {
                return
            }
            mDxManager =
                DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE)
            if (mDxManager == null) {
                mDxManager =
                    DxInstanceManager.getInstance()
                        .get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL)
            }
        }

        /**
         * Page checks match substrings of localClassName on the stored activity; a cleared
         * reference counts as no page.
         */
        private fun isHomeActivityActive(): Boolean {
            val activity = currentActivityRef?.get() ?: return false
            return activity.localClassName?.contains("HomePageActivity") == true
        }

        private fun isLogisticsActivityActive(): Boolean {
            val activity = currentActivityRef?.get() ?: return false
            return activity.localClassName?.contains("LogisticDetailActivity") == true
        }

        private fun isGuoGuoActivityActive(): Boolean {
            val activity = currentActivityRef?.get() ?: return false
            return activity.localClassName?.contains("GuoGuoNewWebViewActivity") == true
        }

        /**
         * A red-packet web page is the web activity started with the extras accepted by
         * hasRedPacketExtra.
         */
        fun isRedPacketWebActive(): Boolean {
            val activity = currentActivityRef?.get() ?: return false
            return activity.localClassName.contains("GuoGuoNewWebViewActivity") &&
                hasRedPacketExtra(activity)
        }

        /**
         * Only the current activity's shown flags are cleared; the other maps and the stored sync
         * positions remain.
         */
        fun destroy() {
            clearActivityState()
            MilavanApplication.getInstance()
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        /**
         * Weak, so a finished activity is not kept alive by this manager; every lookup must handle
         * a cleared reference.
         */
        private var currentActivityRef: WeakReference<Activity>? = null

        /**
         * Entries are removed in onActivityDestroyed, since each root view holds its activity as
         * context and would keep the weak key alive. Logout iterates this map to empty the containers.
         */
        private var activityViewMap: WeakHashMap<Activity, View> = WeakHashMap()
        /**
         * Last scroll sync from the home feed; replayed on resume and used for the home gating in
         * showDxReward and refreshFloatingBar.
         */
        private var homeSyncInfo: RecyclerPositionSyncInfo? = null
        /**
         * Last scroll sync from the logistics page; cleared when a logistics activity is destroyed
         * or on logout.
         */
        private var logisticsSyncInfo: RecyclerPositionSyncInfo? = null

        /**
         * Per-activity guide-shown flag keyed by Activity.hashCode; a missing key counts as not
         * shown.
         */
        private val guideShowMap = HashMap<Int, Boolean>()

        /**
         * Per-activity reward-shown flag with the same keying; showDxReward returns early while it
         * is true unless excludeState is set.
         */
        private val rewardShowMap = HashMap<Int, Boolean>()

        /**
         * Per-activity visibility written by the lifecycle callbacks; a false entry blocks the
         * reward cell on the logistics page in showFloatInner.
         */
        private val activityVisibleMap = HashMap<Int, Boolean>()

        private var guideEnabled = true

        /**
         * Becomes true once the guide is drawn and steers the expansion-action 0 branch in
         * showDxReward.
         */
        internal var waitingChoose = false

        /**
         * These three flags are stored here and exposed through getters and setters; showDxReward
         * raises two of them, and every pause clears all three.
         */
        private var guideShowing = false
        private var pendingHide = false
        private var dxHidePending = false

        /**
         * Entry point when the reward bean changes; a null bean is ignored.
         */
        fun onRewardBallUpdated(bean: AdRPBallBean?) {
            bean ?: return
            // Expand tips are cleared unless the expansion action is 1, the value showDxReward
            // treats as expansion in progress.
            if (bean.rewardInfo == null || bean.rewardInfo.expansionAction != 1) {
                AdsInfoUtils.clearExpandTipsInfo()
            }
            // A red-packet web page has no scroll sync, so the float is redrawn directly;
            // elsewhere the stored sync for the current page goes through the gating in
            // updateRewardFloat.
            if (isRedPacketWebActive()) {
                showFloatInner(bean)
            } else {
                val homeInfo = homeSyncInfo
                if (isHomeActivityActive() && homeInfo != null && isHomeVisible) {
                    updateRewardFloat(homeInfo)
                }
                val logisticsInfo = logisticsSyncInfo
                if (isLogisticsActivityActive() && logisticsInfo != null) {
                    updateRewardFloat(logisticsInfo)
                }
            }
        }

        /** Whether the reward float's DX view can play an animation now. */
        val isDxViewValid: Boolean
            get() = isDxViewValidForAnimation()

        /**
         * Null when the reward container has no child.
         */
        fun getDxRuntimeContext(): DXRuntimeContext? = getDxRuntimeContextFromView()

        /** Stores the user's choice on the current reward and redraws the float for it. */
        fun applyRewardType(type: RecommendRewardHandleType) {
            val rewardInfo = AdFloatingBallRegistry.instance.currentBean()?.rewardInfo ?: return
            rewardInfo.expansionAction = type.value
            showDxReward(excludeState = true)
        }

        /** After a successful expansion started on the activity with this hash, its float is drawn again. */
        fun onExpandSuccess(code: Int) {
            resetRewardShown(code)
            showDxReward(excludeState = true)
        }

        /**
         * Only an existing entry is reset, so an unknown hash does not add a map entry.
         */
        fun resetRewardShown(hashCode: Int) {
            if (rewardShowMap.containsKey(hashCode)) {
               rewardShowMap[hashCode] = false
            }
        }

        fun isGuideShowingNow() = guideShowing

        fun setGuideShowing(value: Boolean) {
            guideShowing = value
        }

        fun isPendingHideFlag() = pendingHide

        fun setPendingHide(value: Boolean) {
            pendingHide = value
        }

        fun isDxHidePendingFlag() = dxHidePending

        fun setDxHidePending(value: Boolean) {
            dxHidePending = value
        }

        /**
         * Turning it off makes showDxGuide return at once; cells already drawn stay.
         */
        fun setGuideEnabled(value: Boolean) {
            guideEnabled = value
        }

        /**
         * The flag is stored even when home is not the current activity, so the next resume of the
         * home page honours it.
         */
        fun onHomeTabChanged(isHome: Boolean) {
            isHomeVisible = isHome
            MilavanLog.i(TAG, "isHomeTab isHome = $isHome")
            if (!isHomeActivityActive()) {
                return
            }
            if (!isHome) {
                dismissFloat("home invisible")
            } else {
                refreshCurrentActivity()
            }
        }

        /**
         * Re-runs refreshFloatingBar for the current activity, which re-applies the home-tab
         * visibility rule.
         */
        private fun refreshCurrentActivity() {
            val activity = currentActivityRef?.get() ?: return
            refreshFloatingBar(activity)
        }

        /**
         * Hides the whole float root of the current activity; source only labels the log line.
         */
        fun dismissFloat(source: String = "unknown") {
            val activity = currentActivityRef?.get() ?: return
            MilavanLog.i(TAG, "dismissCurrentFloat $source")
            // This call hides the root container and clears both shown flags, and only when the
            // root is visible.
            hideGuideIfVisible(activity)
        }

        /**
         * Called by the feeds with their scroll position; a sync from a page that is not the
         * current activity is dropped, so a background page cannot overwrite the stored position.
         */
        fun syncRecyclerPosition(syncInfo: RecyclerPositionSyncInfo) {
            if (syncInfo.pageType == RecommendRewardPageType.PAGE_HOME && !isHomeActivityActive()) {
                MilavanLog.i(TAG, "syncRecyclerPosition is not home activity")
                return
            }
            if (syncInfo.pageType == RecommendRewardPageType.PAGE_LOGISTICS && !isLogisticsActivityActive()) {
                MilavanLog.i(TAG, "syncRecyclerPosition is not logistics activity")
                return
            }
            if (syncInfo.pageType == RecommendRewardPageType.PAGE_HOME) {
                homeSyncInfo = syncInfo
            }
            if (syncInfo.pageType == RecommendRewardPageType.PAGE_LOGISTICS) {
                logisticsSyncInfo = syncInfo
            }
            // Passes IS_REFRESH_DATA true, so frequent scroll syncs redraw only when the needed
            // cell is not already shown.
            updateRewardFloat(syncInfo, true)
        }

        /**
         * Common gate for sync-driven redraws: checks the bean, the reward state and the scroll
         * position, then hands off to showFloatInner.
         */
        private fun updateRewardFloat(info: RecyclerPositionSyncInfo, IS_REFRESH_DATA: Boolean = false) {
            val bean = AdFloatingBallRegistry.instance.currentBean()
            if (bean == null) {
                MilavanLog.d(TAG, "current rp data is null")
                return
            }
            if (bean.rewardInfo == null) {
                MilavanLog.e(TAG, "current rp data.rewardInfo is null")
                return
            }

            // States 2 and 3 end the bar: it is dismissed and the expand progress reset.
            if (bean.rewardInfo.rewardState == 3 || bean.rewardInfo.rewardState == 2) {
                MilavanLog.d(TAG, "current rp state is expired")
                dismissFloat("state expire")
                AdsInfoUtils.resetExpandProgress()
                return
            }
            // The bar needs the feed at index 3 or beyond and a user touch. Example: endIndex 2
            // hides the guide when a reward is still needed, otherwise the reward cell.
            if (info.endIndex < 3 || !info.isUserTouch) {
                if (bean.rewardInfo.needReward) {
                    hideDxGuide()
                } else {
                    hideDxReward()
                }
                return
            }
            if (IS_REFRESH_DATA) {
                val activity = currentActivityRef?.get() ?: return
                val hashCode = activity.hashCode()
                val needReward = bean.rewardInfo.needReward
                val oldStateGuide = guideShowMap[hashCode] == true
                val oldStateReward = rewardShowMap[hashCode] == true
                // Example: a bean needing a reward with guideShowMap true for this activity skips
                // the redraw; once hideDxGuide clears the flag, the next sync draws it again.
                if ((needReward && !oldStateGuide) || (!needReward && !oldStateReward)) {
                   showFloatInner(bean)
                }
                return;
            }
            // Non-refresh callers, such as resume and bean updates, always redraw once past the
            // gate.
            showFloatInner(bean)
        }

        /**
         * Chooses the guide when the bean still needs a reward, otherwise the reward cell; the
         * other cell is hidden first in both cases.
         */
        private fun showFloatInner(bean: AdRPBallBean) {
            if (bean.rewardInfo.needReward) {
                hideDxReward()
                showDxGuide()
                MilavanLog.e("Reward_Debug", "showFloatInner: from showDxGuide")
            } else {
                hideDxGuide()
                MilavanLog.e("Reward_Debug", "showDxReward: from showFloatInner")
                val hashCode = currentActivityRef?.get()?.hashCode()
                // On the logistics page the reward cell is not drawn while the current activity is
                // marked not visible.
                if (isLogisticsActivityActive() && hashCode != null && activityVisibleMap[hashCode] == false) {
                    return
                }
                showDxReward()
            }
        }

        /**
         * Detaches and hides the reward container only when this activity's reward flag is true,
         * so repeated calls do nothing.
         */
        private fun hideDxReward() {
            MilavanLog.e("Reward_Debug", "hideDxReward: ${currentActivityRef?.get()}")
            val container = getRewardContainer() ?: return
            val activity = currentActivityRef?.get() ?: return
            val hashCode = activity.hashCode()
            if (!rewardShowMap.containsKey(hashCode) || rewardShowMap[hashCode] == false) {
                return
            }
            // The container is set GONE but its child stays; showDxView removes it on the next
            // draw.
            detachDxView(container)
            container.visibility = View.GONE
            rewardShowMap[hashCode] = false
            MilavanLog.e("Reward_Debug", "hideDxReward success")
        }

        /**
         * Same steps as hideDxReward, applied to the guide container and guideShowMap.
         */
        private fun hideDxGuide() {
            val container = getGuideContainer() ?: return
            val activity = currentActivityRef?.get() ?: return
            val hashCode = activity.hashCode()
            if (!guideShowMap.containsKey(hashCode) || guideShowMap[hashCode] == false) {
                return
            }
            detachDxView(container)
            guideShowMap[hashCode] = false
            container.visibility = View.GONE
            MilavanLog.e("Reward_Debug", "hideDxGuide success")
        }

        /**
         * Only child 0 goes to the engine call, matching the single child kept by the show
         * methods.
         */
        private fun detachDxView(container: ViewGroup) {
            if (container.childCount == 0) return
            val dxRootView = container.getChildAt(0) as DXRootView?
            dxRootView?.let {
                mDxManager?.engine?.l(it)
            }
        }

        /**
         * Null when there is no current activity or no float root; the two getters differ only in
         * which child id they look up.
         */
        private fun getRewardContainer(): FrameLayout? {
            val activity = currentActivityRef?.get() ?: return null
            val container = findFloatContainer(activity) ?: return null
            return container.findViewById<View>(R.id.fl_float_reward) as FrameLayout
        }

        private fun getGuideContainer(): FrameLayout? {
            val activity = currentActivityRef?.get() ?: return null
            val container = findFloatContainer(activity) ?: return null
            return container.findViewById<View>(R.id.fl_guide_content) as FrameLayout
        }

        private fun getDxRuntimeContextFromView(): DXRuntimeContext? {
            val container = getRewardContainer() ?: return null
            if (container.childCount == 0) return null
            val dxRootView = container.getChildAt(0) as DXRootView?

            return dxRootView?.flattenWidgetNode?.bvo()
        }

        /**
         * True only when the reward container's first child is a DX root view whose flattened node
         * and both node calls are non-null, the activity is neither finishing nor destroyed, and
         * the container is visible.
         */
        private fun isDxViewValidForAnimation(): Boolean {
            try {
                val container = getRewardContainer() ?: return false
                if (container.childCount == 0) return false
                val childView = container.getChildAt(0) as? DXRootView ?: return false
                val flattenWidgetNode = childView.flattenWidgetNode
                if (flattenWidgetNode == null ||
                    flattenWidgetNode.bwm() == null ||
                    flattenWidgetNode.bvo() == null) {
                    return false
                }
                val activity = currentActivityRef?.get() ?: return false
                if (activity.isFinishing || activity.isDestroyed) return false
                return container.visibility == View.VISIBLE
            } catch (e: Exception) {
                // Any exception during the checks is logged and reported as false.
                MilavanLog.e(TAG, "Error checking DX View validity: ${e.message}")
                return false
            }
        }

        /**
         * Fades the guide container from alpha 1 to 0 with a duration value of 0.2; an empty
         * container is left as is, and the listener receives the container.
         */
        private fun playFadeOutAnimation() {
            val container = getGuideContainer() ?: return
            if (container.childCount == 0) return
            ViewAnimator.of(container)
                    .alphaApi
                    .from(1f)
                    .to(0f)
                    .duration(0.2f)
                    .activate()
                ?.addListener(HideOnAnimationEndListener(container))
        }

        /**
         * Drops only the current activity's two shown flags; used by destroy.
         */
        private fun clearActivityState() {
            val activity = currentActivityRef?.get() ?: return
            val hashCode = activity.hashCode()

            // 清理当前 Activity 的展示状态
            rewardShowMap.remove(hashCode)
            guideShowMap.remove(hashCode)
            MilavanLog.d(TAG, "Cleared state for activity: $hashCode")
        }

        /**
         * Looks for the float root inside android.R.id.content; null until inflateGuideView has
         * added one for this activity.
         */
        private fun findFloatContainer(activity: Activity): ViewGroup? {
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            return contentView.findViewById<View>(R.id.rl_float_root) as? ViewGroup
        }

        /**
         * Adds the float root at the bottom of the content frame, full width and centred, with the
         * margin made non-negative by Math.abs.
         */
        private fun inflateGuideView(activity: Activity, bottomMargin: Int) {
            val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            val rootView = LayoutInflater.from(activity).inflate(R.layout.layout_float_recommend_reward_guide, null)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            lp.setMargins(0, 0, 0, Math.abs(bottomMargin))
            rootView.visibility = View.VISIBLE
            contentView.addView(rootView, lp)
        }

        /**
         * An activity opened with red-packet extras shows the float on resume without any scroll
         * sync.
         */
        private fun showIntentRedPacket(activity: Activity) {
            if (hasRedPacketExtra(activity)) {
                AdFloatingBallRegistry.instance.currentBean()?.let {
                    showFloatInner(it)
                }
            }
        }

        /**
         * These take the given activity, unlike the ...ActivityActive checks that read the stored
         * reference.
         */
        private fun isHomeActivityName(activity: Activity) =
            activity.localClassName.contains("HomePageActivity")

        private fun isLogisticsActivityName(activity: Activity) =
            activity.localClassName.contains("LogisticDetailActivity")

        private fun getUrlExtra(activity: Activity): String {
            return activity.intent.getStringExtra("url") ?: ""
        }

        private fun getUrlFromData(activity: Activity): String {
            val data = activity.intent.data ?: return getUrlExtra(activity)
            var queryData = data.getQueryParameter("data")
            if (TextUtils.isEmpty(queryData)) {
                return getUrlExtra(activity)
            }
            try {
                queryData = URLDecoder.decode(queryData, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                MilavanLog.e(TAG, "getUrl error ${e.message}")
            }
            var dataMap: Map<String?, String?> = HashMap()
            try {
                dataMap = JSONObject.parseObject(queryData, Map::class.java) as Map<String?, String?>
                if (dataMap.containsKey("url")) {
                    return dataMap["url"]!!
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "getUrl error parse map ${e.message}")
                return getUrlExtra(activity)
            }
            return getUrlExtra(activity)
        }

        /**
         * All three extras must agree: a non-empty cnExpandRedPacket, a priceType other than
         * "cpc", and supportRedPacket true, where a missing supportRedPacket counts as false.
         */
        private fun hasRedPacketExtra(activity: Activity): Boolean {
            val intent = activity.intent
            if (TextUtils.isEmpty(intent.getStringExtra("cnExpandRedPacket"))) {
                return false
            }
            if (TextUtils.equals(intent.getStringExtra("priceType"), "cpc")) {
                return false
            }
            return intent.getBooleanExtra("supportRedPacket", false)
        }

        private fun canShowRedPacketWeb(activity: Activity): Boolean {
            if (!activity.localClassName.contains("GuoGuoNewWebViewActivity") ||
                !DetailRedirectUtils.isFeedDetailPage(getUrlFromData(activity))
            ) {
                return false
            }
            return true
        }

        /**
         * Used by refreshFloatingBar to decide whether a float root is needed.
         */
        private fun isEligibleActivity(activity: Activity): Boolean {
            return isHomeActivityName(activity) ||
                isLogisticsActivityName(activity) ||
                hasRedPacketExtra(activity)
        }

        /**
         * Hides the whole float root; nothing is detached, so the cells reappear when the root is
         * made visible again.
         */
        private fun hideGuideIfVisible(activity: Activity) {
            val container = findFloatContainer(activity)
            if (container != null && container.visibility == View.VISIBLE) {
                container.visibility = View.GONE
                val hashCode = activity.hashCode()
                rewardShowMap[hashCode] = false
                guideShowMap[hashCode] = false
            }
        }

        private fun applyRewardAction(type: RecommendRewardHandleType) {
            val bean = AdFloatingBallRegistry.instance.currentBean()
            if (bean != null) {
                when (type) {
                    RecommendRewardHandleType.TYPE_REJECT -> {
                        bean.rewardInfo?.expansionAction = RecommendRewardHandleType.TYPE_REJECT.value
                    }
                    RecommendRewardHandleType.TYPE_EXPAND -> {
                        bean.rewardInfo?.expansionAction = RecommendRewardHandleType.TYPE_EXPAND.value
                        bean.rewardInfo?.firstProgressSuccess = true
                    }
                    else -> {}
                }
            }
        }

        /**
         * Draws the reward cell for the current bean. excludeState skips the already-shown check
         * and the final tracking call, attachedToWindow controls the engine attach step, and
         * attachedToWindowButDontUpdate keeps the shown flag unchanged.
         */
        fun showDxReward(
            excludeState: Boolean = false,
            attachedToWindow: Boolean = true,
            attachedToWindowButDontUpdate: Boolean = false,
        ) {
            MilavanLog.e("Reward_Debug", "showDxReward")
            // On the home page the same scroll gate as in updateRewardFloat applies. Example:
            // endIndex 5 without a user touch returns, and so does a home page with no sync yet.
            if (isHomeActivityActive()) {
                val homeInfo = homeSyncInfo ?: return
                if (homeInfo.endIndex < 3) {
                    return
                }
                if (!homeInfo.isUserTouch) {
                    return
                }
            }
            val activity = currentActivityRef?.get() ?: return
            val hashCode = activity.hashCode()
            if (rewardShowMap[hashCode] == true && !excludeState) {
                MilavanLog.e("Reward_Debug", "showDxReward return refreshData$excludeState")
                return
            }
            val currentBeanData = AdFloatingBallRegistry.instance.currentBean() ?: return
            // A bean that still needs a reward belongs to the guide path, so no reward cell is
            // drawn.
            if (currentBeanData.rewardInfo == null || currentBeanData.rewardInfo.needReward) {
                MilavanLog.i(TAG, "current need get reward,not show reward info  ")
                return
            }
            if (currentBeanData.rewardInfo.rewardState == 2 || currentBeanData.rewardInfo.rewardState == 3) {
                return
            }
            // Records the current time on the reward info and, when present, on the dialog info.
            currentBeanData.rewardInfo.currentShowTime = System.currentTimeMillis()
            currentBeanData.showInfo?.rewardDialog?.currentShowTime = System.currentTimeMillis()
            // Starts as choose-or-normal; the branches below replace it, and a branch that leaves
            // it unchanged on a reached or expanded reward ends the call at the check further
            // down.
            var type = RewardFloatType.TYPE_CHOOSE_OR_NORMAL
            val canExpand = currentBeanData.rewardInfo.canExpand
            val isReachExpand = currentBeanData.rewardInfo.reachExpand
            val hasExpand = currentBeanData.rewardInfo.hasExpand
            val hasReward = currentBeanData.rewardInfo.hasReward
            val expansionAction = currentBeanData.rewardInfo?.expansionAction
            val firstProgressSuccess = currentBeanData.rewardInfo?.firstProgressSuccess
            val isProgressStuck = currentBeanData.rewardInfo?.isProgressStuck
            val fromExpandResult = currentBeanData.rewardInfo?.fromExpandResult

            if (!canExpand && hasReward && !isReachExpand && currentBeanData.rewardInfo.rewardState == 3) {
                ToastUtil.showDebugToast(ServiceLocator.instance.getEnv2().application, "debug 提示 红包已过期")
                return
            }
            if (!hasReward) {
                return
            }
            if (canExpand) {//可扩展态
                when {
                    expansionAction == 2 -> {
                        type = RewardFloatType.TYPE_HAVE_GET_RED
                    }
                    expansionAction == 0 -> {
                        AdsInfoUtils.clearExpandTipsInfo()
                        // Example: after the guide has shown, waitingChoose is true, so the type
                        // stays choose-or-normal, pendingHide is set and HideRewardRunnable is
                        // posted to run 1500 ms later; without the guide the type is
                        // wait-choose-expand.
                        type = if (waitingChoose) RewardFloatType.TYPE_CHOOSE_OR_NORMAL else RewardFloatType.TYPE_WAIT_CHOOSE_EXPAND
                        if (waitingChoose) {
                            setPendingHide(true)
                            ServiceLocator.instance.uiHandle2.postTaskToUIThreadDelay(HideRewardRunnable, 1500)
                        }
                    }
                    // The red-packet web page uses the collection variant of the progress cell.
                    expansionAction == 1 && isReachExpand == false -> {
                        type = if (isRedPacketWebActive()) {
                            RewardFloatType.TYPE_IN_PROGRESS_COLLECTION
                        } else {
                            RewardFloatType.TYPE_IN_PROGRESS
                        }
                    }
                    // Reaching expansion without an expand result is handed to the expand dialog
                    // with the page flags and the activity hash; the type stays choose-or-normal,
                    // and since reachExpand is true the call returns at the check below without
                    // drawing.
                    isReachExpand && fromExpandResult != true -> {
                        //这里比较特殊。弹框去处理
                        CNRpExpandDialogApi.instance.expandRewardWithFlags(AdFloatingBallRegistry.instance.currentBean(), isHomeActivityActive(), isGuoGuoActivityActive(), hashCode)
                    }
                    hasExpand -> {
                        type = RewardFloatType.TYPE_HAVE_GET_RED
                    }
                }
            } else {//不可扩展态
                // Non-expandable reward: an expand result shows the reach-expand cell, posts
                // ClearRewardInfoRunnable for this bean after 1500 ms and sets dxHidePending; a
                // pending choice posts ResetRewardRunnable after 1500 ms.
                when {
                    fromExpandResult == true -> {
                        type = RewardFloatType.TYPE_REACH_EXPAND
                        ServiceLocator.instance.uiHandle2.postTaskToUIThreadDelay(ClearRewardInfoRunnable(currentBeanData), 1500)
                        setDxHidePending(true)
                    }
                    waitingChoose -> {
                        type = RewardFloatType.TYPE_CHOOSE_OR_NORMAL
                        ServiceLocator.instance.uiHandle2.postTaskToUIThreadDelay(ResetRewardRunnable, 1500)
                    }
                    else -> {
                        type = RewardFloatType.TYPE_HAVE_GET_RED
                    }
                }
            }
            // Example: action 0 with waitingChoose true on a reward that hasExpand yields
            // choose-or-normal, so nothing is drawn.
            if ((isReachExpand || hasExpand) && type == RewardFloatType.TYPE_CHOOSE_OR_NORMAL) {
                return
            }
            // Drawing either progress cell marks the first progress as done.
            if (type == RewardFloatType.TYPE_IN_PROGRESS || type == RewardFloatType.TYPE_IN_PROGRESS_COLLECTION) {
                currentBeanData.rewardInfo?.firstProgressSuccess = true
            }
            MilavanLog.e("Reward_Debug", "${currentBeanData.rewardInfo?.expandRatio},isProgressStuck${isProgressStuck}type:${type.value}fromExpandResult${fromExpandResult},reachExpand:${isReachExpand}firstProgressSuccess:${firstProgressSuccess}" +
                "canExpand:${canExpand}expansionAction:${expansionAction}")
            // Example: a home page with the have-got type gives shouldAttach false, so buildInfo
            // receives true as its last argument; on a red-packet web page it receives false.
            val shouldAttach = isRedPacketWebActive() || type == RewardFloatType.TYPE_IN_PROGRESS
            // The bean is serialized to a JSON string and parsed back, so buildInfo gets a
            // JSONObject built from the bean's current fields.
            val info = RewardFloatCells.buildInfo(isLogisticsActivityActive(), type, JSONObject.parseObject(JSONObject.toJSONString(currentBeanData)), !shouldAttach)
            // The guide is hidden before drawing so the two cells never show together.
            hideDxGuide()
            // Reach-expand cells always take the attached path, whatever attachedToWindow says.
            if (showDxView(info, attached = if (type == RewardFloatType.TYPE_REACH_EXPAND) true else attachedToWindow)) {
                // The pause redraw passes true here, so drawing during a pause does not mark the
                // reward as shown.
                if (!attachedToWindowButDontUpdate) {
                    rewardShowMap[hashCode] = true
                }
                if (isHomeActivityActive()) {
                    EventBus.getDefault().post(PageSourceEvent(CNRecommendView.PageSource.Home))
                    EventBus.getDefault().post(EventMessage("CNAdRecommendRewardBottomFloatingBarDidShowNotification"))
                }
            }
            // With stuck progress, one extra tracking call is made with isUpdateTask true;
            // progressAnimEnabled is private and only ever set to false, so this happens at most
            // once while the process lives.
            if (isProgressStuck == true && progressAnimEnabled) {
                setGuideShowing(false)
                showRewardFloat(false, currentBeanData.rewardInfo.hasExpand, canExpand, type, true)
                progressAnimEnabled = false
            }
            // Redraws from events and user choices end here without the display tracking below.
            if (excludeState) {
                return
            }
            showRewardFloat(didLoadFailure = false, hasRedPacket = currentBeanData.rewardInfo.hasExpand, canExpand = canExpand, type = type, isUpdateTask = isProgressStuck ?: false)
        }

        /**
         * Page reported by tracking when neither the home nor the logistics page is current; set
         * on resume of those pages.
         */
        private var currentPage: CNBUserTrackPage = CNBUserTrackPage.home

        /**
         * JvmOverloads lets Java callers omit isUpdateTask, which defaults to false. Tracks one
         * display of the floating bar against the page picked from the current activity.
         */
        @JvmOverloads
        fun showRewardFloat(
            didLoadFailure: Boolean,
            hasRedPacket: Boolean,
            canExpand: Boolean,
            type: RewardFloatType,
            isUpdateTask: Boolean = false,
        ) {
            // Home and logistics report their own page and the real red-packet check; any other
            // activity reports currentPage with the red-packet flag set to true. Every branch
            // takes the session id from the home sync, or an empty string.
            if (isHomeActivityActive()) {
                UserTrackHolder.instance.tracker.track(
                    CNBUserTrackFeedsRewardFloatingBarArgs(
                        didLoadFailure,
                        hasRedPacket,
                        canExpand,
                        isRedPacketWebActive(),
                        homeSyncInfo?.feedsSessionId ?: "",
                        type.toBarType(isUpdateTask),
                    ),
                    CNBUserTrackPage.home,
                )
            } else if (isLogisticsActivityActive()) {
                UserTrackHolder.instance.tracker.track(
                    CNBUserTrackFeedsRewardFloatingBarArgs(
                        didLoadFailure,
                        hasRedPacket,
                        canExpand,
                        isRedPacketWebActive(),
                        homeSyncInfo?.feedsSessionId ?: "",
                        type.toBarType(isUpdateTask),
                    ),
                    CNBUserTrackPage.logisticsDetail,
                )
            } else {
                UserTrackHolder.instance.tracker.track(
                    CNBUserTrackFeedsRewardFloatingBarArgs(
                        didLoadFailure,
                        hasRedPacket,
                        canExpand,
                        true,
                        homeSyncInfo?.feedsSessionId ?: "",
                        type.toBarType(isUpdateTask),
                    ),
                    currentPage,
                )
            }
        }

        /**
         * Guards the single stuck-progress tracking call in showDxReward.
         */
        private var progressAnimEnabled = true

        /**
         * EventBus calls these onEventMainThread methods on the main thread once init has
         * registered the companion.
         */
        fun onEventMainThread(event: HideGuideEvent) {
            hideDxGuide()
        }

        /**
         * A successful choice fades out the guide and redraws the reward cell past the shown
         * check; a failed one only hides the guide.
         */
        fun onEventMainThread(event: RewardResultEvent) {
            if (event.result) {
                playFadeOutAnimation()
                showDxReward(
                    excludeState = true,
                    attachedToWindow = true,
                    attachedToWindowButDontUpdate = false,
                )
            } else {
                hideDxGuide()
            }
        }

        /**
         * Progress updates redraw with attachedToWindow false, so the engine attach step is
         * skipped; the event's result is only logged.
         */
        fun onEventMainThread(event: ExpandProgressEvent2) {
            MilavanLog.e("Reward_Debug", "showDxReward: from AdRpProgressEvent")
            MilavanLog.e("Reward_Debug", "AdRpProgressEvent" + event.result.reachExpand)
            showDxReward(
                excludeState = true,
                attachedToWindow = false,
                attachedToWindowButDontUpdate = false,
            )
        }

        /**
         * Logout clears the bean, both sync positions, the stuck-progress flag and both shown
         * maps, then empties each known float root without removing it.
         */
        fun onEventMainThread(logoutEvent: LogoutEvent) {
            MilavanLog.i("Reward_Debug", "onLogout, showing size:${activityViewMap.size}")
            AdFloatingBallRegistry.instance.setCurrentBean(null)
            homeSyncInfo = null
            logisticsSyncInfo = null
            AdsInfoUtils.setProgressStuckFlag(false)
            rewardShowMap.clear()
            guideShowMap.clear()
            // 只清空引导和奖励视图的内容，不移除根容器
            activityViewMap.forEach { (_, rootFloatView) ->
                // 清空引导容器内容
                rootFloatView.findViewById<View>(R.id.fl_guide_content)?.let { guideView ->
                    if (guideView is TouchAwareFrameLayout) {
                        guideView.removeAllViews()
                        MilavanLog.i("Reward_Debug", "onLogout, clear guideContainer")
                    }
                }
                // 清空奖励容器内容
                rootFloatView.findViewById<View>(R.id.fl_float_reward)?.let { rewardView ->
                    if (rewardView is TouchAwareFrameLayout) {
                        rewardView.removeAllViews()
                        MilavanLog.i("Reward_Debug", "onLogout, clear rewardContainer")
                    }
                }
                // The root is hidden but stays in the content frame and in activityViewMap, so
                // findFloatContainer keeps finding it and no second root is inflated.
                rootFloatView.visibility = View.GONE
            }
            // 不清空 activityViewMap，保留根容器
        }

        /**
         * A close action hides the float root of the current activity.
         */
        fun onEventMainThread(event: CloseActionEvent) {
            dismissFloat("close action")
        }

        /**
         * Sends the user's choice for the current reward to RewardRepository; a missing bean or an
         * empty activityId shows a retry toast instead.
         */
        fun handleRewardClick(type: RecommendRewardHandleType) {
            val info = AdFloatingBallRegistry.instance.currentBean()
            if (info == null) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().application, "请重试")
                return
            }
            val activityId = info.rewardInfo?.activityId
            if (TextUtils.isEmpty(activityId)) {
                ToastUtil.show(ServiceLocator.instance.getEnv2().application, "请重试")
                return
            }
            // RewardAnimationCallback is built with the same type as the request.
            RewardRepository.requester.request(type, activityId!!, RewardAnimationCallback(type))
        }
    }
}
