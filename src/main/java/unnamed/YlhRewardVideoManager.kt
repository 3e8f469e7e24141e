/*
 * Loads and plays rewarded videos through the SDK's RewardVideoAD class, keeping one ad instance
 * per slot id so that a preloaded video can be played later without another request. loadAd
 * preloads and reuses an instance that is still valid. showAd plays a loaded, valid instance at
 * once, or starts a load that plays in onADLoad. All state lives in the companion object: a
 * per-slot map of (loaded flag, instance), a per-slot flag telling whether the last entry call was
 * a preload, and one pending-show slot with its flag. Each RewardVideoEventListener reads that
 * shared state when the SDK calls back, so the result follows the latest loadAd or showAd call for
 * the slot, not the call that created the ad.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.bean.AdsRewardVideoParamsBean
import com.milavan.wireless.ads.init_manager.YLHInitManager
import com.milavan.wireless.ads.utils.AdsSdkSwitch
import com.milavan.wireless.components.hybrid.windvane.CNHybridRewardVideoAdApi.ILoadRewardListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * @Desc 优量汇激励视频加载封装
 */
class YlhRewardVideoManager {

    companion object RewardVideoLoader {
        private const val TAG = "YLHRewardAdNewManager"

        /**
         * Listener of the latest showAd that reuses an existing instance. It is cleared at the
         * start of every loadAd and showAd, for all slots, so only a showAd that sets it again
         * receives onReward and onError through it, on top of the listener the ad was created
         * with.
         */
        private var rewardListener: ILoadRewardListener? = null

        /**
         * Set by startAdLoad for a show and cleared after onADLoad of that slot acts on it; a
         * later load for the same slot overrides an earlier one.
         */
        private var showWhenLoaded = false

        /**
         * Set only by loads started in show mode and never cleared, so it keeps naming the last
         * slot for which playback was requested.
         */
        private var showSlotId: String? = null

        const val appId = "YOUR_YLH_APP_ID"

        /**
         * Maps slot id to (loaded, instance). Every startAdLoad and every onADExpose write the
         * flag as false. Only onADLoad in preload mode writes it as true, so true means a
         * preloaded video that has not been exposed yet.
         */
        private val adInstanceMap = hashMapOf<String, Pair<Boolean, RewardVideoAD>>()

        /**
         * Slot id maps to true after loadAd and to false after showAd. Callbacks read it when they
         * fire, to choose between preload and play reporting.
         */
        private val slotPreloadStateMap = hashMapOf<String, Boolean>()

        /**
         * 激励视频加载入口方法
         */
        fun loadAd(context: Context, bean: AdsRewardVideoParamsBean, listener: ILoadRewardListener) {
            slotPreloadStateMap.put(bean.androidSlotId, true)
            rewardListener = null

            ensureSdkInit()
            //使用提前加载好的ad控制类实例
            checkPreloadedAd(context, bean, listener)
        }

        /**
         * 激励视频播放入口方法
         */
        fun showAd(activity: Activity, bean: AdsRewardVideoParamsBean, listener: ILoadRewardListener) {
            slotPreloadStateMap.put(bean.androidSlotId, false)
            // Only the branches that reuse an existing instance set this again, because a newly
            // created ad already reports to listener directly.
            rewardListener = null
            //判断预加载实例是否为空
            val adInstance = adInstanceMap.get(bean.androidSlotId)
            if (adInstance == null) { //如果为空立即显示
                //如果预加载实例为空，则立即加载并显示激励视频
                loadAndShow(activity, bean, listener)
            } else { //若不为空，判断预加载结果
                // A false flag means the instance is still loading, was loaded for a show, or has
                // already been exposed.
                if (adInstance.first) { //判断是否预加载成功
                    val rewardVideoAD = adInstance.second
                    if (rewardVideoAD.isValid) { //如果未过期，则立即展示激励视频
                        //设置监听
                        rewardListener = listener
                        // Plays with the caller's activity here, while the show started from
                        // onADLoad calls showAD() without one.
                        rewardVideoAD.showAD(activity)
                    } else { //如果过期，必须重新加载该控制类
                        onAdReady(bean, adInstance.second, listener)
                    }
                } else { //视频未加载成功，立即加载该激励视频控制类实例
                    onAdReady(bean, adInstance.second, listener)
                }
            }
        }

        /**
         * 检查是否有预加载好可用的ad实例
         */
        private fun checkPreloadedAd(context: Context, bean: AdsRewardVideoParamsBean, listener: ILoadRewardListener) {
            if (adInstanceMap.isEmpty() || !adInstanceMap.containsKey(bean.androidSlotId)) { //如果激励视频实例map为空，或实例map中不存在当前传入的代码位id，直接加载
                MilavanLog.i("YLHRewardAdNewManager", "ylh slotIdControllerInstanceMap is empty or slotIdControllerInstanceMap not contains slot id，need to load ads")
                startAdLoad(bean, createAd(context, bean, listener), false)
                return
            }
            //检查预加载好的控制类实例
            val adInstance = adInstanceMap.get(bean.androidSlotId)
            if (adInstance == null) { //如果实例数据为空
                MilavanLog.i("YLHRewardAdNewManager", "ylh reward video controller instance data is empty，need to load ads")
                adInstanceMap.remove(bean.androidSlotId)
                startAdLoad(bean, createAd(context, bean, listener), false)
                return
            }
            // This covers instances that are still loading, were loaded for a show, or were
            // already exposed; a fresh instance replaces each of them.
            if (!adInstance.first) { //如果视频并没加载成功过
                MilavanLog.i("YLHRewardAdNewManager", "ylh reward video instance not preload，need to load ads")
                adInstanceMap.remove(bean.androidSlotId)
                startAdLoad(bean, createAd(context, bean, listener), false)
                return
            }
            // Nothing is reloaded here, so the instance keeps its true flag and a following showAd
            // plays it directly.
            if (adInstance.second.isValid) { //如果当前预加载实例是有效的，直接回调预加载成功
                MilavanLog.i("YLHRewardAdNewManager", "ylh reward video instance ads is valid，use current instance")
                listener.preloadSuccess(bean)
            } else { //如果已过期
                MilavanLog.i("YLHRewardAdNewManager", "ylh reward video instance ads is unValid，need to load ads")
                adInstanceMap.remove(bean.androidSlotId)
                startAdLoad(bean, createAd(context, bean, listener), false)
            }
        }

        /**
         * Reloads an instance that showAd could not play and asks for playback once it loads. The
         * instance's own callbacks still go to the listener it was created with, so rewardListener
         * is set to let the showAd caller hear rewards and errors.
         */
        private fun onAdReady(bean: AdsRewardVideoParamsBean, ad: RewardVideoAD, listener: ILoadRewardListener) {
            ensureSdkInit()
            rewardListener = listener
            startAdLoad(bean, ad, true)
        }

        /**
         * Used when showAd finds no instance; the new ad's own listener is the caller, so
         * rewardListener stays null.
         */
        private fun loadAndShow(context: Activity, bean: AdsRewardVideoParamsBean, listener: ILoadRewardListener) {
            ensureSdkInit()
            startAdLoad(bean, createAd(context, bean, listener), true)
        }

        /**
         * Every load marks the slot as not loaded before loadAD, so a stale true flag cannot
         * outlive a reload. Example: showAd on slot A sets showSlotId to A and the flag to true. A
         * following loadAd on slot B leaves both as they are, since B differs from A. A loadAd on
         * A sets the flag to false, and A then does not play when it loads.
         */
        private fun startAdLoad(bean: AdsRewardVideoParamsBean, ad: RewardVideoAD, showWhenLoaded: Boolean) {
            adInstanceMap.put(bean.androidSlotId, Pair(false, ad))
            if (showWhenLoaded) showSlotId = bean.androidSlotId
            if (showWhenLoaded || showSlotId == bean.androidSlotId) this.showWhenLoaded = showWhenLoaded
            AdsRewardVideoApi.reportAppInit(bean)
            AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_load_request_sdk")
            ad.loadAD()
        }

        private fun createAd(context: Context, bean: AdsRewardVideoParamsBean, listener: ILoadRewardListener): RewardVideoAD {
            // The event listener binds bean and listener at creation, so every later callback of
            // this instance, reloads included, reports to them.
            return RewardVideoAD(context, bean.androidSlotId, RewardVideoEventListener(bean, listener), bean.volumeSwitch)
        }

        internal class RewardVideoEventListener(private val bean: AdsRewardVideoParamsBean, private val listener: ILoadRewardListener) : RewardVideoADListener {
            /**
             * The preload mode is read now, not when the load started, so a showAd issued during a
             * preload makes this callback skip marking the instance as loaded.
             */
            override fun onADLoad() {
                MilavanLog.i("YLHRewardAdNewManager", "onADLoad")
                if (slotPreloadStateMap.get(bean.androidSlotId) == true) {
                    //说明是预加载操作回调
                    val rewardVideoAD = adInstanceMap.get(bean.androidSlotId)
                    if (rewardVideoAD != null) {
                        adInstanceMap.put(bean.androidSlotId, Pair(true, rewardVideoAD.second))
                    }
                    listener.preloadSuccess(bean)
                    AdsRewardVideoApi.reportLoadSuccess(bean, true)
                } else {
                    AdsRewardVideoApi.reportLoadSuccess(bean, false)
                }
                // Only plays when the pending show was requested for this slot.
                if (showWhenLoaded && showSlotId == bean.androidSlotId) {
                    val rewardVideoAD = adInstanceMap.get(bean.androidSlotId)
                    if (rewardVideoAD != null) { //直接播放视频时
                        // An expired instance is reported through playFail with code 130004
                        // instead of being shown; both failure paths here tell only the creating
                        // listener.
                        if (rewardVideoAD.second.isValid) {
                            rewardVideoAD.second.showAD()
                        } else {
                            listener.playFail("优量汇直接加载视频错误，SDK 判定无效", 130004)
                        }
                    } else {
                        //加载完成后本地的实例缓存为空
                        failNullInstance(listener)
                    }
                    // Cleared whatever the outcome, so the pending show runs at most once until
                    // another show-mode load sets it.
                    showWhenLoaded = false
                }
            }

            override fun onVideoCached() {
                MilavanLog.i("YLHRewardAdNewManager", "onVideoCached")
            }

            override fun onADShow() {
                MilavanLog.i("YLHRewardAdNewManager", "onADShow")
            }

            override fun onADExpose() {
                MilavanLog.i("YLHRewardAdNewManager", "onADExpose")
                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_expose")
                // Exposure is reported as coming from a preload when the flag is true. The flag is
                // then cleared, so the next loadAd or showAd for this slot loads again instead of
                // replaying the exposed instance.
                val shouldPreload = adInstanceMap.get(bean.androidSlotId)
                AdsRewardVideoApi.reportExposure(bean, shouldPreload?.first == true)
                shouldPreload?.let {
                    adInstanceMap.put(bean.androidSlotId, Pair(false, shouldPreload.second))
                }
            }

            override fun onReward(map: Map<String, Any>?) {
                MilavanLog.i("YLHRewardAdNewManager", "onReward")
                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_get_award")
                // The listener the ad was created with is always told of the reward.
                listener.rewardSuccess(bean)
                // The show listener is skipped when it is the same object as the creating listener.
                if (rewardListener !== listener) rewardListener?.rewardSuccess(bean)
                AdsRewardVideoApi.reportReward(bean)
            }

            override fun onADClick() {
                MilavanLog.i("YLHRewardAdNewManager", "onADClick")
                AdsRewardVideoApi.reportClick(bean)
                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_click")
            }

            override fun onVideoComplete() {
                MilavanLog.i("YLHRewardAdNewManager", "onVideoComplete")
                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_complete")
            }

            override fun onADClose() {
                MilavanLog.i("YLHRewardAdNewManager", "onADClose")
                AdsRewardVideoApi.reportPageEvent(bean, "rewarded_video_ad_load_close")
            }

            override fun onError(error: AdError?) {
                AdsRewardVideoApi.reportRequestFail(bean, error?.errorMsg, error?.errorCode, "load")
                // A null error gets only the report. Otherwise the slot's current mode picks
                // preloadFail or playFail, and the showAd listener, if set, is also told of the
                // failure.
                if (error != null) {
                    if (slotPreloadStateMap.get(bean.androidSlotId) == true) {
                        listener.preloadFail(error.errorMsg, error.errorCode)
                    } else {
                        listener.playFail(error.errorMsg, error.errorCode)
                    }
                    rewardListener?.playFail(error.errorMsg, error.errorCode)
                }
            }
        }

        private fun failNullInstance(listener: ILoadRewardListener) {
            listener.playFail("直接播放视频时在 onADLoad 完成后，获取实例为空", 130009)
        }

        private fun ensureSdkInit() {
            // Initialization and the init report are attempted only while the switch says the SDK
            // is not up.
            if (!AdsSdkSwitch.getInstance().isSdkInitialized()) {
                YLHInitManager.initSdk(false, true)
                reportSdkInitFinish()
            }
        }

        private fun reportSdkInitFinish() {
            // Reports once, guarded by the switch's reported flag, and only if initialization
            // actually succeeded; the reported mark is set before the event is sent.
            if (!AdsSdkSwitch.getInstance().hasReportedInit() && AdsSdkSwitch.getInstance().isSdkInitialized()) {
                YLHInitManager.markInitReported()
                val args = HashMap<String, String>()
                args["scene"] = "reward_video"
                args["source"] = "21"
                args["initTime"] = AdsSdkSwitch.getInstance().getInitTime().toString()
                StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_sdk_init_finish", args)
            }
        }
    }
}
