/*
 * Loads and optionally plays rewarded video ads through the openadsdk library, reporting each
 * stage to a caller's listener, to analytics and, when a remote switch is on, to a monitor.
 * loadRewardVideoAd waits for CsjAdManagerHolder to initialise, then loadAd hands the manager to
 * loadRewardVideoWithManager, which builds an AdSlot from OpenAdParam and requests the ad. With
 * isDirect true a loaded ad is shown at once through showRewardVideo; otherwise the load is a
 * preload whose success is signalled when the video is cached. The listener and the downloading
 * flag are instance state that the nested callbacks reach through static accessors taking the
 * helper explicitly. Most methods first check a static $ipChange field and, when it is set, pass
 * their arguments to ipc$dispatch in place of running their own body.
 */
package com.milavan.wireless.components.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;
import unnamed.TrackUtils;

public class OpenAdSdkHelper {
    /**
     * When non-null, each guarded method of this class forwards to it and returns; the anonymous
     * callbacks and RewardBundleModel declare their own field of the same name, so they are
     * checked separately from this one.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Single receiver for verify, error and loadSuccess; each call site null-checks it through
     * getListenerOf, so leaving it unset only silences those calls while logging and tracking
     * still run.
     */
    private IShowAdOnRewardVerify rewardVerifyListener;
    /**
     * Shared log tag; the nested callbacks read it through getTag.
     */
    private String TAG = "Zeus/" + OpenAdSdkHelper.class.getSimpleName();
    /**
     * Replaced on every load and used only to issue the request in loadRewardVideoWithManager.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set true by the first onDownloadActive and cleared only by onIdle, so repeated progress
     * callbacks do not repeat the toast and logs.
     */
    private boolean downloading = false;

    /**
     * The actual load runs later from the init callback, not before this method returns; isDirect
     * true means show as soon as the ad loads, false means preload only.
     */
    public void loadRewardVideoAd(final OpenAdParam param, final boolean isDirect, final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a246c3da", new Object[]{this, param, new Boolean(isDirect), activity});
            return;
        }
        MilavanLog.i(TAG, "current thread:" + Thread.currentThread().getName());
        // The load is only started from initSuccess. On initError it is logged and passed to the
        // listener's error call; no toast is shown.
        CsjAdManagerHolder.getInstance().init(new CsjAdManagerHolder.OpenAdInitCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void initSuccess(TTAdManager ttAdManager) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("daffea06", new Object[]{this, ttAdManager});
                    return;
                }
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-初始化成功");
                // Goes through the static loadAd, passing the outer helper explicitly; loadAd runs
                // loadRewardVideoWithManager unless the outer dispatch field is set.
                loadAd(OpenAdSdkHelper.this, param, isDirect, activity, ttAdManager);
            }

            @Override
            public void initError(int errorCode, String msg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("460ab04e", new Object[]{this, new Integer(errorCode), msg});
                    return;
                }
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "初始化失败： errorCode:" + errorCode + " msg:" + msg);
                if (getListenerOf(OpenAdSdkHelper.this) != null) {
                    getListenerOf(OpenAdSdkHelper.this).error(errorCode, msg);
                }
            }
        });
    }

    /**
     * Builds the slot and issues the request; the returned ad object lives only inside the load
     * callback, where it is shown when isDirect is true.
     */
    private void loadRewardVideoWithManager(final OpenAdParam param, final boolean isDirect, final Activity activity, TTAdManager ttAdManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1647aa06", new Object[]{this, param, new Boolean(isDirect), activity, ttAdManager});
            return;
        }
        // A null manager stops here with a toast shown in every build; unlike an init failure, the
        // listener receives no error call.
        if (ttAdManager == null) {
            ToastUtil.show(ServiceLocator.instance.getEnv2().getApplication(), "视频播放初始化失败，请稍后再试");
            return;
        }

        // Taken before the request, so the time later reported by showRewardVideo covers loading
        // as well as display.
        final long startTime = SystemClock.elapsedRealtime();

        // A new loader is created for each load from the given activity, replacing any earlier one
        // in mTTAdNative.
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Slot id, deep-link support and orientation come from param; the user id is read from the
        // logged-in user info at the moment of the load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(param.slotId)
                .setSupportDeepLink(param.supportDeepLink)
                .setUserID(LoginUserInfoUtils.getInstance().getUserId())
                .setOrientation(param.orientation)
                .build();

        MilavanLog.w(TAG, "param slotId=" + param.slotId);

        // isDirect selects which analytics event counts this request, so direct loads and preloads
        // are tallied under separate event names.
        if (isDirect) {
            StatisticsTracker.ctrlClickWithProperty("Page_CNHome", "ad_video-load_direct", "slotId", param.slotId);
        } else {
            StatisticsTracker.ctrlClickWithProperty("Page_CNHome", "ad_video_load_preload", "slotId", param.slotId);
        }
        MilavanLog.w(TAG, "穿山甲-请求视频参数：" + "slotId: " + param.slotId + ", 触发类型：" + isDirect);
        // The callbacks below capture param, isDirect and activity from this call, so each load
        // keeps its own slot id for tracking even when loads overlap.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(int code, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(code), message});
                    return;
                }

                // The raw message is toasted only in debug mode; release builds show nothing to
                // the user for a load error.
                if (AppUtils.isDebugMode()) {
                    ToastUtil.show(activity, message, 0);
                }

                // The listener hears the error before any analytics are sent, for direct loads and
                // preloads alike.
                if (getListenerOf(OpenAdSdkHelper.this) != null) {
                    getListenerOf(OpenAdSdkHelper.this).error(code, message);
                }

                // Code 20001 alone also records a separate no_ads_to_play event on top of the
                // generic error tracking below.
                if (code == 20001) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "no_ads_to_play");
                }

                // Only preloads record a preload_result here; a failed direct load has no matching
                // result event.
                if (!isDirect) {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("slotId", param.slotId);
                    args.put("preload_result", "preload_error");
                    StatisticsTracker.ctrlClick("Page_CNHome", "ad_video_preload_result", args);
                }
                StatisticsTracker.ctrlClickWithProperty("Page_CNHome", "ad_video_error", "error_msg", "loadRewardVdieoAd error " + code + " " + message);
                MilavanLog.e(getTag(OpenAdSdkHelper.this), "loadRewardVideoAd onError " + code + " " + message);
                // Reaches reportEvent with errorCode and errorMsg extras, so it lands in the
                // monitor only when tt_video_switch is true.
                trackErrorEvent(OpenAdSdkHelper.this, param.slotId, "load_error", String.valueOf(code), message);
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频加载失败：" + "errorCode:" + code + ", errorMessage: " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("14e3cc1e", new Object[]{this, ad});
                    return;
                }

                if (AppUtils.isDebugMode()) {
                    ToastUtil.show(activity, "rewardVideoAd loaded", 0);
                }

                MilavanLog.i(getTag(OpenAdSdkHelper.this), "loadRewardVideoAd onRewardVideoAdLoad");
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频素材加载完成回调");
                // Interaction callbacks mostly log and track by slot id; only onVideoError and
                // onRewardArrived reach the caller's listener.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAdShow() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("31429586", new Object[]{this});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd show", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onAdShow");
                        // Like every trackEvent call, this passes no extras and is recorded only
                        // when the remote switch is on.
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "ad_show");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频展示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("6f6e4d15", new Object[]{this});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd bar click", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onAdVideoBarClick");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "video_bar_cli");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-videoBar点击");
                    }

                    @Override
                    public void onAdClose() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("4e843a3d", new Object[]{this});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd close", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onAdClose");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "ad_close");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频关闭点击");
                    }

                    @Override
                    public void onVideoComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("d3c2c53c", new Object[]{this});
                            return;
                        }
                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd complete", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onVideoComplete");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "video_complete");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5541a013", new Object[]{this});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd onVideoError", 0);
                        }
                        if (getListenerOf(OpenAdSdkHelper.this) != null) {
                            // The fixed code -1 is what the listener sees for a playback failure,
                            // while download failures use -2.
                            getListenerOf(OpenAdSdkHelper.this).error(-1, "rewardVideoAd onVideoError");
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onVideoError");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "video_error");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频播放失败");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("7f8089e6", new Object[]{this, new Boolean(rewardVerify), new Integer(rewardAmount), rewardName, new Integer(errorCode), errorMsg});
                        }
                        //奖励在 onRewardArrived 中处理
                    }

                    @Override
                    public void onSkippedVideo() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("e1ff6631", new Object[]{this});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "rewardVideoAd onSkippedVideo", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onSkippedVideo");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "skip_video");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-点击跳过视频");
                    }

                    @Override
                    public void onRewardArrived(boolean verify, int type, Bundle extraInfo) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("f44beddf", new Object[]{this, new Boolean(verify), new Integer(type), extraInfo});
                            return;
                        }

                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        if (getListenerOf(OpenAdSdkHelper.this) != null) {
                            // verify is passed on as received, true or false; nothing here filters
                            // out unverified rewards, so the listener decides what to grant.
                            getListenerOf(OpenAdSdkHelper.this).verify(verify, rewardBundleModel.getRewardAmount(), rewardBundleModel.getRewardName());
                        }
                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "verify:" + verify + " amount:" + rewardBundleModel.getRewardAmount() + " name:" + rewardBundleModel.getRewardName(), 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "showRewardVideoAd onRewardVerify " + "verify:" + verify + " amount:" + rewardBundleModel.getRewardAmount() + " name:" + rewardBundleModel.getRewardName());
                        // The reward event is tracked without the verify flag or amount, so the
                        // monitor cannot tell verified from unverified rewards.
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "reward");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-奖励验证回调：" + "verify: " + verify + ", amount: " + rewardBundleModel.getRewardAmount() + ", name: " + rewardBundleModel.getRewardName());
                    }
                });
                // Download callbacks report app download progress and share this helper's
                // downloading flag across every ad it has loaded.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onIdle() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("a854dd5a", new Object[]{this});
                            return;
                        }
                        // Clearing the flag lets the next onDownloadActive be handled as a fresh
                        // start.
                        setDownloading(OpenAdSdkHelper.this, false);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("47dcf208", new Object[]{this, new Long(totalBytes), new Long(currBytes), fileName, appName});
                            return;
                        }

                        // Progress can arrive many times; after the first call the flag makes the
                        // rest return here, e.g. three progress updates give one debug toast and
                        // one pair of log lines.
                        if (isDownloading(OpenAdSdkHelper.this)) {
                            return;
                        }

                        setDownloading(OpenAdSdkHelper.this, true);
                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "下载中，点击下载区域暂停", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "onDownloadActive");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-下载中");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("ac92da30", new Object[]{this, new Long(totalBytes), new Long(currBytes), fileName, appName});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "下载暂停，点击下载区域继续", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "onDownloadPaused");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-下载暂停");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("7ea8927f", new Object[]{this, new Long(totalBytes), new Long(currBytes), fileName, appName});
                            return;
                        }

                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "下载失败，点击下载区域重新下载", 0);
                        }
                        if (getListenerOf(OpenAdSdkHelper.this) != null) {
                            // -2 is the code the listener receives for a failed download; the
                            // downloading flag is left as it was.
                            getListenerOf(OpenAdSdkHelper.this).error(-2, "onDownloadFailed");
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "onDownloadFailed");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "download_fail");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-下载失败");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("c9dae4b8", new Object[]{this, new Long(totalBytes), fileName, appName});
                            return;
                        }
                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "下载完成，点击下载区域重新下载", 0);
                        }
                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "onDownloadFinished");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "download_finish");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-下载完成");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("97d7ff76", new Object[]{this, fileName, appName});
                            return;
                        }
                        if (AppUtils.isDebugMode()) {
                            ToastUtil.show(activity, "安装完成，点击下载区域打开", 0);
                        }

                        MilavanLog.i(getTag(OpenAdSdkHelper.this), "onInstalled");
                        trackEvent(OpenAdSdkHelper.this, param.slotId, "installed");
                        MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-安装完成");
                    }
                });
                // Preloads stop after attaching listeners; only direct loads show here, passing
                // the startTime captured before the request.
                if (isDirect) {
                    showRewardVideo(activity, ad, param.slotId, startTime);
                }
            }

            @Override
            public void onRewardVideoCached() {
                IpChange ipChange = $ipChange;
                if (!(ipChange != null && (ipChange instanceof IpChange))) {
                    return;
                }

                ipChange.ipc$dispatch("92b86fb6", new Object[]{this});
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("96c02bc5", new Object[]{this, ttRewardVideoAd});
                    return;
                }

                if (AppUtils.isDebugMode()) {
                    ToastUtil.show(activity, "rewardVideoAd video cached", 0);
                }

                // Without a listener the preload_success event is skipped too, since both sit
                // under the same condition.
                if (getListenerOf(OpenAdSdkHelper.this) != null && !isDirect) {
                    getListenerOf(OpenAdSdkHelper.this).loadSuccess(param.slotId);
                    HashMap<String, String> args = new HashMap<>();
                    args.put("slotId", param.slotId);
                    args.put("preload_result", "preload_success");
                    StatisticsTracker.ctrlClick("Page_CNHome", "ad_video_preload_result", args);
                }
                MilavanLog.i(getTag(OpenAdSdkHelper.this), "loadRewardVideoAd onRewardVideoCached ");
                // getRewardVideoAdType is called on the argument, so this overload expects a
                // non-null ad.
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "穿山甲-视频缓存回调：" + ttRewardVideoAd.getRewardVideoAdType());
            }
        });
    }

    /**
     * Static entry used by the callbacks; it goes through trackSlotEvent to reportEvent with no
     * extra fields.
     */
    public static void trackEvent(OpenAdSdkHelper adSdkHelper, String slotId, String eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e200805", new Object[]{adSdkHelper, slotId, eventType});
            return;
        }

        adSdkHelper.trackSlotEvent(slotId, eventType);
    }

    /**
     * Static entry for failures; the code and message travel as strings in the extra map.
     */
    public static void trackErrorEvent(OpenAdSdkHelper adSdkHelper, String slotId, String eventType, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f665e99", new Object[]{adSdkHelper, slotId, eventType, errorCode, errorMsg});
            return;
        }

        adSdkHelper.trackErrorEventWithMap(slotId, eventType, errorCode, errorMsg);
    }

    private void trackSlotEvent(String slotId, String eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9f976663", new Object[]{this, slotId, eventType});
            return;
        }

        reportEvent(slotId, eventType, null);
    }

    private void trackErrorEventWithMap(String slotId, String eventType, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("16252719", new Object[]{this, slotId, eventType, errorCode, errorMsg});
            return;
        }

        // For example, onError(20001, msg) arrives here as event_type load_error with errorCode
        // "20001" and errorMsg msg.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("errorCode", errorCode);
        extraMap.put("errorMsg", errorMsg);

        reportEvent(slotId, eventType, extraMap);
    }

    /**
     * Single sink for ad lifecycle events; it reads the config on every call, so flipping the
     * switch remotely affects the next event without reloading.
     */
    private void reportEvent(String slotId, String eventType, Map<String, String> extraMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8dc8bd81", new Object[]{this, slotId, eventType, extraMap});
            return;
        }

        // The default "false" means a missing config disables monitoring, and only the exact
        // string "true" enables it, so "TRUE" or "1" do not.
        String enable = OrangeConfigManager.getInstance().getConfig("home", "tt_video_switch", "false");
        if ("true".equals(enable)) {
            HashMap<String, String> args = new HashMap<>();
            args.put("slot_id", slotId);
            args.put("event_type", eventType);
            // Extras are merged after slot_id and event_type, so an extra key of the same name
            // would replace them.
            if (extraMap != null) {
                args.putAll(extraMap);
            }
            MonitorManager.getInstance().recordNormalEvent("Page_TT_Ad", "TTVideoAd", args);
        }
    }

    /**
     * Shows a loaded ad on the activity and reports the time since loadStartTime; a null ad only
     * logs, with a toast in debug mode.
     */
    public void showRewardVideo(Activity activity, TTRewardVideoAd ad, String slotId, long loadStartTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("77cc0859", new Object[]{this, activity, ad, slotId, new Long(loadStartTime)});
            return;
        }

        if (ad != null) {
            // The play event is recorded before showRewardVideoAd is called, so it counts show
            // attempts rather than confirmed shows, which onAdShow tracks.
            StatisticsTracker.ctrlClickWithProperty("Page_CNHome", "ad_video_play", "slotId", slotId);
            ad.showRewardVideoAd(activity);
            MilavanLog.w(TAG, "穿山甲-直接展示广告：" + "slotId: " + slotId);
            //广告展示耗时
            long checkoutTime = SystemClock.elapsedRealtime() - loadStartTime;
            // checkoutTime uses the monotonic elapsedRealtime clock, so clock changes do not skew
            // it; e.g. a load started at 10000 ms and shown at 12350 ms reports showTime "2350".
            HashMap<String, String> map = new HashMap<>(1);
            map.put("showTime", String.valueOf(checkoutTime));
            TrackUtils.ctrlClickWithEventId("TT_AD_Page", "TT_AD_SHOW_CTRL", map);
        } else {
            if (AppUtils.isDebugMode()) {
                ToastUtil.show(activity, "请先加载广告", 0);
            }
            MilavanLog.w(TAG, "穿山甲-视频还未加载");
            MilavanLog.e(TAG, "showRewardVideoAd video not load");
        }
    }

    public IShowAdOnRewardVerify getRewardVerifyListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IShowAdOnRewardVerify) ipChange.ipc$dispatch("e12a50e0", new Object[]{this});
        }
        return rewardVerifyListener;
    }

    /**
     * Replaces any earlier listener; callbacks of loads already in flight read the field when they
     * fire, so they reach the new one.
     */
    public void setRewardVerifyListener(IShowAdOnRewardVerify rewardVerifyListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("99fcf2c5", new Object[]{this, rewardVerifyListener});
            return;
        }

        this.rewardVerifyListener = rewardVerifyListener;
    }

    /**
     * verify comes from onRewardArrived, error from init and load errors, playback errors (-1) and download
     * failures (-2), and loadSuccess only from preloads whose video is cached.
     */
    public interface IShowAdOnRewardVerify {
        /**
         * rewardAmount and rewardName come from RewardBundleModel, so they are 0 and null when no
         * extra Bundle was delivered.
         */
        void verify(boolean verify, int rewardAmount, String rewardName);

        void error(int code, String errorMsg);

        void loadSuccess(String slotId);
    }

    /**
     * Holds the values read from the reward Bundle of onRewardArrived; being an inner class, it
     * uses its enclosing helper's tag for its warning.
     */
    public class RewardBundleModel {
        public static transient volatile IpChange $ipChange;
        /**
         * 验证错误码
         */
        private int errorCode;
        /**
         * 验证错误消息
         */
        private String errorMsg;
        /**
         * 奖励名称
         */
        private String rewardName;
        /**
         * 奖励数量
         */
        private int rewardAmount;
        /**
         * 激励视频打点比例
         */
        private float rewardPropose;

        /**
         * Reads all five values once and has no dispatch check; keys missing from the Bundle give
         * the Bundle defaults 0, null or 0f, and a null Bundle leaves every field at its Java
         * default.
         */
        public RewardBundleModel(Bundle extraInfo) {
            if (extraInfo == null) {
                MilavanLog.w(getTag(OpenAdSdkHelper.this), "RewardBundleModel extraInfo is empty");
                return;
            }
            this.errorCode = extraInfo.getInt("reward_extra_key_error_code");
            this.errorMsg = extraInfo.getString("reward_extra_key_error_msg");
            this.rewardName = extraInfo.getString("reward_extra_key_reward_name");
            this.rewardAmount = extraInfo.getInt("reward_extra_key_reward_amount");
            this.rewardPropose = extraInfo.getFloat("reward_extra_key_reward_propose");
        }

        public int getErrorCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("bd0256b7", new Object[]{this})).intValue();
            }
            return errorCode;
        }

        public String getErrorMsg() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("f8a538fb", new Object[]{this});
            }
            return errorMsg;
        }

        public String getRewardName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("c1417aa9", new Object[]{this});
            }
            return rewardName;
        }

        /**
         * This value goes straight to the listener's verify call in onRewardArrived.
         */
        public int getRewardAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("a45f8cd7", new Object[]{this})).intValue();
            }
            return rewardAmount;
        }

        /**
         * Stored and exposed but not read by any code in this class.
         */
        public float getRewardPropose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("bd1e85b6", new Object[]{this})).floatValue();
            }
            return rewardPropose;
        }
    }

    /**
     * This and the static accessors below give the nested callbacks access to the helper's private
     * state, taking the helper as an argument instead of using this.
     */
    public static String getTag(OpenAdSdkHelper helper) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return helper.TAG;
        }
        return (String) ipChange.ipc$dispatch("dc93ad4f", new Object[]{helper});
    }

    /**
     * Continues the flow after initialisation by running loadRewardVideoWithManager on the given
     * helper.
     */
    public static void loadAd(OpenAdSdkHelper helper, OpenAdParam param, boolean isDirect, Activity activity, TTAdManager ttAdManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            helper.loadRewardVideoWithManager(param, isDirect, activity, ttAdManager);
        } else {
            ipChange.ipc$dispatch("230270dd", new Object[]{helper, param, new Boolean(isDirect), activity, ttAdManager});
        }
    }

    /**
     * Returns the value just stored, not the previous one, so on the direct path setDownloading(h,
     * true) returns true.
     */
    public static boolean setDownloading(OpenAdSdkHelper helper, boolean downloading) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            helper.downloading = downloading;
            return downloading;
        }
        return ((Boolean) ipChange.ipc$dispatch("bfe7a987", new Object[]{helper, new Boolean(downloading)})).booleanValue();
    }

    /**
     * Reads the field at call time; callers null-check the result before each use.
     */
    public static IShowAdOnRewardVerify getListenerOf(OpenAdSdkHelper helper) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return helper.rewardVerifyListener;
        }
        return (IShowAdOnRewardVerify) ipChange.ipc$dispatch("1f006aed", new Object[]{helper});
    }

    /**
     * Read by onDownloadActive to skip repeated progress handling while a download is marked
     * active.
     */
    public static boolean isDownloading(OpenAdSdkHelper helper) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return helper.downloading;
        }
        return ((Boolean) ipChange.ipc$dispatch("9fd9ff33", new Object[]{helper})).booleanValue();
    }
}
