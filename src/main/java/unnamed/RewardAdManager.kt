/*
 * Loads and shows rewarded video ads through the ad SDK, keyed by each request bean's
 * androidSlotId. preloadAd and playAd both initialize the SDK through CsjAdManagerHolder and then
 * go through loadSlot. Its isNeedShow flag decides whether a loaded ad is shown at once or kept in
 * pendingAds for a later playAd call. All state lives in the companion object, so every caller
 * shares one slot-to-ad map, one lazily created TTAdNative, one download flag and one extra
 * listener registered by a cached show. Load, show, reward and download events go to the listener
 * given at load time and are reported through AdsRewardVideoApi, StatisticsTracker, MonitorManager
 * and the log.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ads.bean.AdsRewardVideoParamsBean
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.hybrid.windvane.CNHybridRewardVideoAdApi
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder
import com.milavan.wireless.utils.LoginUserInfoUtils
import com.milavan.wireless.utils.ToastUtil
import kotlin.Pair

/**
 * Has no instance members; callers use the companion functions directly.
 */
class RewardAdManager {

    companion object {

        private const val TAG = "CSJRewardAdManager"

        const val appId = "YOUR_APP_ID"

        /**
         * Created from the first Activity that reaches loadSlot with a non-null manager. It is
         * then reused for every later load, whatever Activity the later call passes.
         */
        private var mTTAdNative: TTAdNative? = null
        /**
         * Set by the first onDownloadActive callback and cleared only by onIdle, so the
         * downloading log and debug toast fire once per stretch of progress callbacks, not on
         * every tick.
         */
        private var isDownloading = false

        //监听回调
        private var rewardListener: CNHybridRewardVideoAdApi.ILoadRewardListener? = null

        /**
         * Maps a slot id to (ready, ad). first is true only between a successful preload and that
         * ad's onAdShow; onAdShow rewrites it to false and keeps the ad, while preloadAd or a show
         * with a null ad removes the entry. Example: after preloadAd for slot S the entry is
         * (true, ad1); playAd shows ad1, onAdShow stores (false, ad1), and the next playAd for S
         * loads a new ad directly.
         */
        private val pendingAds = hashMapOf<String, Pair<Boolean, TTRewardVideoAd?>>()

        /**
         * Non-Activity contexts are rejected with 110007 before the SDK is touched, because
         * loadSlot needs an Activity to create the ad-native instance. On a successful init the
         * slot's old entry is dropped before loading. A playAd that arrives while this preload is
         * still in flight therefore loads its own ad instead of showing a stale one.
         */
        fun preloadAd(
            context: Context,
            bean: AdsRewardVideoParamsBean,
            listener: CNHybridRewardVideoAdApi.ILoadRewardListener
        ) {
            if (context !is Activity) {
                listener.preloadFail(
                    "需要预加载穿山甲激励视频，但是当前 context 不是 Activity",
                    110007
                )
                return
            }

            val csjAdMgrHold = CsjAdManagerHolder.getInstance()

            csjAdMgrHold.init(object : CsjAdManagerHolder.OpenAdInitCallback {
                override fun initSuccess(manager: TTAdManager?) {
                    // 预加载时，清除缓存的广告
                    pendingAds.remove(bean.androidSlotId)
                    // context is smart-cast to Activity here because of the check above.
                    // isNeedShow=false means the loaded ad is stored, not shown, and load results
                    // go to the preload callbacks.
                    loadSlot(manager, context, bean, listener, false)
                }

                override fun initError(errorCode: Int, errorMsg: String?) {
                    listener.preloadFail(
                        "穿山甲预加载广告初始化，初始化失败。errorMsg：$errorMsg, errorCode: $errorCode",
                        110008
                    )
                }
            })


        }

        /**
         * After SDK init, shows the slot's preloaded ad if its entry is still marked ready. If the
         * entry is missing or already shown, it loads a fresh ad and shows it as soon as it
         * arrives. Init failures go to playFail with 130005.
         */
        fun playAd(
            activity: Activity,
            bean: AdsRewardVideoParamsBean,
            listener: CNHybridRewardVideoAdApi.ILoadRewardListener
        ) {
            //初始化并加载广告
            CsjAdManagerHolder.getInstance().init(object : CsjAdManagerHolder.OpenAdInitCallback {
                override fun initSuccess(manager: TTAdManager?) {
                    // Cleared on every successful init so no listener from an earlier play is
                    // kept; it is set again below only on the cached-ad path.
                    rewardListener = null
                    val pendingAd = pendingAds[bean.androidSlotId]
                    if (pendingAd != null) {
                        if (pendingAd.first) {
                            // The preloaded ad's interaction callbacks still hold the listener
                            // passed to preloadAd, so this call's listener is stored here to
                            // receive reward and video-error events as well. Example: preload with
                            // A, play with B; on reward, both A and B get rewardSuccess.
                            rewardListener = listener
                            // No startTime is passed, so cached shows record no load-to-show
                            // timing.
                            showCachedAd(activity, pendingAd.second, bean, null, listener)
                        } else {
                            // The entry exists but was already shown (first is false), so its ad
                            // is not reused.
                            loadAdAsShow(manager, activity, bean, listener)
                        }
                    } else {
                        loadAdAsShow(manager, activity, bean, listener)
                    }
                }

                override fun initError(errorCode: Int, errorMsg: String?) {
                    listener.playFail(
                        "穿山甲展示广告初始化，初始化失败。errorMsg：$errorMsg, errorCode: $errorCode",
                        130005
                    )
                }
            })
        }

        /**
         * Loads with isNeedShow=true, so the ad is shown on arrival and errors go to playFail.
         */
        private fun loadAdAsShow(
            manager: TTAdManager?,
            activity: Activity,
            bean: AdsRewardVideoParamsBean,
            listener: CNHybridRewardVideoAdApi.ILoadRewardListener,
        ) {
            loadSlot(manager, activity, bean, listener, true)
        }

        /**
         * Load path shared by both entry points. isNeedShow picks which failure callback (playFail
         * or preloadFail) gets errors from a null manager (110008), a failed slot build (110010)
         * or the SDK load. It also decides whether the loaded ad is shown at once or saved in
         * pendingAds. Interaction and download listeners are attached to each loaded ad before it
         * is shown or saved, so they are in place for whichever call later shows it.
         */
        private fun loadSlot(
            manager: TTAdManager?,
            activity: Activity,
            bean: AdsRewardVideoParamsBean,
            listener: CNHybridRewardVideoAdApi.ILoadRewardListener,
            isNeedShow: Boolean,
        ) {
            // A successful init can still deliver a null manager; it is treated as an init failure
            // with 110008, the same code preloadAd uses for initError.
            if (manager == null) {
                if (isNeedShow) {
                    listener.playFail(
                        "穿山甲展示广告初始化，初始化失败",
                        110008
                    )
                } else {
                    listener.preloadFail(
                        "穿山甲预加载广告初始化，初始化失败",
                        110008
                    )
                }
                return
            }
            // Taken before the request so that, on the direct path, showCachedAd can report the
            // time from request to show.
            val startTime = SystemClock.elapsedRealtime()
            if (mTTAdNative == null) {
                mTTAdNative = manager.createAdNative(activity)
            }
            // buildSlot returns null when building the AdSlot throws; that becomes a 110010
            // failure here.
            val adSlot = buildSlot(bean)
            if (adSlot == null) {
                if (isNeedShow) {
                    listener.playFail(
                        "slot build 加载异常",
                        110010
                    )
                } else {
                    listener.preloadFail(
                        "slot build 加载异常",
                        110010
                    )
                }
                return
            }

            MilavanLog.i(TAG, "param slotId=" + bean.androidSlotId + ", 触发类型：needShow =" + isNeedShow)

            if (isNeedShow) {
                StatisticsTracker.ctrlClickWithProperty(
                    "Page_CNHome",
                    "ad_video-load_direct",
                    "slotId",
                    bean.androidSlotId
                )
            } else {
                StatisticsTracker.ctrlClickWithProperty(
                    "Page_CNHome",
                    "ad_video_load_preload",
                    "slotId",
                    bean.androidSlotId
                )
            }

            // 开始加载广告
            AdsRewardVideoApi.reportAppInit(bean)
            // Sent before loadRewardVideoAd, so the request is counted even when the load then
            // fails.
            AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_load_request_sdk")

            // Results arrive later in the listener below. Each callback closes over this call's
            // activity, bean, listener and isNeedShow.
            mTTAdNative?.loadRewardVideoAd(
                adSlot,
                object : TTAdNative.RewardVideoAdListener {
                    // On a load failure the request-fail report, the caller's fail callback and
                    // several stats events all run. The preload_result event is sent only for
                    // preloads, and the no_ads_to_play event only for code 20001.
                    override fun onError(code: Int, message: String?) {
                        if (ServiceLocator.getEnvironment().isDebug) {
                            ToastUtil.show(activity, message, 0)
                        }
                        AdsRewardVideoApi.reportRequestFail(bean, message, code, "load")
                        if (isNeedShow) {
                            listener.playFail(message ?: "unknown error", code)
                        } else {
                            listener.preloadFail(message ?: "unknown error", code)
                        }
                        // A direct-show load failure also goes to a caller registered by an
                        // earlier cached show, if one is still set.
                        if (isNeedShow) {
                            rewardListener?.playFail(message ?: "unknown error", code)
                        }

                        if (code == 20001) {
                            StatisticsTracker.ctrlClickEventPlain(
                                "Page_CNHome",
                                "no_ads_to_play"
                            )
                        }

                        if (!isNeedShow) {
                            val map = HashMap<String, String>()
                            map["slotId"] = bean.androidSlotId
                            map["preload_result"] = "preload_error"
                            StatisticsTracker.ctrlClick(
                                "Page_CNHome",
                                "ad_video_preload_result",
                                map
                            )
                        }

                        StatisticsTracker.ctrlClickWithProperty(
                            "Page_CNHome",
                            "ad_video_error",
                            "error_msg",
                            "loadRewardVdieoAd error $code $message"
                        )
                        // Reaches the monitor only when the remote switch in reportEvent is on;
                        // the numeric code is passed as a string.
                        reportEvent(bean.androidSlotId, "load_error", code.toString(), message)
                        MilavanLog.e(TAG, "穿山甲-视频加载失败：errorCode:$code, errorMessage: $message")

                    }

                    // The no-argument cached callback is left empty; the overload that takes the
                    // ad handles caching.
                    override fun onRewardVideoCached() {
                    }

                    // Runs when the video is cached. It only logs and, for preloads, records
                    // preload_success; the ad is stored in pendingAds by onRewardVideoAdLoad, not
                    // here.
                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        if (ServiceLocator.getEnvironment().isDebug) {
                            ToastUtil.show(activity, "rewardVideoAd video cached", 0)
                        }

                        if (!isNeedShow) {
                            val map = HashMap<String, String>()
                            map["slotId"] = bean.androidSlotId
                            map["preload_result"] = "preload_success"
                            StatisticsTracker.ctrlClick(
                                "Page_CNHome",
                                "ad_video_preload_result",
                                map
                            )
                        }

                        MilavanLog.i(TAG, "穿山甲-视频缓存回调：${ad?.rewardVideoAdType}")
                    }

                    /**
                     * 广告加载完成回调
                     */
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        if (ServiceLocator.getEnvironment().isDebug) {
                            ToastUtil.show(activity, "rewardVideoAd loaded", 0)
                        }
                        // Preload success reaches the caller when this load callback arrives,
                        // independent of onRewardVideoCached.
                        if (!isNeedShow) {
                            listener.preloadSuccess(bean)
                            AdsRewardVideoApi.reportLoadSuccess(bean, true)
                        } else {
                            AdsRewardVideoApi.reportLoadSuccess(bean, false)
                        }
                        MilavanLog.i(TAG, "穿山甲-视频素材加载完成回调")
                        // ad may be null. Each step below uses ?., so a null ad gets no listeners.
                        // On the direct path showCachedAd then fails with 130008. On the preload
                        // path (true, null) is stored, and a later playAd fails the same way.
                        ad?.setRewardAdInteractionListener(object :
                            TTRewardVideoAd.RewardAdInteractionListener {

                            /**
                             * 广告展示
                             */
                            override fun onAdShow() {
                                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_expose")
                                // The entry is read before it is overwritten, so exposure counts
                                // as from-cache only if the entry was still marked ready. Writing
                                // first=false keeps the ad but stops later playAd calls from
                                // showing it again. A direct show with no entry stores (false,
                                // null).
                                val pendingAd = pendingAds[bean.androidSlotId]
                                AdsRewardVideoApi.reportExposure(bean, pendingAd?.first == true)
                                pendingAds[bean.androidSlotId] = Pair(false, pendingAd?.second)
                                reportEvent(bean.androidSlotId, "ad_show", null, null)
                                MilavanLog.i(TAG, "穿山甲-视频展示")
                            }

                            /**
                             * videoBar点击
                             */
                            override fun onAdVideoBarClick() {
                                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_click")
                                AdsRewardVideoApi.reportClick(bean)
                                reportEvent(bean.androidSlotId, "video_bar_cli", null, null)
                                MilavanLog.i(TAG, "穿山甲-videoBar点击")
                            }

                            /**
                             * 视频关闭点击
                             */
                            override fun onAdClose() {
                                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_load_close")
                                reportEvent(bean.androidSlotId, "ad_close", null, null)
                                MilavanLog.i(TAG, "穿山甲-视频关闭点击")
                            }

                            /**
                             * 广告播放结束
                             */
                            override fun onVideoComplete() {
                                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_complete")
                                reportEvent(bean.androidSlotId, "video_complete", null, null)
                                MilavanLog.w(TAG, "穿山甲-视频播放完成")
                            }

                            /**
                             * 广告视频播放发生错误
                             */
                            override fun onVideoError() {
                                // Video errors reach both the load-time listener and any listener
                                // stored by a cached playAd. The request-fail report uses code 926
                                // and stage "show".
                                if (ServiceLocator.getEnvironment().isDebug) {
                                    ToastUtil.show(activity, "rewardVideoAd onVideoError", 0)
                                }

                                AdsRewardVideoApi.reportRequestFail(bean, "穿山甲播放失败", 926, "show")
                                listener.playFail(
                                    "rewardVideoAd onVideoError",
                                    130006
                                )
                                rewardListener?.playFail(
                                    "rewardVideoAd onVideoError",
                                    130006
                                )

                                reportEvent(bean.androidSlotId, "video_error"
                                    , 130006.toString()
                                    , "rewardVideoAd onVideoError")

                                MilavanLog.w(TAG, "穿山甲-视频播放失败")
                            }

                            /**
                             * 广告触发奖励条件
                             */

                            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                                // An invalid reward is only logged; no reward callback or report
                                // is sent.
                                if (!isRewardValid) {
                                    MilavanLog.w(TAG, "穿山甲-奖励验证未通过, rewardType: $rewardType")
                                    return
                                }
                                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_get_award")
                                listener.rewardSuccess(bean)
                                // Identity check: when playAd's listener is the same object that
                                // was passed at load time, it gets rewardSuccess once, not twice.
                                if (rewardListener !== listener) rewardListener?.rewardSuccess(bean)
                                AdsRewardVideoApi.reportReward(bean)
                                reportEvent(bean.androidSlotId, "reward", null, null)
                                MilavanLog.i(TAG, "穿山甲-奖励验证回调")
                            }

                            /**
                             * 点击跳过视频
                             */
                            override fun onSkippedVideo() {
                                reportEvent(bean.androidSlotId, "skip_video", null, null)
                                MilavanLog.i(TAG, "穿山甲-点击跳过视频")
                            }

                            // Left empty; rewards are handled in onRewardArrived.
                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String?,
                                errorCode: Int,
                                errorMsg: String?,
                            ) {

                            }
                        })
                        // Of these download events, only onDownloadFailed reaches the caller,
                        // through playFail on the load-time listener with 130007. The others log
                        // and, in debug builds, show a toast.
                        ad?.setDownloadListener(object : TTAppDownloadListener {

                            /**
                             * 闲置的
                             */
                            override fun onIdle() {
                                isDownloading = false
                            }

                            /**
                             * 下载中
                             */
                            override fun onDownloadActive(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?,
                            ) {
                                // isDownloading is not cleared on pause, failure or finish. After
                                // a pause, resumed progress does not log again until onIdle resets
                                // it.
                                if (!isDownloading) {
                                    isDownloading = true
                                    if (ServiceLocator.getEnvironment().isDebug) {
                                        ToastUtil.show(activity, "下载中，点击下载区域暂停", 0)
                                    }
                                    MilavanLog.i(TAG, "穿山甲-下载中")
                                }
                            }

                            /**
                             * 下载暂停
                             */
                            override fun onDownloadPaused(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?,
                            ) {
                                if (ServiceLocator.getEnvironment().isDebug) {
                                    ToastUtil.show(activity, "下载暂停，点击下载区域继续", 0)
                                }
                                MilavanLog.i(TAG, "穿山甲-下载暂停")
                            }

                            /**
                             * 下载失败
                             */
                            override fun onDownloadFailed(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?,
                            ) {
                                if (ServiceLocator.getEnvironment().isDebug) {
                                    ToastUtil.show(activity, "下载失败，点击下载区域重新下载", 0)
                                }
                                listener.playFail(
                                    "下载失败",
                                    130007
                                )
                                MilavanLog.e(TAG, "穿山甲-下载失败")
                            }

                            /**
                             * 下载成功
                             */
                            override fun onDownloadFinished(
                                totalBytes: Long,
                                fileName: String?,
                                appName: String?,
                            ) {
                                if (ServiceLocator.getEnvironment().isDebug) {
                                    ToastUtil.show(activity, "下载完成，点击下载区域重新下载", 0)
                                }
                                MilavanLog.i(TAG, "穿山甲-下载完成")
                            }

                            override fun onInstalled(fileName: String?, appName: String?) {
                                if (ServiceLocator.getEnvironment().isDebug) {
                                    ToastUtil.show(activity, "安装完成，点击下载区域打开", 0)
                                }
                                MilavanLog.i(TAG, "穿山甲-安装完成")
                            }
                        })
                        // The direct path shows right away and passes startTime for timing. The
                        // preload path stores the ad as ready, replacing any entry for the slot.
                        if (isNeedShow) {
                            showCachedAd(activity, ad, bean, startTime, listener)
                        } else {
                            pendingAds[bean.androidSlotId] = Pair(true, ad)
                        }
                    }
                })
        }

        /**
         * Builds the request with the bean's slot id, deep links off and the logged-in user's id.
         * Any exception from the builder or the user lookup is passed to TryCatchExceptionHandler,
         * printed and logged, and null is returned.
         */
        private fun buildSlot(bean: AdsRewardVideoParamsBean): AdSlot? {
            try {
                return AdSlot.Builder()
                    .setCodeId(bean.androidSlotId) //广告位id
                    .setSupportDeepLink(false)
                    .setUserID(LoginUserInfoUtils.getInstance().userId) //用户id
                    .build()
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/ads/sdk/reward/CSJRewardAdManager\$Companion",
                    "",
                    "initSlotSetting",
                    0
                )
                e.printStackTrace()
                MilavanLog.e(TAG, "穿山甲-视频广告构建失败, e: ${e.message}")
            }
            return null
        }

        /**
         * Sends a monitor event only when config group home, key tt_video_switch reads exactly
         * "true"; the default "false" keeps it off when the key is absent. errorCode and errorMsg
         * are added only when non-null, so success events carry just slot_id and event_type.
         */
        private fun reportEvent(slotId: String, eventType: String, errorCode: String?, message: String?) {
            val value = ServiceLocator.getConfig().getString("home","tt_video_switch","false")
            if (TextUtils.equals("true",value)){
                val map = HashMap<String,String>()
                map.put("slot_id",slotId)
                map.put("event_type",eventType)
                errorCode?.let { map.put("errorCode", it) }
                message?.let { map.put("errorMsg", it) }
                MonitorManager.getInstance().recordNormalEvent("Page_TT_Ad","TTVideoAd",map)
            }
        }

        /**
         * Shows the ad on activity and, when startTime is given, reports the elapsed milliseconds
         * since then. Example: startTime 10000 and now 12350 give showTime "2350". A null ad fails
         * with 130008.
         */
        private fun showCachedAd(activity: Activity, ad: TTRewardVideoAd?
                                 , bean: AdsRewardVideoParamsBean, startTime: Long?
                                 , listener: CNHybridRewardVideoAdApi.ILoadRewardListener) {
            if (ad != null) {
                StatisticsTracker.ctrlClickWithProperty(
                    "Page_CNHome",
                    "ad_video_play",
                    "slotId",
                    bean.androidSlotId
                )
                ad.showRewardVideoAd(activity)
                MilavanLog.w(TAG, "穿山甲-直接展示广告：slotId: ${bean.androidSlotId}")
                if (startTime != null) {
                    val showTime = SystemClock.elapsedRealtime() - startTime

                    val map = HashMap<String, String>()
                    map["showTime"] = showTime.toString()
                    StatisticsTracker.ctrlClickEventWithMap(
                        "TT_AD_Page",
                        "TT_AD_SHOW_CTRL",
                        map
                    )
                }
            } else {
                if (ServiceLocator.getEnvironment().isDebug) {
                    ToastUtil.show(activity, "请先加载广告", 0)
                }
                // Dropping the entry makes the next playAd for this slot load a fresh ad instead
                // of finding the same empty entry.
                pendingAds.remove(bean.androidSlotId)
                MilavanLog.e(TAG, "穿山甲-视频还未加载")
                listener.playFail(
                    "穿山甲,视频未加载成功",
                    130008
                )
            }
        }
    }
}
