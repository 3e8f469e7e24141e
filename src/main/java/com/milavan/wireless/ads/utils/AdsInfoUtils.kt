/*
 * Holds process-wide ad state in a singleton object and exposes it mostly through plain getters
 * and setters, plus a few flows with more logic. Reward guide results reach waiting callers
 * through a one-shot listener queue. setLDFeedsRewardGuideState releases the whole queue, and
 * TimeoutListenerNotifier releases any listener still queued after its delay with STATE_TIMEOUT.
 * Package list sync moves from INIT to LOADING to FINISH through onPackageListSyncStateChanged and
 * two delayed Runnable tasks, which use the @JvmStatic accessors to force FINISH and send a
 * notification. Expand progress updates are compared with the last stored progress, decide whether
 * progress is stuck, and post ExpandProgressEvent2 only on a change.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandProgressData
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.footer.utils.FeedsFooterUtils
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem
import com.milavan.wireless.utils.SharedPreUtils
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlin.Pair
import kotlin.Triple
import unnamed.AdFloatingBallRegistry
import unnamed.ExpandProgressEvent2
/**
 * Ads info state holder.
 * Tracks app-level ads states such as pit IDs, reward guide state, package sync state and expand progress.
 */
object AdsInfoUtils {

    const val TAG = "AdsInfoUtils"

    // Status constants
    const val STATE_INIT = -1
    const val STATE_LOADING = 1
    const val STATE_ERROR = 2
    const val STATE_EMPTY = 3
    const val STATE_TIMEOUT = 2

    // Mode constants
    const val MODE_NONE = 0
    const val MODE_ACTIVE = 1

    // Feeds detail SSR gray scale flag
    const val SSR_GRAY_SCALE_KEY = "sp_hit_feeds_detail_ssr_grayScale"

    const val AD_PIT_ID_ALT = 1498L

    const val MODE_DEFAULT = 0

    // Pit IDs
    const val PIT_ID_553 = "553"
    const val PIT_ID_600 = "600"
    const val PIT_ID_800 = "800"
    const val PIT_ID_10 = "10"

    // Feeds page ads
    const val FEED_DETAIL_SOURCE_KEY = "feed_detail_from_source"
    const val FEEDS_DETAIL_AD_TYPE_KEY = "feeds_detail_ad_type"
    private const val FEEDS_DETAIL_AD_PIT_ID = 1287L
    private const val REFRESH_FALSE_VALUE = "refresh_false"

    const val INSTALLED_APP_LIST_KEY = "installedAppList"
    const val NEED_CHECK_PKG_LIST_KEY = "get_need_check_splash_pkg_name_list"

    /**
     * Read once, when the object is first touched. It is true only if the config value is exactly
     * "true", and the default is "false". applyRequestExtensions may overwrite it later from an
     * A/B bucket.
     */
    private var switchRefreshEnabled = TextUtils.equals(
        "true",
        OrangeConfigManager.getInstance().getConfig(
            "advertise", "abandon_feeds_switch_refresh", "false"
        )
    )
    /**
     * The same list instance is returned by both getAdPitIds and getPreloadPitIdList.
     */
    private val adPitIds = listOf(
        PIT_ID_553, PIT_ID_600, PIT_ID_800, PIT_ID_10
    )
    /**
     * -1 means no count has been set yet.
     */
    private var homeTabCount = -1
    private var feedsAdSourceValue = ""
    /**
     * A fresh random UUID is made when the object is created, and refreshSessionId replaces it.
     */
    private var sessionId = UUID.randomUUID().toString()
    /**
     * Stays STATE_INIT until a result is set; any other value releases the queued listeners.
     */
    private var rewardGuideState = STATE_INIT
    /**
     * One-shot queue: a listener leaves it once called, either all at once through
     * setLDFeedsRewardGuideState or one at a time through TimeoutListenerNotifier.
     */
    private val rewardGuideListeners = ArrayList<(Int) -> Unit>()
    private var currentPitIdValue = ""
    private var lastAdIdValue: String? = null
    private val notificationCenterApi = HybridNotificationCenterApi()
    /**
     * onPackageListSyncStateChanged only moves this forward, from INIT to LOADING, and a delayed
     * task then sets FINISH.
     */
    private var packageSyncState = PackageSyncState.STATUS_SYNC_INIT
    /**
     * Holds at most one entry, because recordDeepLinkTriple clears the list before each add.
     */
    private val deepLinkTriples = ArrayList<Triple<String, String, String>>()
    private val floatRateMap = HashMap<String, Float>()
    /**
     * A ratio of -1f marks "no data yet", so the first real update always differs from it and
     * posts an event.
     */
    private var expandProgressData = AdRpBallQueryExpandProgressData(-1f)
    private var rewardGuidePair = Pair(false, 0)
    private var defaultPitIdValue = PIT_ID_600
    private var guideEnabledValue = true
    private var feedsCheckState = 0

    // ==================== Instance variable accessors ====================

    @JvmStatic
    fun setPackageSyncState(utils: AdsInfoUtils, state: PackageSyncState) {
        // Writes the state with no transition check; the delayed sync tasks use it to force
        // STATUS_SYNC_FINISH.
        utils.packageSyncState = state
    }

    /**
     * These accessors take the object itself as an argument and read or write its private fields,
     * so the Runnable task classes can reach that state.
     */
    @JvmStatic
    fun getRewardGuideStateOf(utils: AdsInfoUtils): Int {
        return utils.rewardGuideState
    }

    @JvmStatic
    fun setRewardGuideState(utils: AdsInfoUtils, state: Int) {
        utils.rewardGuideState = state
    }

    @JvmStatic
    fun getGuideListeners(utils: AdsInfoUtils): ArrayList<(Int) -> Unit> {
        // Returns the live list, not a copy; TimeoutListenerNotifier checks and removes entries on
        // it directly.
        return utils.rewardGuideListeners
    }

    @JvmStatic
    fun getPackageSyncStateOf(utils: AdsInfoUtils): PackageSyncState {
        return utils.packageSyncState
    }

    @JvmStatic
    fun notifyPackageListSyncFinished(utils: AdsInfoUtils) {
        utils.sendPackageListSyncFinishedNotification()
    }

    fun getAdPitIds(): List<String> = adPitIds

    /**
     * The FeedsDetailAdListener callback stores whether gray scale was hit under
     * SSR_GRAY_SCALE_KEY, and isFeedsDetailSsrGrayHit reads that value back.
     */
    fun requestFeedsDetailAd() {
        AdEngine.getInstance().queryNewAdsInfoByPitId(
            FEEDS_DETAIL_AD_PIT_ID,
            FeedsDetailAdListener()
        )
    }

    /**
     * False until a feeds detail ad response has stored a value; a failed request also stores
     * false.
     */
    fun isFeedsDetailSsrGrayHit(): Boolean {
        return SharedPreUtils.getInstance().getBooleanStorage(
            SSR_GRAY_SCALE_KEY,
            false
        )
    }

    /**
     * Overrides switchRefreshEnabled only when the item carries a non-empty bucket code. The flag
     * becomes true exactly when that code equals REFRESH_FALSE_VALUE, so any other code sets it
     * false. A null item or missing A/B data keeps the current value.
     */
    fun applyRequestExtensions(item: CNAdxRecommendGoodItem?) {
        if (item?.flyAbTests != null &&
            item.flyAbTests.cnAppFeedsPageSwitchRefreshAb != null &&
            !TextUtils.isEmpty(item.flyAbTests.cnAppFeedsPageSwitchRefreshAb.abBucketCode)
        ) {
            switchRefreshEnabled = TextUtils.equals(
                item.flyAbTests.cnAppFeedsPageSwitchRefreshAb.abBucketCode,
                REFRESH_FALSE_VALUE
            )
        }
    }

    fun isSwitchRefreshEnabled(): Boolean = switchRefreshEnabled

    /**
     * Uses the A/B bucket code as the index when it parses as an integer, so "6" gives 6. A
     * missing or non-numeric code such as "abc" falls back to the config value
     * feeds_load_more_index, whose default is 4.
     */
    fun getLoadMorePreloadIndex(item: CNAdxRecommendGoodItem?): Int {
        if (item != null &&
            item.flyAbTests != null &&
            item.flyAbTests.pageRequestAdNum != null &&
            item.flyAbTests.pageRequestAdNum.abBucketCode != null
        ) {
            try {
                return Integer.parseInt(item.flyAbTests.pageRequestAdNum.abBucketCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ServiceLocator.instance.getConfigService().getInt("advertise", "feeds_load_more_index", 4)
    }

    fun getPreloadPitIdList(): List<String> = adPitIds

    /**
     * Each pit gets its own storage key, made of NEED_CHECK_PKG_LIST_KEY, "_" and the pit ID; pit
     * "600" gives get_need_check_splash_pkg_name_list_600.
     */
    fun saveNeedCheckPkgList(pkgList: String, pitId: String) {
        SharedPreUtils.getInstance().saveStorage(
            "$NEED_CHECK_PKG_LIST_KEY" + "_" + pitId, pkgList
        )
    }

    fun getNeedCheckPkgList(pitId: String): String {
        val stringStorage = SharedPreUtils.getInstance().getStringStorage(
            "$NEED_CHECK_PKG_LIST_KEY" + "_" + pitId, ""
        )
        return stringStorage
    }

    /**
     * Returns the installed subset of the pit's stored package list, in stored order and with
     * whitespace trimmed. An empty or missing list gives an empty result.
     */
    fun getInstalledNeedCheckPkgs(pitId: String): ArrayList<String> {
        val pkgList = getNeedCheckPkgList(pitId)
        val installedList = ArrayList<String>()
        if (!TextUtils.isEmpty(pkgList)) {
            // A comma-separated list is split and each name is checked, so "a, b" with only b
            // installed gives [b]. An ASCII comma anywhere selects this path, even if full-width
            // commas also appear.
            if (pkgList.contains(",")) {
                for (pkg in pkgList.split(",")) {
                    if (ServiceLocator.instance.getEnvironmentService().isAppInstall(pkg.trim())) {
                        installedList.add(pkg.trim())
                    }
                }
            } else if (pkgList.contains("，")) {
                // A list that uses only full-width commas is not parsed. It is reported as a
                // monitor event carrying the pit and the raw list, and the result stays empty.
                val params = HashMap<String, String>()
                params["adsPitId"] = pitId
                params["appPkgNameList"] = pkgList
                MonitorManager.getInstance().recordNormalEvent("Page_Ads", "illegal_app_probe_config", params)
            } else {
                // Without any separator, the whole string is treated as one package name.
                if (ServiceLocator.instance.getEnvironmentService().isAppInstall(pkgList.trim())) {
                    installedList.add(pkgList.trim())
                }
            }
        }
        return installedList
    }

    /**
     * Posts a notification by name through the hybrid notification center; the package sync tasks
     * reach it through notifyPackageListSyncFinished.
     */
    private fun sendPackageListSyncFinishedNotification() {
        val model = NotificationCenterModel()
        model.name = "kCSPDoradoPackageListSyncFinishedNotification"
        notificationCenterApi.sendNotification(model)
    }

    fun setRewardGuidePair(flag: Boolean, value: Int) {
        rewardGuidePair = Pair(flag, value)
    }

    fun getRewardGuidePair(): Pair<Boolean, Int> = rewardGuidePair

    fun setFeedsCheckState(value: Int) {
        feedsCheckState = value
    }

    fun getFeedsAdSource(): String = feedsAdSourceValue
    fun setFeedsAdSource(source: String) {
        feedsAdSourceValue = source
    }

    fun isSplashPreloadEnabled(): Boolean = splashPreloadEnabled
    fun setSplashPreloadEnabled(enabled: Boolean) {
        splashPreloadEnabled = enabled
    }

    fun getHomeTabCount(): Int = homeTabCount
    fun setHomeTabCount(count: Int) {
        homeTabCount = count
    }

    /**
     * Needs the footer feature on and feedsCheckState still at 0; any other value passed to
     * setFeedsCheckState turns this off.
     */
    fun isFeedsCheckEnabled(): Boolean = FeedsFooterUtils.instance.isEnabled() && feedsCheckState == 0

    fun isRecommendRewardNewEnabled(): Boolean {
        return ServiceLocator.instance.getConfigService().isTrue("advertise", "recommend_reward_use_new", true)
    }

    fun isPreloadReady(): Boolean = preloadReady
    fun setPreloadReady(ready: Boolean) {
        preloadReady = ready
    }

    fun getRetryCount(): Int = retryCount
    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun getSessionId(): String = sessionId
    fun refreshSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Stores the result. For any state other than STATE_INIT, it calls every queued listener with
     * that state and then empties the queue, so each listener fires at most once from here.
     * Setting STATE_INIT leaves the queue waiting.
     */
    fun setLDFeedsRewardGuideState(state: Int) {
        ServiceLocator.instance.getLogService().i(TAG, "setLDFeedsRewardGuideState: $state")
        rewardGuideState = state
        if (state != STATE_INIT && !rewardGuideListeners.isEmpty()) {
            ServiceLocator.instance.getLogService().i(TAG, "notify result listener list: $state")
            for (listener in rewardGuideListeners) {
                listener(state)
            }
            rewardGuideListeners.clear()
        }
    }

    fun getRewardGuideState(): Int = rewardGuideState

    /**
     * If a result is already known, the listener is called at once and never queued. Otherwise it
     * waits for setLDFeedsRewardGuideState. A positive delay also schedules a
     * TimeoutListenerNotifier on the UI thread, which gives the listener STATE_TIMEOUT if it is
     * still queued by then. A delay of 0 or less means it waits with no timeout.
     */
    fun addRewardGuideStateListener(listener: (Int) -> Unit, delay: Long) {
        ServiceLocator.instance.getLogService().i(TAG, "addLDFeedsRewardGuideStateResultListener: $rewardGuideState")
        if (rewardGuideState != STATE_INIT) {
            ServiceLocator.instance.getLogService().i(TAG, "notify result listener: $rewardGuideState")
            listener(rewardGuideState)
        } else {
            rewardGuideListeners.add(listener)
            if (delay > 0) {
                ServiceLocator.instance.getThreadService().postTaskToUIThreadDelay(TimeoutListenerNotifier(listener), delay)
            }
        }
    }

    /**
     * Removing a listener also stops its pending timeout from firing, since
     * TimeoutListenerNotifier acts only on listeners still in the queue.
     */
    fun removeRewardGuideStateListener(listener: ((Int) -> Unit)?) {
        if (listener != null) {
            rewardGuideListeners.remove(listener)
        }
        ServiceLocator.instance.getLogService().i(TAG, "removeLDFeedsRewardGuideStateResultListener: ${rewardGuideListeners.size}")
    }

    fun getDefaultPitId(): String = defaultPitIdValue
    fun setDefaultPitId(pitId: String) {
        defaultPitIdValue = pitId
    }

    fun getCurrentPitId(): String = currentPitIdValue
    fun setCurrentPitId(pitId: String) {
        currentPitIdValue = pitId
    }

    fun getLastAdId(): String? = lastAdIdValue
    fun setLastAdId(adId: String?) {
        lastAdIdValue = adId
    }

    /**
     * Asks the CubeXDXHelperComponent for its CPC data and pulls item IDs from
     * model.cnSelection[0].bizData.itemIdList in the returned JSON. Only non-empty string entries
     * are kept, so ["1", 2, ""] gives ["1"]. Any missing level, empty array, non-object first
     * selection or thrown exception yields an empty list, never null.
     */
    fun getHomeTabCpcAdItemList(): ArrayList<String> {
        try {
            MilavanLog.i(TAG, "get home tab goods model")
            val action = ComponentAction.obtainBuilder("CubeXDXHelperComponent")
                .setActionName("getCPCData").build() ?: return ArrayList()
            val result = action.doAction() ?: return ArrayList()
            val dataItemWithNoKey = result.getDataItemWithNoKey() as String? ?: return ArrayList()
            val dataObject = JSONObject.parseObject(dataItemWithNoKey)
            if (dataObject == null || dataObject.isEmpty()) {
                MilavanLog.w(TAG, "get model error, data json is null")
                return ArrayList()
            }
            if (!dataObject.containsKey("model") || !dataObject.getJSONObject("model").containsKey("cnSelection")) {
                MilavanLog.w(TAG, "get model error, model or selection is null")
                return ArrayList()
            }
            val selectionList: JSONArray? = dataObject.getJSONObject("model").getJSONArray("cnSelection")
            if (selectionList.isNullOrEmpty()) {
                MilavanLog.w(TAG, "get model error, selection list is empty")
                return ArrayList()
            }
            val selectionItem = selectionList[0]
            if (selectionItem !is JSONObject) {
                MilavanLog.w(TAG, "get model error, selection item is empty")
                return ArrayList()
            }
            // Without bizData, or with an empty itemIdList, control falls through to the biz data
            // error return below.
            if (selectionItem.containsKey("bizData")) {
                val itemIdList: JSONArray? = selectionItem.getJSONObject("bizData").getJSONArray("itemIdList")
                if (!itemIdList.isNullOrEmpty()) {
                    val homepageItemList = ArrayList<String>()
                    for (itemId in itemIdList) {
                        if (itemId is String && !TextUtils.isEmpty(itemId)) {
                            homepageItemList.add(itemId)
                        }
                    }
                    MilavanLog.i(TAG, "homepageItemList = $homepageItemList")
                    return homepageItemList
                }
            }
            MilavanLog.w(TAG, "get model error, biz data error")
            return ArrayList()
        } catch (e: Exception) {
            MilavanLog.e("getHomeTabCpcAdItemList", "get Home tab cpc ad item list error, error = " + e.message)
            MilavanLog.w(TAG, "get model error, error exception, back empty list")
            return ArrayList()
        }
    }

    /**
     * Null or empty input is ignored. Unknown strings map to STATUS_SYNC_INIT, for which the when
     * below does nothing. Repeated loading signals are ignored once LOADING is set, and once
     * FINISH is reached neither branch acts.
     */
    fun onPackageListSyncStateChanged(state: String?) {
        if (state.isNullOrEmpty()) return
        val newState = when {
            TextUtils.equals("package_list_loading", state) -> PackageSyncState.STATUS_SYNC_LOADING
            TextUtils.equals("package_list_finished", state) -> PackageSyncState.STATUS_SYNC_FINISH
            else -> PackageSyncState.STATUS_SYNC_INIT
        }
        when (newState) {
            // A finished signal counts only while the state is LOADING. It still waits a
            // configured delay, default 1000 ms, before PackageSyncFinishTask sets FINISH and
            // notifies. The state stays LOADING in between, so each further finished signal in
            // that window schedules another task.
            PackageSyncState.STATUS_SYNC_FINISH -> {
                if (packageSyncState == PackageSyncState.STATUS_SYNC_LOADING) {
                    MilavanLog.i("AdsInfoUtils_Sync_Package", "try to update packageListSyncState = PackageSyncState.STATUS_SYNC_FINISH")
                    val delay = ServiceLocator.instance.getConfigService().getLong(
                        "advertise", "rp_float_package_sync_finish_wait_time", 1000L
                    )
                    ServiceLocator.instance.getThreadService().postTaskToUIThreadDelay(PackageSyncFinishTask(), delay)
                }
            }
            PackageSyncState.STATUS_SYNC_LOADING -> {
                // Entering LOADING also schedules DelayedSyncFinishTask after a configured wait,
                // default 3000 ms. That task forces FINISH and notifies even if no finished signal
                // ever arrives.
                if (packageSyncState == PackageSyncState.STATUS_SYNC_INIT) {
                    MilavanLog.i("AdsInfoUtils_Sync_Package", "packageListSyncState = PackageSyncState.STATUS_SYNC_LOADING")
                    packageSyncState = PackageSyncState.STATUS_SYNC_LOADING
                    val delay = ServiceLocator.instance.getConfigService().getLong(
                        "advertise", "rp_float_package_sync_wait_time", 3000L
                    )
                    ServiceLocator.instance.getThreadService().postTaskToUIThreadDelay(DelayedSyncFinishTask(), delay)
                }
            }
            else -> {}
        }
    }

    fun getPackageSyncState(): PackageSyncState = packageSyncState

    /**
     * Skipped entirely when the config switch is off. Otherwise it replaces any previous entry, so
     * only the latest triple is kept.
     */
    fun recordDeepLinkTriple(adSource: String, scene: String, dataStr: String) {
        val enabled = ServiceLocator.instance.getConfigService().isTrue(
            "advertise", "check_deep_lin_by_third_stack_list", true
        )
        if (!enabled) return
        deepLinkTriples.clear()
        deepLinkTriples.add(Triple(adSource, scene, dataStr))
    }

    fun getDeepLinkTriples(): List<Triple<String, String, String>> = deepLinkTriples

    fun setProgressStuckFlag(value: Boolean) {
        progressStuckFlag = value
    }

    /**
     * Resets to the -1f marker, so the next updateExpandProgress sees a changed ratio and posts an
     * event.
     */
    fun resetExpandProgress() {
        expandProgressData = AdRpBallQueryExpandProgressData(-1f)
    }

    /**
     * After this, pickExpandActionItem returns null until new progress data with tips is stored.
     */
    fun clearExpandTipsInfo() {
        expandProgressData.expandTipsInfo = null
    }

    /**
     * Updates the floating ball bean's reward info from the new progress data. It posts
     * ExpandProgressEvent2 only when the ratio or the stuck value changed, and the new data
     * becomes the baseline for the next call.
     */
    fun updateExpandProgress(progressData: AdRpBallQueryExpandProgressData) {
        val bean = AdFloatingBallRegistry.instance.getRpBallBean()
        var isProgressStuck = false
        // Stuck detection runs only until progressStuckFlag is set. After that, isProgressStuck
        // stays false on every call until setProgressStuckFlag(false) is called.
        if (!progressStuckFlag) {
            var exposed = false
            var clicked = false
            var latestClickRate = 0f
            // latestClickRate ends as the rate of the last click detail in the list. A null detail
            // list leaves both flags false and the rate at 0.
            progressData.expandProgressDetails?.forEach { detail ->
                if (TextUtils.equals(detail.metricType, "expose") && detail.completionRate == 1f) {
                    exposed = true
                }
                if (TextUtils.equals(detail.metricType, "click")) {
                    if (detail.completionRate == 1f) {
                        clicked = true
                    }
                    latestClickRate = detail.completionRate
                }
            }
            // Stuck means exposure reached rate 1 while no click detail did.
            if (exposed && !clicked) {
                isProgressStuck = true
            }
            MilavanLog.e(TAG, "exposeFinished$exposed,clickFinished${clicked}origin isProgressStuck is ${bean?.rewardInfo?.isProgressStuck},$isProgressStuck")
            // If the bean already shows stuck and the click rate rose since the previous call,
            // stuck is cleared and detection is turned off. For example, bean stuck, expose 1 and
            // click 0.5 after 0.3 gives false and sets the flag, while click 0.3 after 0.3 stays
            // stuck.
            if (bean != null && bean.rewardInfo?.isProgressStuck == true && isProgressStuck) {
                if (latestClickRate > lastClickRate) {
                    isProgressStuck = false
                    progressStuckFlag = true
                }
            }
            MilavanLog.e(TAG, "isProgressStuck final $isProgressStuck, $latestClickRate, $lastClickRate")
            // Saved for the next call's comparison.
            lastClickRate = latestClickRate
        }
        // Stuck is only reported while the hold float bar exists and is shown.
        if (!(bean != null && bean.showInfo?.expandingHoldFloatBar != null && bean.showInfo?.expandingHoldFloatBar?.isShow() == true)) {
            isProgressStuck = false
        }
        MilavanLog.e(TAG, "isProgressStuck final $isProgressStuck, ${progressData.expandRatio}, ${expandProgressData.expandRatio}")
        // A changed ratio, such as -1 stored and 0.4 arriving, updates the ratio, the stuck value
        // and reachExpand, which is true only at exactly 1f, and then posts the event.
        if (progressData.expandRatio != expandProgressData.expandRatio) {
            bean?.rewardInfo?.expandRatio = progressData.expandRatio.toString()
            bean?.rewardInfo?.isProgressStuck = isProgressStuck
            bean?.rewardInfo?.reachExpand = progressData.expandRatio == 1f
            EventBus.getDefault().post(ExpandProgressEvent2(progressData))
        } else if (bean?.rewardInfo == null || bean.rewardInfo?.isProgressStuck != isProgressStuck) {
            bean?.rewardInfo?.isProgressStuck = isProgressStuck
            EventBus.getDefault().post(ExpandProgressEvent2(progressData))
        }
        // Stored after the comparison, so the next call compares against this data.
        expandProgressData = progressData
    }

    fun getExpandProgress(): AdRpBallQueryExpandProgressData = expandProgressData

    /**
     * Picks a random item from the tips list for the action and writes the action into that item,
     * which is the same object held in the stored progress data. Returns null when there are no
     * tips or the list for the action is null or empty.
     */
    fun pickExpandActionItem(action: ExpandTextAction): AdRpBallQueryExpandActionItemData? {
        val items = when (action) {
            ExpandTextAction.LOAD_MORE -> expandProgressData.expandTipsInfo?.LOAD_MORE
            ExpandTextAction.CPC_CLICK_IN -> expandProgressData.expandTipsInfo?.CPC_CLICK_IN
            ExpandTextAction.CPC_CLICK_OUT -> expandProgressData.expandTipsInfo?.CPC_CLICK_OUT
            ExpandTextAction.CPM_CLICK_IN -> expandProgressData.expandTipsInfo?.CPM_CLICK_IN
            ExpandTextAction.CPM_CLICK_OUT -> expandProgressData.expandTipsInfo?.CPM_CLICK_OUT
        }
        if (items.isNullOrEmpty()) return null
        val picked = items.takeIf { it.isNotEmpty() }?.random()
        picked?.action = action
        return picked
    }

    fun isGuideEnabled(): Boolean = guideEnabledValue
    fun setGuideEnabled(enabled: Boolean) {
        guideEnabledValue = enabled
    }

    fun isPkgListReady(): Boolean = pkgListReady
    fun setPkgListReady(ready: Boolean) {
        pkgListReady = ready
    }

    fun isAdsPreloadPending(): Boolean = adsPreloadPending
    fun setAdsPreloadPending(pending: Boolean) {
        adsPreloadPending = pending
    }

    // ==================== Types ====================

    enum class PackageSyncState {
        STATUS_SYNC_INIT,
        STATUS_SYNC_LOADING,
        STATUS_SYNC_FINISH
    }

    enum class ExpandTextAction {
        LOAD_MORE,
        CPC_CLICK_IN,
        CPC_CLICK_OUT,
        CPM_CLICK_IN,
        CPM_CLICK_OUT
    }

    /**
     * Once true, updateExpandProgress skips stuck detection; only setProgressStuckFlag resets it.
     */
    private var progressStuckFlag: Boolean = false
    /**
     * The click completion rate seen in the previous stuck check; updateExpandProgress writes it
     * back on each check.
     */
    var lastClickRate: Float = 0f

    private var splashPreloadEnabled: Boolean = false

    private var preloadReady: Boolean = false

    private var retryCount: Int = 0

    private var adsPreloadPending: Boolean = false

    private var pkgListReady: Boolean = false

    var initialized: Boolean = false

    var splashShown: Boolean = false

    var preloadScheduled: Boolean = false

    var homeExposed: Boolean = false
}
