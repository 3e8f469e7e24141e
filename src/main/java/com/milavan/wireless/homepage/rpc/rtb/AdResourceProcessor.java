/*
 * Fetches a real-time splash ad and sends it down one of three SDK load paths or a local image and
 * video cache path. Each load ends in one timing report to a caller-supplied callback. loadAds
 * stores the fetched ad in currentAd and the callback in downloadCallback, and every branch
 * finishes in reportResult. reportResult records timing metrics and passes the callback whatever
 * getAvailableAd judges showable at that moment. Image material is downloaded on a TaskManager
 * worker, written under cacheDir through a temporary file, and its completion is posted back to
 * the UI thread. clearExpiredResource trims cacheDir by file age first, then by file count,
 * removing the oldest files.
 */
package com.milavan.wireless.homepage.rpc.rtb;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ads.util.AdsEventReporter;
import com.milavan.wireless.ads.util.MSSplashManager;
import com.milavan.wireless.ads.util.YLHSplashManager;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsSdkSwitch;
import com.milavan.wireless.ads.utils.DynamicServerConfig2;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.homepage.rpc.rtb.api.RtbAdsQueryApi;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker;
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class AdResourceProcessor {
    /**
     * When this static hook is non-null, each method of this class forwards its arguments to
     * ipc$dispatch and returns that result instead of running its own body. The instanceof test is
     * false for null, so with no hook set the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AdResourceProcessor";
    private static final String HAS_ADS_KEY = "hasAds";
    /**
     * Root of the downloaded image cache and the only directory the cleanup methods scan. Image
     * paths are cacheDir plus an MD5 of the image URL with no separator added, so the value must
     * already end with a path separator for files to land inside the directory.
     */
    private final String cacheDir;
    private final Context appContext;
    /**
     * Upper bound on entries kept by deleteExcessFiles; 20 unless setCacheLimits changes it.
     */
    private int maxCachedFiles = 20;
    /**
     * Age limit in days for deleteExpiredFiles; the default of 7 days is 604,800,000 ms.
     */
    private int cacheExpireDays = 7;
    /**
     * Ad from the last fetch, shared by every branch. onReceiveAds sets it, onExposureFail
     * replaces it with CnRtbAdController.emptyAdInfo, and clearCurrentAd nulls it after an SDK
     * load failure. getAvailableAd and the download task read it.
     */
    private SplashAdsDTO currentAd;
    /**
     * Callback of the latest loadAds call. reportResult reads this field at report time, so a
     * newer loadAds also becomes the receiver of any result still pending from an earlier one.
     */
    private OnDownloadCallback downloadCallback;

    /**
     * 构造函数
     */
    public AdResourceProcessor(Context appContext, String cacheDir) {
        this.appContext = appContext;
        // No directory is created here; the cleanup methods simply skip a cacheDir that is not a
        // directory.
        this.cacheDir = cacheDir;
    }

    /**
     * 设置缓存清理阈值。
     */
    public void setCacheLimits(int maxCachedFiles, int cacheExpireDays) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("947b6890", new Object[]{this, new Integer(maxCachedFiles), new Integer(cacheExpireDays)});
            return;
        }
        // The new limits take effect on the next clearExpiredResource call; nothing is deleted
        // here.
        this.maxCachedFiles = maxCachedFiles;
        this.cacheExpireDays = cacheExpireDays;
    }

    /**
     * 抓取开屏并完成业务分发。
     */
    public void loadAds(final OnDownloadCallback callback, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ef0049e", new Object[]{this, callback, new Boolean(isColdLaunch)});
            return;
        }
        // With no callback nothing is requested at all, because every result is delivered only
        // through it.
        if (callback == null) {
            return;
        }
        // Start of the whole load; every later reportResult measures both requestTime and costTime
        // from this value.
        final long startTime = System.currentTimeMillis();
        // All further work happens in onReceiveAds, which stores the ad and callback and then
        // picks exactly one branch.
        RtbAdsQueryApi.queryAds(new RtbAdsQueryApi.AdQueryListener() {
            public static transient volatile IpChange $ipChange;

            /**
             * 处理广告请求结果并分发业务逻辑。
             */
            @Override
            public void onReceiveAds(SplashAdsDTO splashAdsDTO, boolean shouldCache) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d1276157", new Object[]{this, splashAdsDTO, new Boolean(shouldCache)});
                    return;
                }
                // Persisting follows the query layer's flag and happens before any dispatch, even
                // when the ad is later judged unusable.
                if (shouldCache) {
                    RtbAdsQueryApi.saveAds(isColdLaunch, splashAdsDTO);
                }
                // source is null unless the DTO, its material mapper and a non-empty source all
                // exist; it only feeds the response tracker below.
                String source = (splashAdsDTO == null || splashAdsDTO.materialContentMapper == null || TextUtils.isEmpty(splashAdsDTO.materialContentMapper.source)) ? null : splashAdsDTO.materialContentMapper.source;
                boolean isCachedAd = AdxRtbTransformUtils.Companion.isPriorityOne(splashAdsDTO);
                RtbSplashTracker rtbSplashTracker = RtbSplashTracker.INSTANCE;
                // Reported before any branch, so the response is tracked even when the ad is later
                // rejected.
                rtbSplashTracker.reportSplashResponseIfReady(true, splashAdsDTO != null, false, source, isCachedAd);
                MilavanLog.d("CnRtbAdController", "fetch cost time:" + (System.currentTimeMillis() - startTime));
                // Taken after the fetch logging and used as the request end for the cache and
                // failure branches. The SDK handlers take their own request time instead.
                long currentTimeMillis = System.currentTimeMillis();
                MilavanLog.d("CnRtbAdController", "fetch data:" + JSON.toJSONString(splashAdsDTO));
                // Both fields are set before dispatch. Every branch, including the synchronous
                // early failures inside the handlers, reads them through reportResult and
                // getAvailableAd.
                AdResourceProcessor.this.currentAd = splashAdsDTO;
                AdResourceProcessor.this.downloadCallback = callback;
                // Type checks run in a fixed order: Tencent type first, then the 162 bidding type,
                // then SDK preload. Only an ad matching none of them takes the local cache path.
                if (AdxRtbTransformUtils.Companion.isTencentAd(splashAdsDTO)) {
                    AdResourceProcessor.this.handleYlhSplash(splashAdsDTO, startTime, isColdLaunch);
                } else if (AdxRtbTransformUtils.Companion.isBidding162Ad(splashAdsDTO)) {
                    AdResourceProcessor.this.handleMsSplash(splashAdsDTO, startTime, isColdLaunch);
                } else if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(splashAdsDTO)) {
                    AdResourceProcessor.this.handleCsjSplash(splashAdsDTO, startTime, isColdLaunch);
                } else if (AdResourceProcessor.this.currentAd == null || AdResourceProcessor.this.currentAd.materialContentMapper == null || AdResourceProcessor.this.currentAd == CnRtbAdController.emptyAdInfo || AdResourceProcessor.this.isExpired(AdResourceProcessor.this.currentAd)) {
                    AdResourceProcessor.this.reportResult(startTime, currentTimeMillis, currentTimeMillis, isColdLaunch, false, null);
                    AdResourceProcessor.this.clearExpiredResource();
                } else {
                    // Non-video material goes to the background image download. A video ad
                    // succeeds only if its video is already cached; otherwise it may fall back to
                    // its image, and if not it is marked as an exposure failure.
                    if (!AdxRtbTransformUtils.Companion.isVideoAd(AdResourceProcessor.this.currentAd)) {
                        AdResourceProcessor.this.scheduleDownload(startTime, currentTimeMillis, isColdLaunch);
                    } else if (AdxRtbTransformUtils.Companion.isVideoCached(AdResourceProcessor.this.currentAd)) {
                        AdResourceProcessor.this.onVideoReady(startTime, currentTimeMillis, isColdLaunch);
                    } else if (AdxRtbTransformUtils.Companion.shouldUseImageWithoutCache(AdResourceProcessor.this.currentAd)) {
                        // Records which image stands in for the uncached video, then runs the same
                        // download as a plain image ad.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("image", AdResourceProcessor.this.currentAd.materialContentMapper.image);
                        StatisticsTracker.ctrlClick("Page_CNHome", "adx_video_splash_use_cache_image", hashMap);
                        AdResourceProcessor.this.scheduleDownload(startTime, currentTimeMillis, isColdLaunch);
                    } else {
                        AdResourceProcessor.this.onExposureFail(AdResourceProcessor.this.currentAd, startTime, currentTimeMillis, isColdLaunch);
                    }
                }
            }
        }, isColdLaunch, false);
    }

    /**
     * Each gate (switch, device level, SDK init, launch-type config, server switch, pid, token)
     * reports a failed result at once, with the request time as both end times, so costTime equals
     * the gating delay. Past the gates, the controller's loadAborted flag ensures that once one
     * callback has reported, the other does not report again.
     */
    private void handleYlhSplash(final SplashAdsDTO adInfo, final long startTime, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d8155c2", new Object[]{this, adInfo, new Long(startTime), new Boolean(isColdLaunch)});
            return;
        }
        // Request time for this path; every result from here reports requestTime as this value
        // minus startTime.
        final long requestTime = System.currentTimeMillis();
        MilavanLog.i("New_MmSplashUtil", "距离 startTime = " + (requestTime - startTime));
        if (!AdsSdkSwitch.companion.isYlhSwitchOpen()) {
            MilavanLog.w(TAG, "handleYLHSplash, ylh switch is close");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!MmAdSdkUtil.isRtbAdEnable()) {
            MilavanLog.w(TAG, "handleYLHSplash, ylh sdk hit low device level");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!AdsSdkSwitch.companion.getYlhSdkManager().isInitialized()) {
            MilavanLog.w(TAG, "handleYLHSplash, ylh sdk has init");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!AdsSdkSwitch.companion.canShowYlhSplash(isColdLaunch)) {
            MilavanLog.w(TAG, "handleYLHSplash, ylh sdk hit config, current start = " + isColdLaunch);
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!DynamicServerConfig2.instance.isSwitchOn("server_bidding_real_time", "553", "21")) {
            MilavanLog.w(TAG, "handleYLHSplash, ylh request switch is close, current start = " + isColdLaunch);
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        // Cleared before loading so the first callback of this load is allowed to report.
        YLHSplashManager.INSTANCE.getController().setLoadAborted(false);
        String pid = YLHSplashManager.INSTANCE.getController().getExternalPid(adInfo);
        if (TextUtils.isEmpty(pid)) {
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            MilavanLog.i("New_MmSplashUtil", "请求优量汇返回错误， pid 为空");
            return;
        }
        String token = YLHSplashManager.INSTANCE.getController().getSdkAdLoadToken(adInfo);
        if (TextUtils.isEmpty(token)) {
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            MilavanLog.i("New_MmSplashUtil", "请求优量汇返回错误， token 为空");
            return;
        }
        YLHSplashManager.INSTANCE.getController().loadSplash(adInfo, pid, token, isColdLaunch, new YLHSplashManager.IYLHLoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("fb6b5265", new Object[]{this});
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                MilavanLog.i("New_MmSplashUtil", "距离开始请求回调 = " + (currentTimeMillis - startTime) + ", 方法异步回调耗时 = " + (currentTimeMillis - requestTime));
                // The flag is set right after this check, so a later failure callback or a
                // repeated success does not report a second result.
                if (!YLHSplashManager.INSTANCE.getController().isLoadAborted()) {
                    RtbSplashTracker.INSTANCE.buildTrackParams(isColdLaunch, adInfo, "splash_ads_sdk_load_success", false, "21", null);
                    YLHSplashManager.INSTANCE.getController().setLoadAborted(true);
                    AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, isColdLaunch, false, null);
                    MilavanLog.i("New_MmSplashUtil", "优量汇数据加载成功，已经准备到中转枢纽加载广告");
                }
                // This SDK event is sent on every success callback, even when a result was already
                // reported.
                AdxRtbReportUtils.companion.reportSdkEvent("FINISH_LOAD", adInfo, false, new HashMap<String, String>());
            }

            // Failure reports only when no result has been reported yet for this load. It first
            // clears currentAd, so getAvailableAd returns null and the callback receives no ad.
            @Override
            public void onLoadFail(String errorMsg, String errorCode) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("71f2733e", new Object[]{this, errorMsg, errorCode});
                } else if (YLHSplashManager.INSTANCE.getController().isLoadAborted()) {
                } else {
                    YLHSplashManager.INSTANCE.getController().setLoadAborted(true);
                    long currentTimeMillis = System.currentTimeMillis();
                    AdResourceProcessor.this.clearCurrentAd();
                    AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, isColdLaunch, false, null);
                    MilavanLog.i("New_MmSplashUtil", "优量汇返回错误，errorMsg = " + errorMsg + ", errorCode = " + errorCode);
                }
            }
        });
        // Called after loadSplash has been handed the callback, so the callback is in place before
        // fetching starts.
        YLHSplashManager.INSTANCE.getController().fetchSplashOnly(false);
    }

    /**
     * Runs the same gate sequence as the Ylh path, using the Ms switch, the Ms SDK manager and the
     * "162" server switch, and fails immediately on any gate. MSSplashManager's fallBackHome flag
     * plays the report-once role here. A request event is also recorded just before loading.
     */
    private void handleMsSplash(final SplashAdsDTO adInfo, final long startTime, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83155ec3", new Object[]{this, adInfo, new Long(startTime), new Boolean(isColdLaunch)});
            return;
        }
        final long requestTime = System.currentTimeMillis();
        MilavanLog.i("New_MmSplashUtil", "距离 startTime = " + (requestTime - startTime));
        if (!AdsSdkSwitch.companion.isMsSwitchOpen()) {
            MilavanLog.w(TAG, "handleMSSplash, ms switch is close");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!MmAdSdkUtil.isRtbAdEnable()) {
            MilavanLog.w(TAG, "handleMSSplash, ms sdk hit low device level");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!AdsSdkSwitch.companion.getMsSdkManager().isInitialized()) {
            MilavanLog.w(TAG, "handleMSSplash, ms sdk has not init");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!AdsSdkSwitch.companion.canShowMsSplash(isColdLaunch)) {
            MilavanLog.w(TAG, "handleMSSplash, ms sdk hit config, current start = " + isColdLaunch);
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!DynamicServerConfig2.instance.isSwitchOn("server_bidding_real_time", "553", "162")) {
            MilavanLog.w(TAG, "handleMSSplash, ms request switch is close, current start = " + isColdLaunch);
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        // false lets the first callback of this load report; each callback sets it to true once it
        // has reported.
        MSSplashManager.INSTANCE.setFallBackHome(false);
        String pid = MSSplashManager.INSTANCE.getExternalPid(adInfo);
        if (TextUtils.isEmpty(pid)) {
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            MilavanLog.i("New_MmSplashUtil", "请求美数返回错误， pid 为空");
            return;
        }
        String token = MSSplashManager.INSTANCE.getSdkLoadToken(adInfo);
        if (TextUtils.isEmpty(token)) {
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            MilavanLog.i("New_MmSplashUtil", "请求美数返回错误， token 为空");
            return;
        }
        // Recorded only after every gate has passed, so it counts only SDK requests actually made.
        HashMap<String, String> hashMap = RtbSplashTracker.INSTANCE.buildTrackParams(isColdLaunch, adInfo, "splash_ads_request_sdk", false, "162", null);
        MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "splashAdsRequestSdk", hashMap);
        MSSplashManager.INSTANCE.loadSplashAd(adInfo, pid, token, isColdLaunch, new MSSplashManager.IMSLoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("fb6b5265", new Object[]{this});
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                MilavanLog.i("New_MmSplashUtil", "距离开始请求回调 = " + (currentTimeMillis - startTime) + ", 方法异步回调耗时 = " + (currentTimeMillis - requestTime));
                // Reports only if no callback has reported for this load yet; the FINISH_LOAD SDK
                // event below is still sent every time.
                if (!MSSplashManager.INSTANCE.shouldFallBackHome()) {
                    HashMap<String, String> hashMap2 = RtbSplashTracker.INSTANCE.buildTrackParams(isColdLaunch, adInfo, "splash_ads_sdk_load_success", false, "162", null);
                    MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "splashAdsSdkLoadSuccess", hashMap2);
                    MSSplashManager.INSTANCE.setFallBackHome(true);
                    AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, isColdLaunch, false, null);
                    MilavanLog.i("New_MmSplashUtil", "美数数据加载成功，已经准备到中转枢纽加载广告");
                }
                AdxRtbReportUtils.companion.reportSdkEvent("FINISH_LOAD", adInfo, false, new HashMap<String, String>());
            }

            // Mirrors the Ylh failure path: report once, and clear currentAd first so the callback
            // receives null.
            @Override
            public void onLoadFail(String errorMsg, String errorCode) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("71f2733e", new Object[]{this, errorMsg, errorCode});
                } else if (MSSplashManager.INSTANCE.shouldFallBackHome()) {
                } else {
                    MSSplashManager.INSTANCE.setFallBackHome(true);
                    long currentTimeMillis = System.currentTimeMillis();
                    AdResourceProcessor.this.clearCurrentAd();
                    AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, isColdLaunch, false, null);
                    MilavanLog.i("New_MmSplashUtil", "美数返回错误，errorMsg = " + errorMsg + ", errorCode = " + errorCode);
                }
            }
        });
        // Started after loadSplashAd has been given the callback, so the callback is registered
        // before loading begins.
        MSSplashManager.INSTANCE.loadOnly(false, token);
    }

    /**
     * Gates on device level, SDK init, launch-type config and a non-empty load token, reporting
     * failure at once on each. Unlike the other two SDK paths there is no report-once flag. The
     * result comes from the render-success or load-failure callback, while load success only
     * records tracking.
     */
    private void handleCsjSplash(final SplashAdsDTO adInfo, final long startTime, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8a967c4", new Object[]{this, adInfo, new Long(startTime), new Boolean(isColdLaunch)});
            return;
        }
        final long requestTime = System.currentTimeMillis();
        MilavanLog.i("New_MmSplashUtil", "距离 startTime = " + (requestTime - startTime));
        if (!MmAdSdkUtil.isRtbAdEnable()) {
            MilavanLog.w("New_MmSplashUtil", "handleCSJSplash, csj sdk hit low device level");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!CsjSplashAdsManager.getInstance().isCsjInitialized()) {
            MilavanLog.w("New_MmSplashUtil", "handleCSJSplash, csj sdk has init");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (!CsjAdManagerHolder.getInstance().canShowSplashAd(isColdLaunch)) {
            MilavanLog.w("New_MmSplashUtil", "handleCSJSplash, csj sdk hit config, current start = " + isColdLaunch);
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        if (TextUtils.isEmpty(AdxRtbTransformUtils.Companion.getSdkAdLoadToken(adInfo))) {
            MilavanLog.w("New_MmSplashUtil", "handleCSJSplash, 请求穿山甲返回错误， token 为空");
            reportResult(startTime, requestTime, requestTime, isColdLaunch, false, null);
            return;
        }
        MilavanLog.i("New_MmSplashUtil", "穿山甲 S2S --开始请求开屏广告 是否为冷启动=" + isColdLaunch + " 穿山甲SDK是否已经初始化完成 = " + CsjSplashAdsManager.getInstance().isCsjInitialized());
        CsjSplashAdsManager.CsjSplashLoadCallback csjSplashLoadCallback = new CsjSplashAdsManager.CsjSplashLoadCallback() {
            public static transient volatile IpChange $ipChange;

            // Material load alone does not finish this path; only tracking happens here, and the
            // result waits for the render callback.
            @Override
            public void csjLoadSuccess(SplashAdsDTO loadedAd, boolean coldLaunch) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8f2e8fa0", new Object[]{this, loadedAd, new Boolean(coldLaunch)});
                    return;
                }
                MilavanLog.i("New_MmSplashUtil", "穿山甲实时 S2S Bidding--素材加载成功");
                RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, loadedAd, "splash_ads_sdk_load_success", false, "22", null);
            }

            // Rendering is the success point for this path. FINISH_LOAD is sent and the result is
            // reported using the launch type given by the callback, not the one passed to
            // handleCsjSplash.
            @Override
            public void cjsRenderSuccess(SplashAdsDTO loadedAd, boolean coldLaunch) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a4941fc2", new Object[]{this, loadedAd, new Boolean(coldLaunch)});
                    return;
                }
                MilavanLog.i("New_MmSplashUtil", "穿山甲实时 S2S Bidding--渲染成功");
                AdxRtbReportUtils.companion.reportEvent("FINISH_LOAD", adInfo, new HashMap<String, String>());
                RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, loadedAd, "splash_ads_sdk_render_success", false, "22", null);
                long currentTimeMillis = System.currentTimeMillis();
                MilavanLog.i("New_MmSplashUtil", "穿山甲实时 S2S 距离开始请求回调 = " + (currentTimeMillis - startTime) + ", 方法异步回调耗时 = " + (currentTimeMillis - requestTime));
                AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, coldLaunch, false, null);
                MilavanLog.i("New_MmSplashUtil", "穿山甲实时 S2S 数据加载成功，已经准备到中转枢纽加载广告");
            }

            // Collects the error code, a non-empty message and the action name into the tracking
            // params, sends a failed-request SDK event, then reports a failed result.
            @Override
            public void csjLoadFailed(CSJAdError error, CsjSplashAdsManager.CsjLoadFailAction action, SplashAdsDTO loadedAd) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5ce668ce", new Object[]{this, error, action, loadedAd});
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                HashMap<String, String> errorParams = new HashMap<>();
                // A null error leaves errorCode and errorMsg out of the map, and the log below
                // prints "unknown".
                if (error != null) {
                    errorParams.put("errorCode", String.valueOf(error.getCode()));
                    if (!TextUtils.isEmpty(error.getMsg())) {
                        errorParams.put("errorMsg", String.valueOf(error.getMsg()));
                    }
                }
                if (action != null) {
                    errorParams.put("errorAction", action.name());
                }
                HashMap<String, String> trackParams = RtbSplashTracker.INSTANCE.buildTrackParams(isColdLaunch, loadedAd, "splash_ads_sdk_load_error", false, "22", errorParams);
                MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "sdkLoadAdsFailed", trackParams);
                AdxRtbReportUtils.companion.reportSdkEvent("REQUEST_SDK_FAIL", adInfo, false, new HashMap<String, String>());
                if (error != null) {
                    MilavanLog.i("splash_ads", "实时 S2S Bidding 穿山甲--广告加载失败, 失败原因 = " + error.getMsg());
                } else {
                    MilavanLog.i("splash_ads", "实时 S2S Bidding 穿山甲--广告加载失败, 失败原因 = unknown");
                }
                AdResourceProcessor.this.reportResult(startTime, requestTime, currentTimeMillis, isColdLaunch, false, null);
            }
        };
        // Loading starts last, after the callback object is fully built.
        CsjSplashAdsManager.getInstance().loadS2sSplash(adInfo, csjSplashLoadCallback, isColdLaunch);
    }

    /**
     * 安排下载任务。
     */
    private void scheduleDownload(final long start, final long end, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("262844ec", new Object[]{this, new Long(start), new Long(end), new Boolean(isColdLaunch)});
        } else {
            // Runs on a TaskManager worker because downloadResource may make a blocking HTTP call.
            // currentAd is read when the task runs, not when it is scheduled, and the cache is
            // trimmed only after the download attempt returns.
            TaskManager.getInstance().execute(new TaggedRunnable("rtb-ad-download") {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    AdResourceProcessor.this.downloadResource(AdResourceProcessor.this.currentAd, start, end, isColdLaunch);
                    AdResourceProcessor.this.clearExpiredResource();
                }
            });
        }
    }

    /**
     * Used when the video is already cached: sends FINISH_LOAD and reports a cache hit with MIME
     * "video/mp4". The request time doubles as the end time, since nothing is fetched.
     */
    private void onVideoReady(long startTime, long requestEndTime, boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e0971cb", new Object[]{this, new Long(startTime), new Long(requestEndTime), new Boolean(isColdLaunch)});
            return;
        }
        AdxRtbReportUtils.companion.reportEvent("FINISH_LOAD", this.currentAd, new HashMap<String, String>());
        reportResult(startTime, requestEndTime, requestEndTime, isColdLaunch, true, "video/mp4");
    }

    /**
     * Reports the exposure failure for the given ad, then replaces currentAd with the shared empty
     * placeholder before reporting, so the callback is judged against the placeholder rather than
     * the fetched ad.
     */
    private void onExposureFail(final SplashAdsDTO splashAdsDTO, final long startTime, final long requestEndTime, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52a2cf62", new Object[]{this, splashAdsDTO, new Long(startTime), new Long(requestEndTime), new Boolean(isColdLaunch)});
            return;
        }
        AdxRtbReportUtils.companion.reportEvent("EXPOSURE_FAIL", splashAdsDTO, new HashMap<String, String>());
        this.currentAd = CnRtbAdController.emptyAdInfo;
        reportResult(startTime, requestEndTime, requestEndTime, isColdLaunch, false, null);
    }

    /**
     * 执行素材同步下载并上报结果。
     */
    private void downloadResource(final SplashAdsDTO adInfo, final long start, final long end, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("df8fe681", new Object[]{this, adInfo, new Long(start), new Long(end), new Boolean(isColdLaunch)});
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Missing material or an expired ad reports failure without touching disk.
        if (adInfo == null || adInfo.materialContentMapper == null || isExpired(adInfo)) {
            reportResult(start, end, currentTimeMillis, isColdLaunch, false, null);
        } else if (TextUtils.isEmpty(BitmapUtils.getImageSuffix(adInfo.materialContentMapper.image))) {
            reportResult(start, end, currentTimeMillis, isColdLaunch, false, null);
        } else {
            // Lookup order is the local cache, then the prefetch directory, and only then a
            // download. The resolved path doubles as the download target: with no cached file it
            // is the bare hashed path, and the detected suffix is appended later.
            File file = resolveImageFile(new File(getImageCachePath(adInfo)));
            MilavanLog.i(TAG, "CnRtbAdController downloadResource image: " + adInfo.materialContentMapper.image);
            if (file.exists()) {
                MilavanLog.i(TAG, "CnRtbAdController downloadResource: destImagePath is exists");
                // Touching the file on a hit marks it as recent, so the age and count cleanups
                // remove it last.
                file.setLastModified(System.currentTimeMillis());
                // A cache hit reports isCache 1 with the file's extension; for example
                // ".../abc.png" gives "png".
                reportResult(start, end, currentTimeMillis, isColdLaunch, true, getFileSuffix(file.getPath()));
                AdxRtbReportUtils.companion.reportEvent("FINISH_LOAD", adInfo, new HashMap<String, String>());
                return;
            }
            File file2 = resolveImageFile(new File(getPrefetchCachePath(adInfo)));
            MilavanLog.i(TAG, "CnRtbAdController prefetchDownloadResource image: " + adInfo.materialContentMapper.image);
            if (file2.exists()) {
                MilavanLog.i(TAG, "CnRtbAdController downloadResource: prefetchDestImagePath is exists");
                // The prefetch copy is reported as a cache hit without refreshing its modification
                // time.
                reportResult(start, end, currentTimeMillis, isColdLaunch, true, getFileSuffix(file2.getPath()));
                AdxRtbReportUtils.companion.reportEvent("FINISH_LOAD", adInfo, new HashMap<String, String>());
                return;
            }
            downloadAndSaveImage(adInfo, file, start, end, isColdLaunch);
        }
    }

    /**
     * 返回当前可展示的广告。
     */
    public SplashAdsDTO getAvailableAd(boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SplashAdsDTO) ipChange.ipc$dispatch("b399ecde", new Object[]{this, new Boolean(isColdLaunch)});
        }
        SplashAdsDTO splashAdsDTO = this.currentAd;
        // Missing, expired or material-less ads are never offered, whatever their type.
        if (splashAdsDTO == null || isExpired(splashAdsDTO) || this.currentAd.materialContentMapper == null) {
            return null;
        }
        // Video ads are returned unchanged, with no file check in this method.
        if (TextUtils.equals("video", this.currentAd.materialContentMapper.splashMime)) {
            return this.currentAd;
        }
        if (TextUtils.equals("image", this.currentAd.materialContentMapper.splashMime)) {
            // A local image is returned through a deep copy whose image field holds the absolute
            // file path. currentAd keeps the remote URL, which the cache path is hashed from, so
            // lookups keep working on later calls.
            File resolveImageFile = resolveImageFile(new File(getImageCachePath(this.currentAd)));
            if (resolveImageFile.exists()) {
                SplashAdsDTO deepCopyAd = deepCopyAd(this.currentAd);
                if (deepCopyAd != null && deepCopyAd.materialContentMapper != null) {
                    deepCopyAd.materialContentMapper.image = resolveImageFile.getAbsolutePath();
                    return deepCopyAd;
                }
            }
            // Reached when the cache copy is missing or could not be deep-copied. If neither
            // location yields a copy, the ad falls through to the SDK checks below, where a plain
            // image ad ends at null.
            File resolveImageFile2 = resolveImageFile(new File(getPrefetchCachePath(this.currentAd)));
            if (resolveImageFile2.exists()) {
                SplashAdsDTO deepCopyAd2 = deepCopyAd(this.currentAd);
                if (deepCopyAd2 != null && deepCopyAd2.materialContentMapper != null) {
                    deepCopyAd2.materialContentMapper.image = resolveImageFile2.getAbsolutePath();
                    return deepCopyAd2;
                }
            }
        }
        // SDK ads repeat the gates of their load path, so a later call, for example with a
        // different launch type, can still refuse an ad that loaded.
        if (AdxRtbTransformUtils.Companion.isTencentAd(this.currentAd)) {
            if (AdsSdkSwitch.companion.isYlhSwitchOpen() && MmAdSdkUtil.isRtbAdEnable() && AdsSdkSwitch.companion.getYlhSdkManager().isInitialized() && !TextUtils.isEmpty(YLHSplashManager.INSTANCE.getController().getSdkAdLoadToken(this.currentAd))) {
                if (!AdsSdkSwitch.companion.canShowYlhSplash(isColdLaunch)) {
                    return null;
                }
                return this.currentAd;
            }
            return null;
        } else if (AdxRtbTransformUtils.Companion.isBidding162Ad(this.currentAd)) {
            if (AdsSdkSwitch.companion.isMsSwitchOpen() && MmAdSdkUtil.isRtbAdEnable() && AdsSdkSwitch.companion.getMsSdkManager().isInitialized() && !TextUtils.isEmpty(MSSplashManager.INSTANCE.getSdkLoadToken(this.currentAd))) {
                if (!AdsSdkSwitch.companion.canShowMsSplash(isColdLaunch)) {
                    return null;
                }
                return this.currentAd;
            }
            return null;
        } else if (!AdxRtbTransformUtils.Companion.isSdkPreloadAd(this.currentAd) || !MmAdSdkUtil.isRtbAdEnable() || !CsjSplashAdsManager.getInstance().isCsjInitialized() || TextUtils.isEmpty(AdxRtbTransformUtils.Companion.getSdkAdLoadToken(this.currentAd))) {
            return null;
        } else {
            if (!CsjAdManagerHolder.getInstance().canShowSplashAd(isColdLaunch)) {
                return null;
            }
            return this.currentAd;
        }
    }

    /**
     * 清空当前广告引用。
     */
    private void clearCurrentAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d61c348c", new Object[]{this});
            return;
        }
        this.currentAd = null;
        MilavanLog.e("New_MmSplashUtil", "load error, set adx splash empty");
    }

    /**
     * 深拷贝开屏广告对象。
     */
    private SplashAdsDTO deepCopyAd(SplashAdsDTO splashAdsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SplashAdsDTO) ipChange.ipc$dispatch("86ec1ae0", new Object[]{this, splashAdsDTO});
        }
        try {
            // Round-trips the ad through JSON so edits to the copy cannot reach currentAd; any
            // failure yields null and the caller moves on to the next option.
            return JSON.parseObject(JSON.toJSONString(splashAdsDTO), SplashAdsDTO.class);
        } catch (Throwable th) {
            TryCatchExceptionHandler.process(th, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "getDeepCopyAdInfo", 0);
            return null;
        }
    }

    /**
     * 上报广告加载结果和性能指标。
     */
    private synchronized void reportResult(long startTime, long requestEndTime, long endTime, boolean isColdLaunch, boolean isCache, String mimeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c230e726", new Object[]{this, new Long(startTime), new Long(requestEndTime), new Long(endTime), new Boolean(isColdLaunch), new Boolean(isCache), mimeType});
            return;
        }
        // The method is synchronized because results may arrive from the download worker, from
        // UI-thread posts and from SDK callbacks, and each call reads shared state.
        MilavanLog.d("CnRtbAdController", "download res completed");
        HashMap<String, String> hashMap = new HashMap<>();
        // Example: start 1,000, request end 1,300 and end 1,800 give requestTime 300 and costTime
        // 800. Early failures pass the same value twice, which makes the two equal.
        hashMap.put("requestTime", String.valueOf(requestEndTime - startTime));
        hashMap.put("costTime", String.valueOf(endTime - startTime));
        hashMap.put("useThreadHandler", String.valueOf(RtbAdsQueryApi.useThreadHandler()));
        hashMap.put("isCold", isColdLaunch ? "1" : "0");
        hashMap.put("isCache", isCache ? "1" : "0");
        if (!TextUtils.isEmpty(mimeType)) {
            hashMap.put("MIMEType", mimeType);
        } else {
            hashMap.put("MIMEType", "");
        }
        hashMap.put("networkType", AdsEventReporter.instance.getNetworkType());
        // The request id is looked up under the shared report tracker's current request key; a
        // missing one is sent as an empty string.
        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        if (!TextUtils.isEmpty(requestId)) {
            hashMap.put("requestId", requestId);
        } else {
            hashMap.put("requestId", "");
        }
        // These fields describe what would be shown now, not the fetched DTO, so a failed or
        // cleared load reports an empty source and hasAds 0.
        SplashAdsDTO availableAd = getAvailableAd(isColdLaunch);
        if (availableAd != null && availableAd.materialContentMapper != null) {
            if (!TextUtils.isEmpty(availableAd.materialContentMapper.source)) {
                hashMap.put("source", availableAd.materialContentMapper.source);
            } else {
                hashMap.put("source", "");
            }
            if (!TextUtils.isEmpty(availableAd.materialContentMapper.templateId)) {
                hashMap.put("adxTemplateId", availableAd.materialContentMapper.templateId);
            } else {
                hashMap.put("adxTemplateId", "");
            }
            if (availableAd.materialContentMapper.adItemDetail != null) {
                if (!TextUtils.isEmpty(availableAd.materialContentMapper.adItemDetail.getShowContentUrl())) {
                    hashMap.put("rsUrl", availableAd.materialContentMapper.adItemDetail.getShowContentUrl());
                } else {
                    hashMap.put("rsUrl", "");
                }
                if (!TextUtils.isEmpty(availableAd.materialContentMapper.adItemDetail.getVideoUrl())) {
                    hashMap.put("videoUrl", availableAd.materialContentMapper.adItemDetail.getVideoUrl());
                } else {
                    hashMap.put("videoUrl", "");
                }
            }
            // hasAds is 1 when either the template id or the template code is present, and 0 when
            // both are empty.
            if (TextUtils.isEmpty(availableAd.materialContentMapper.templateId) && TextUtils.isEmpty(availableAd.materialContentMapper.templateCode)) {
                hashMap.put(HAS_ADS_KEY, "0");
            } else {
                hashMap.put(HAS_ADS_KEY, "1");
            }
        } else {
            hashMap.put("source", "");
            hashMap.put(HAS_ADS_KEY, "0");
        }
        // Both SDK bidding types tag the request as s2s_bidding. The preload type takes its pid
        // from the CsjSplashAdsManager instance, the 162 type from the ad's own material.
        if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(availableAd)) {
            hashMap.put("externalPid", CsjSplashAdsManager.getInstance().getServerBiddingRealTimeCodeId());
            hashMap.put("requestType", "s2s_bidding");
        }
        if (AdxRtbTransformUtils.Companion.isBidding162Ad(availableAd) && availableAd != null) {
            hashMap.put("externalPid", availableAd.materialContentMapper.externalPid);
            hashMap.put("requestType", "s2s_bidding");
        }
        MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "RtbAdsCostTime", hashMap);
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_RTB_costTime", hashMap);
        // getAvailableAd is evaluated again for the callback, applying the same gates at a later
        // instant; null means there is no showable ad.
        if (this.downloadCallback != null) {
            this.downloadCallback.onCompleted(getAvailableAd(isColdLaunch));
        }
    }

    /**
     * Returns cacheDir plus the MD5 of the image URL, without an extension; resolveImageFile or
     * the download adds one. An ad without an image URL gives an empty path.
     */
    private String getImageCachePath(SplashAdsDTO splashAdsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d3bb823f", new Object[]{this, splashAdsDTO});
        }
        if (splashAdsDTO == null || splashAdsDTO.materialContentMapper == null || TextUtils.isEmpty(splashAdsDTO.materialContentMapper.image)) {
            return "";
        }
        return this.cacheDir + MD5Util.md5(splashAdsDTO.materialContentMapper.image);
    }

    /**
     * Prefetched images are found by image id, named "success_" plus the id inside the
     * controller's prefetch directory. A missing detail or id gives an empty path.
     */
    private String getPrefetchCachePath(SplashAdsDTO splashAdsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5606371e", new Object[]{this, splashAdsDTO});
        } else if (splashAdsDTO == null || splashAdsDTO.materialContentMapper == null || splashAdsDTO.materialContentMapper.adItemDetail == null || TextUtils.isEmpty(splashAdsDTO.materialContentMapper.adItemDetail.getImageId())) {
            return "";
        } else {
            return CnRtbAdController.prefetchCacheDir + File.separator + "success_" + splashAdsDTO.materialContentMapper.adItemDetail.getImageId();
        }
    }

    /**
     * Makes a blocking download, so it must run off the UI thread, as it does from
     * scheduleDownload. The extension comes from inspecting the downloaded bytes, not the URL, and
     * is appended to destFile. Any Exception, including a non-successful response turned into an
     * IOException or a missing saved file, goes to onImageFailed.
     */
    private void downloadAndSaveImage(final SplashAdsDTO adInfo, final File destFile, final long startTime, final long requestEndTime, final boolean isColdLaunch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5e64e0b", new Object[]{this, adInfo, destFile, new Long(startTime), new Long(requestEndTime), new Boolean(isColdLaunch)});
            return;
        }
        String imageUrl = adInfo.materialContentMapper.image;
        MilavanLog.i(TAG, "CnRtbAdController downloadAndSaveImage: " + imageUrl);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute();
            // Closed before throwing so the connection is released; the message carries the HTTP
            // status for the failure report.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("image response code " + response.code());
            }
            byte[] imageBytes = response.body().bytes();
            String suffix = RtbAdsQueryApi.detectImageSuffix(imageBytes);
            File savedFile = new File(destFile.getPath() + suffix);
            saveBitmapToLocal(null, null, savedFile, imageBytes);
            // saveBitmapToLocal handles its own errors, so the existence of the final file is the
            // only success signal.
            if (!savedFile.exists()) {
                throw new IOException("image not saved");
            }
            onImageReady(adInfo, startTime, requestEndTime, isColdLaunch, suffix);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "downloadAndSaveImage", 0);
            onImageFailed(adInfo, startTime, requestEndTime, isColdLaunch, e.getMessage());
        }
    }

    /**
     * Writes the bytes to the target name plus "_tmp", then renames the file into place, so a
     * half-written file never sits under the name resolveImageFile checks. The final file's time
     * is set to now so cleanup counts it as newest. Only the byte array is written; the single
     * caller passes null for the Bitmap and format.
     */
    private void saveBitmapToLocal(Bitmap bitmap, Bitmap.CompressFormat compressFormat, File file, byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eeefcd89", new Object[]{this, bitmap, compressFormat, file, bytes});
            return;
        }
        File tempFile = new File(file.getAbsoluteFile() + "_tmp");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tempFile);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            tempFile.renameTo(file);
            file.setLastModified(System.currentTimeMillis());
        } catch (Throwable th) {
            // On failure the error is logged and reported as a save error, then the temp file is
            // removed.
            try {
                TryCatchExceptionHandler.process(th, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "saveBitmapToLocal", 0);
                MilavanLog.e(TAG, th.getMessage());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("errorMsg", th.getMessage());
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.SAVE_BITMAP_ERROR, "bitmap save error", hashMap);
            } finally {
                // The stream is closed whenever it was opened
                try {
                    tempFile.delete();
                    tempFile = null;
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "saveBitmapToLocal", 0);
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "saveBitmapToLocal", 0);
                    }
                }
            }
        }
    }

    /**
     * Ads without a positive start and end timestamp count as expired. Otherwise only the end is
     * compared: with end 1,000, now 1,001 is expired and now 1,000 is not. The start time is never
     * compared with now.
     */
    private boolean isExpired(SplashAdsDTO splashAdsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8dae8f07", new Object[]{this, splashAdsDTO})).booleanValue();
        } else if (splashAdsDTO == null || splashAdsDTO.startTimestamp <= 0 || splashAdsDTO.endTimestamp <= 0) {
            return true;
        } else {
            return System.currentTimeMillis() > splashAdsDTO.endTimestamp;
        }
    }

    /**
     * 清理过期资源。
     */
    public void clearExpiredResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d62a4c0d", new Object[]{this});
            return;
        }
        try {
            // The age pass runs first, so the count pass only trims what is left; any exception
            // stops the cleanup and is logged, never thrown.
            deleteExpiredFiles(this.cacheExpireDays);
            deleteExcessFiles(this.maxCachedFiles);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "clearExpiredResource", 0);
            MilavanLog.e(TAG, "clearExpiredResource exception.", e);
        }
    }

    /**
     * Keeps at most maxCount entries by deleting the oldest. With 25 files and a maximum of 20,
     * the 5 least recently modified go; at exactly 20 none do. Directories count toward the total
     * but are never deleted.
     */
    private void deleteExcessFiles(int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5fae6b21", new Object[]{this, new Integer(maxCount)});
            return;
        }
        File file = new File(this.cacheDir);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return;
            }
            // Arrays.asList is backed by the array, so sorting the list reorders listFiles as
            // well.
            List asList = Arrays.asList(listFiles);
            int length = listFiles.length;
            if (length >= maxCount) {
                sortFilesByModifyTime(asList);
                int deleteCount = length - maxCount;
                for (int index = 0; index < deleteCount; index++) {
                    File file2 = (File) asList.get(index);
                    if (file2.isFile()) {
                        file2.delete();
                    }
                }
            }
        }
    }

    /**
     * Sorts oldest first by modification time, with null entries placed first. An
     * IllegalArgumentException from the sort, which can occur if times change while sorting, is
     * logged, and the list keeps whatever order it had reached.
     */
    private static void sortFilesByModifyTime(List<File> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("700e4ca6", new Object[]{list});
        } else if (list == null || list.size() <= 1) {
        } else {
            try {
                Collections.sort(list, new Comparator<File>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public int compare(File left, File right) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            return ((Number) ipChange2.ipc$dispatch("f3a0238d", new Object[]{this, left, right})).intValue();
                        }
                        if (left == null && right == null) {
                            return 0;
                        }
                        if (left == null && right != null) {
                            return -1;
                        }
                        if (left != null && right == null) {
                            return 1;
                        }
                        if (left.lastModified() < right.lastModified()) {
                            return -1;
                        }
                        return left.lastModified() == right.lastModified() ? 0 : 1;
                    }
                });
            } catch (IllegalArgumentException e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/rpc/rtb/AdResourceProcessor", "", "sortFilesByModifyTime", 0);
                MilavanLog.d("SplashAdCacheManager", "sortFilesByModifyTime: exception." + e.getMessage());
            }
        }
    }

    /**
     * Deletes plain files in cacheDir modified more than the given number of days ago; with 7
     * days, a file last touched 604,800,001 ms ago is removed. Cache hits refresh the time, so
     * only images that go unused age out.
     */
    private void deleteExpiredFiles(int days) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("616343c0", new Object[]{this, new Integer(days)});
            return;
        }
        final long millis = TimeUnit.DAYS.toMillis(days);
        File file = new File(this.cacheDir);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles(new FileFilter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean accept(File file2) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return ((Boolean) ipChange2.ipc$dispatch("50e018ca", new Object[]{this, file2})).booleanValue();
                    }
                    return file2 != null && file2.isFile() && System.currentTimeMillis() - file2.lastModified() > millis;
                }
            });
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Picks the existing variant of a suffix-less path, preferring .png, then .jpg, then .webp.
     * For example, if abc.webp and abc.jpg both exist, abc.jpg is returned. With none present the
     * bare path comes back, which callers treat as a miss or as the download target.
     */
    private File resolveImageFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("b2f4a9e0", new Object[]{this, file});
        }
        File file2 = new File(file.getPath() + ".webp");
        if (!file2.exists()) {
            file2 = file;
        }
        File file3 = new File(file.getPath() + ".jpg");
        if (file3.exists()) {
            file2 = file3;
        }
        File file4 = new File(file.getPath() + ".png");
        return file4.exists() ? file4 : file2;
    }

    /**
     * Renders each byte as two lowercase hex digits, padding single digits with a zero; for
     * example the bytes 0x0A and 0xFF give "0aff". Null or empty input gives null.
     */
    private String bytesToHexString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("33bf8aac", new Object[]{this, bytes});
        }
        StringBuilder sb = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Posts the success report to the UI thread. The suffix is cut down to a bare type: ".png"
     * splits into "" and "png" and is reported as "png", while a suffix without a dot is reported
     * unchanged. isCache is 0 because the image was just downloaded.
     */
    private void onImageReady(final SplashAdsDTO adInfo, final long startTime, final long requestEndTime, final boolean isColdLaunch, final String suffix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b12ba4ac", new Object[]{this, adInfo, new Long(startTime), new Long(requestEndTime), new Boolean(isColdLaunch), suffix});
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    String mimeType = suffix;
                    if (!TextUtils.isEmpty(mimeType) && suffix.contains(".")) {
                        String[] parts = suffix.split("\\.");
                        if (parts.length > 1) {
                            mimeType = parts[1];
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    AdResourceProcessor.this.reportResult(startTime, requestEndTime, currentTimeMillis, isColdLaunch, false, mimeType);
                    AdxRtbReportUtils.companion.reportEvent("FINISH_LOAD", adInfo, new HashMap<String, String>());
                    RtbSplashTracker.INSTANCE.reportDownloadSuccess(adInfo, mimeType);
                }
            });
        }
    }

    /**
     * Posts the failure report to the UI thread along with the exception message. The callback
     * still receives getAvailableAd's answer.
     */
    private void onImageFailed(final SplashAdsDTO adInfo, final long startTime, final long requestEndTime, final boolean isColdLaunch, final String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f342d20b", new Object[]{this, adInfo, new Long(startTime), new Long(requestEndTime), new Boolean(isColdLaunch), errorMsg});
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    AdResourceProcessor.this.reportResult(startTime, requestEndTime, currentTimeMillis, isColdLaunch, false, null);
                    RtbSplashTracker.INSTANCE.reportDownloadFailed(adInfo, errorMsg);
                }
            });
        }
    }

    /**
     * Returns the text after the last dot; for example "/c/abc.jpg" gives "jpg". An empty path, or
     * one with no dot, gives the literal ".jpg".
     */
    private String getFileSuffix(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f63dc0ec", new Object[]{this, path});
        } else if (!TextUtils.isEmpty(path) && path.contains(".")) {
            String[] split = path.split("\\.");
            if (split.length > 1) {
                return split[split.length - 1];
            }
        }
        return ".jpg";
    }

    /**
     * Receives getAvailableAd's result from each reportResult call; a null argument means there is
     * no showable ad.
     */
    public interface OnDownloadCallback {
        void onCompleted(SplashAdsDTO splashAdsDTO);
    }
}
