/*
 * Runs the splash-ad round of a cold or hot launch. showSplashAd resets AdSplashProcessor and
 * attaches a listener. The RTB, CSJ and requestMmSplash paths then hand results to the processor
 * through sendAds: a channel number (1 for RTB, 2 for the requestMmSplash path, 3 for CSJ) and
 * either a SplashAdsDTO or no ad. The listener receives a channel and a DTO and either sends the
 * user home or routes to the ads page with the DTO in a Bundle. Around this it converts SDK ad
 * records into SplashAdsDTO, downgrades shake templates when configured, cleans up prefetched
 * splash data after a cold start and emits many tracking events. State shared across calls: the
 * lazily built CnRtbAdController, the CSJ load and render timestamps, and a main-looper handler
 * that reports idle requests after a configured delay.
 */
package com.milavan.wireless.homepage.view.util;

import com.alimm.xadsdk.business.common.model.AdInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.init_manager.CSJInitManager;
import com.milavan.wireless.ads.util.AdsEventReporter;
import com.milavan.wireless.ads.util.LowDeviceInitSplashThirdPartySDKManager;
import com.milavan.wireless.ads.utils.AdsConfigUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsSdkSwitch;
import com.milavan.wireless.ads.utils.DynamicRequestTimeConfig;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.homepage.rpc.rtb.CnRtbAdController;
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker;
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager;
import com.milavan.wireless.homepage.splash.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.activity.WelcomeActivity;
import com.milavan.wireless.homepage.view.splash.AdSplashProcessor;
import com.milavan.wireless.mtop.datamodel.Landing;
import com.milavan.wireless.mtop.datamodel.MaterialContentMapper;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.mtop.datamodel.Template;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.falco.ad.AdsFalcoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ActivityLifecycleTracker;
import unnamed.AdInfo2;
import unnamed.CommerceAppMonitor;
import unnamed.AdRecord;
import unnamed.OpenTarget;
import unnamed.SplashAdManager2;
import unnamed.StatisticsTracker;

/**
 * Holds one process-wide instance, reached through getInstance. Its fields are shared by every
 * launch round, so values such as loadTime, renderTime and rtbController carry over from one call
 * to the next.
 */
@TryCatchMonitor(moduleName = "Util")
public class MmSplashUtil {

    private static final String TAG = "MmSplashUtil";

    public static final int AD_REPORT_CLICK_TYPE = 2;
    public static final int AD_REPORT_CLOSE_TYPE = 3;
    public static final int AD_REPORT_FINISH_TYPE = 1;
    public static final int AD_REPORT_START_TYPE = 0;
    public static final int AD_REPORT_PRELOAD_TYPE = 4;
    public static final int AD_REPORT_SHOW_TYPE = 5;
    public static final int AD_REPORT_PUSH_SKIP_TYPE = 6;
    public static final int AD_REPORT_ERROR_TYPE = 7;

    /**
     * Values for the errorType field in reportDeleteError. deleteInvalidPrefetchSplashAds uses the
     * parse and empty codes, and only those two also write an error log there.
     */
    private static final String ERROR_TYPE_PARSE = "1";
    private static final String ERROR_TYPE_EMPTY = "2";
    private static final String ERROR_TYPE_THIRD = "3";
    private static final String ERROR_TYPE_FOURTH = "4";
    private static final String ERROR_TYPE_FIFTH = "5";
    private static final String ERROR_TYPE_SIXTH = "6";
    public static final String LOG_TAG = "New_MmSplashUtil";
    /**
     * Created during class initialization, before EMPTY_DTO, isAdSdkInit and requestSwitch below
     * are assigned. The constructor only calls the empty initState, so it reads none of them.
     */
    private static final MmSplashUtil INSTANCE = new MmSplashUtil();

    /**
     * Passed as the first argument to sendAds in sendAlimamaRequest and to reportDataResponse in
     * handleMamaData, in place of a per-call launch flag.
     */
    public static boolean requestSwitch = true;

    /**
     * Created lazily by createRtbController and kept for the life of the instance.
     * getReadyAdxSplash and needReportOccupied check it for null instead of creating it.
     */
    private CnRtbAdController rtbController;
    private static final SplashAdsDTO EMPTY_DTO = new SplashAdsDTO();
    /**
     * Read once when the class initializes. As a copied boolean it does not follow later changes
     * inside AdsEventReporter.
     */
    public static boolean isAdSdkInit = AdsEventReporter.instance.isAdSdkInit();
    /**
     * Wall-clock timestamps of CSJ load success and of render success or failure, reset to 0 at
     * each requestCsjSplash. A loadTime of 0 is how reportCostTime tells that no ad loaded.
     */
    private long loadTime;
    private long renderTime;
    /**
     * Config key whose value, in milliseconds, becomes trackTimeoutMs. The default read is "3000".
     */
    private final String mamaTrackTimeKey = "mama_request_track_time";
    /**
     * -1 marks the timeout as not yet read. trackAdsRequest fills it on first use and keeps it
     * afterwards.
     */
    private long trackTimeoutMs = -1;

    private MmSplashUtil() {
        initState();
    }

    public static MmSplashUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the RTB channel. When RTB is not enabled, it reports a request that was not sent,
     * answers channel 1 at once from the controller's cached splash, and stops. Otherwise it
     * preloads through the controller and then asks for the ad with a wait limit via tryRtbSplash.
     */
    public void preloadRtbAd(Activity activity, boolean isColdLaunch) {
        if (!MmAdSdkUtil.isRtbAdEnable()) {
            MilavanLog.i(LOG_TAG, "preloadRtbAd, 低端机不请求飞萤广告");
            AdsFalcoHelper.INSTANCE.cancelTrace("rtb", "preloadRtbAd, 低端机不请求飞萤广告");
            AdsHttpReportUtils.reportTracker.sendReport(
                    AdsHttpReportUtils.ActionName.APP_SEND_REQUEST,
                    AdsHttpReportUtils.reportTracker.getRequestKey(),
                    AdsHttpReportUtils.reportTracker.getMainPitType(),
                    false,
                    AdsHttpReportUtils.reportTracker.getDefaultDspId());
            // The controller must exist before getCachedSplash. A cached DTO counts as no ad when
            // it is null, lacks material, or is the controller's EMPTY_DTO sentinel, compared by
            // identity.
            createRtbController();
            SplashAdsDTO splashAdsDTO = rtbController.getCachedSplash();
            if (splashAdsDTO == null || splashAdsDTO.materialContentMapper == null || splashAdsDTO == CnRtbAdController.EMPTY_DTO) {
                AdSplashProcessor.getInstance().sendAds(isColdLaunch, 1, false, null);
            } else {
                AdSplashProcessor.getInstance().sendAds(isColdLaunch, 1, true, splashAdsDTO);
            }
            // Called here with true as the first flag, where the requestMmSplash paths pass false.
            RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(true, false, false, null, false);
            return;
        }
        // createRtbController must run before both preloadRtb and tryRtbSplash, which use
        // rtbController without a null check.
        createRtbController();
        DisplayAdLogUtils.uploadLog("splash_rtb_preload");
        rtbController.preloadRtb(isColdLaunch);


        StatisticsTracker.trackCustomEvent("Page_CNHome", "pre_load_rtb");
        MilavanLog.i(LOG_TAG, "preloadRtbAd, try to preload rtb");
        tryRtbSplash(activity, isColdLaunch);


    }

    /**
     * 低端机三方SDK初始化回调后，预取RTB开屏
     *
     * @param isColdLaunch 是否为冷启动
     */
    public void prefetchSplash(final boolean isColdLaunch) {
        // Defers the prefetch until the low-device third-party SDK init calls back. The controller
        // is created inside the callback, so the prefetch runs on a built controller whatever the
        // init success flags report; the flags are only logged.
        LowDeviceInitSplashThirdPartySDKManager.getInstance().init(isColdLaunch, new LowDeviceInitSplashThirdPartySDKManager.ILowDeviceInitCallback() {
            @Override
            public void initCallback(boolean isLowDevice, boolean isYlhInitSucc, boolean isCSJInitSucc) {
                MilavanLog.i(LOG_TAG, "prefetch init callback, try to request prefetch splash");
                MilavanLog.i(LOG_TAG, "is low device" + isLowDevice + ", ylh init success = " + isYlhInitSucc + ", csj init success = " + isCSJInitSucc);
                createRtbController();
                rtbController.prefetchRtb(isColdLaunch);
            }
        });
    }

    /**
     * 经历冷启动后，删除无效的预取开屏广告
     */
    public void deleteInvalidPrefetchSplashAds() {
        // Runs only after a cold start. The clean-up flag is cleared before the list is read, so
        // it is cleared even when the list turns out empty.
        if (!AdsEventReporter.instance.hasColdStart()) {
            MilavanLog.i(LOG_TAG, "本次不需要检查并尝试删除优量汇完整广告，因为没有经历冷启动");
            return;
        }
        AdsEventReporter.instance.setNeedCleanPrefetch(false);
        List<String> prefetchUkList = AdsEventReporter.instance.getPrefetchUkList();
        if (prefetchUkList.isEmpty()) {
            return;
        }
        // Removals go to this copy so the loop over prefetchUkList keeps its indexes. Example:
        // list [a, b, c] where b parses with adSource "21" deletes b and saves [a, c]; entries
        // with any other source stay listed.
        List<String> ukList = new ArrayList<>(prefetchUkList);
        for (int i = 0; i < prefetchUkList.size(); i++) {
            final String uk = prefetchUkList.get(i);
            // Empty keys are skipped without a report and stay in the saved list.
            if (TextUtils.isEmpty(uk)) {
                continue;
            }
            MilavanLog.i(LOG_TAG, "ready to delete prefetch splash data, uk = " + uk);
            String ylhSplashJson = AdsEventReporter.instance.getPrefetchSplashJson(uk);
            if (TextUtils.isEmpty(ylhSplashJson)) {
                reportDeleteError(uk, ERROR_TYPE_EMPTY, "");
                continue;
            }
            // A parse failure reports ERROR_TYPE_PARSE and leaves the DTO null, so the check below
            // then reports ERROR_TYPE_EMPTY for the same key as well.
            SplashAdsDTO ylhSplashAd = null;
            try {
                ylhSplashAd = JSONObject.parseObject(ylhSplashJson, SplashAdsDTO.class);
            } catch (Exception e) {
                TryCatchExceptionHandler.process( e, "com/milavan/wireless/homepage/view/util/MmSplashUtil", "" , "deleteInvalidPrefetchSplashAd" , 0 );
                reportDeleteError(uk, ERROR_TYPE_PARSE, e.getMessage());
            }
            if (ylhSplashAd != null && ylhSplashAd.materialContentMapper != null && !TextUtils.isEmpty(ylhSplashAd.materialContentMapper.adSource)) {
                String source = ylhSplashAd.materialContentMapper.adSource;
                // Only adSource "22" or "21" is deleted. Data with another source is kept, and so
                // is its key.
                if (TextUtils.equals(source, "22") || TextUtils.equals(source, "21")) {
                    AdsEventReporter.instance.deletePrefetchSplash(ylhSplashAd, "cold_start");
                    // List.remove(Object) drops only the first equal key, so a key listed twice
                    // stays once in the copy.
                    ukList.remove(uk);
                }
            } else {
                reportDeleteError(uk, ERROR_TYPE_EMPTY, "");
                continue;
            }
        }
        // Saves only when at least one key was removed, which the size difference detects.
        if (ukList.size() != prefetchUkList.size()) {
            AdsEventReporter.instance.savePrefetchUkList(ukList);
        }
    }

    /**
     * Always sends the tracking event with the key and type. Only the parse and empty types add an
     * error log; other types send the event alone.
     */
    private void reportDeleteError(String ylhUk, String errorType, String errorMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uniqueKey", ylhUk);
        map.put("errorType", errorType);
        StatisticsTracker.ctrlClick("Page_CNHome", "delete_invalid_splash_data_error", map);
        if (TextUtils.equals(ERROR_TYPE_PARSE, errorType)) {
            MilavanLog.e(LOG_TAG, "delete invalid Ylh SplashAd，删除优量汇广告解析错误，错误信息，msg = " + errorMsg);
            return;
        }
        if (TextUtils.equals(ERROR_TYPE_EMPTY, errorType)) {
            MilavanLog.e(LOG_TAG, "need delete ylh splash, but splash data is empty, uk = " + ylhUk);
            return;
        }

    }

    /**
     * Prepares an RTB DTO for display. It sets adsDataSource, replaces any landing list with one
     * entry built from the mapper's links, and maps the logical template. A null input, or a DTO
     * without mapper, comes back with at most the source set. The same object is returned, not a
     * copy.
     */
    private SplashAdsDTO fillLanding(SplashAdsDTO splashAdsDTO) {
        if (splashAdsDTO != null) {
            if (splashAdsDTO.materialContentMapper != null) {
                // The source comes from the mapper. It falls back to "MILAVAN" only when it is
                // still empty.
                splashAdsDTO.adsDataSource = splashAdsDTO.materialContentMapper.source;
            }
            if (TextUtils.isEmpty(splashAdsDTO.adsDataSource)) {
                //代表菜鸟自有广告
                splashAdsDTO.adsDataSource = "MILAVAN";
            }
            MaterialContentMapper materialContentMapper = splashAdsDTO.materialContentMapper;
            if (materialContentMapper != null) {
                // Any landing list already on the mapper is replaced. Order of preference:
                // deepLink, then urlScheme, both with open_type 12 and linkUrl kept as h5Url;
                // otherwise linkUrl with open_type 1. Example: an empty deepLink with a urlScheme
                // set gives url = urlScheme and h5Url = linkUrl.
                materialContentMapper.landing = new ArrayList<>();
                Landing landing = new Landing();
                if (!TextUtils.isEmpty(materialContentMapper.deepLink)) {
                    //DEEP_LINK
                    landing.open_type = 12;
                    landing.url = materialContentMapper.deepLink;
                    landing.h5Url = materialContentMapper.linkUrl;
                } else if (!TextUtils.isEmpty(materialContentMapper.urlScheme)) {
                    //SCHEME
                    landing.open_type = 12;
                    landing.url = materialContentMapper.urlScheme;
                    landing.h5Url = materialContentMapper.linkUrl;
                } else {
                    // In this fallback linkUrl is used as is, even when it is empty, and h5Url
                    // stays unset.
                    landing.open_type = 1;
                    landing.url = materialContentMapper.linkUrl;
                }
                materialContentMapper.landing.add(landing);
                // 将逻辑模版转换为物理模版
                setInteractionByTemplate(splashAdsDTO, materialContentMapper.splash_template);
            }
        }
        return splashAdsDTO;
    }

    // 将逻辑模版转换为物理模版
    private void setInteractionByTemplate(SplashAdsDTO splashAdsDTO, Template template) {
        // Rewrites template.nf_id in place and attaches an interaction type. "1" becomes "168"
        // with 42; "2" becomes "360" with 42; "3" becomes "168" with 40; "4" becomes "360" with
        // 43. "6" keeps its id and gets 58. Any other id is left without interaction info. nf_id
        // must not be null, since a switch on a null String throws NullPointerException.
        if (template == null || splashAdsDTO == null) {
            return;
        }
        switch (template.nf_id) {
            case "1":
                template.nf_id = "168";
                setInteraction(splashAdsDTO, 42);
                break;
            case "2":
                template.nf_id = "360";
                setInteraction(splashAdsDTO, 42);
                break;
            case "3":
                template.nf_id = "168";
                setInteraction(splashAdsDTO, 40);
                break;
            case "4":
                template.nf_id = "360";
                setInteraction(splashAdsDTO, 43);
                break;
            case "6":
                setInteraction(splashAdsDTO, 58);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any existing mInteractionInfo with a new one whose creative type is the given
     * number written as a string, for example 42 becomes "42".
     */
    private void setInteraction(SplashAdsDTO splashAdsDTO, int interactionInfoType) {
        if (splashAdsDTO == null) {
            return;
        }

        InteractionInfo interactionInfo = new InteractionInfo();
        InteractionCreativeInfo creativeInfo = new InteractionCreativeInfo();
        creativeInfo.setType(interactionInfoType + "");
        interactionInfo.setCreativeInfo(creativeInfo);
        splashAdsDTO.mInteractionInfo = interactionInfo;

    }


    private void initState() {

    }

    /**
     * 异步请求妈妈开屏广告
     */
    public void requestSplashAsync() {
        // Moves requestMmSplash(true) off the caller's thread onto TaskManager. onBackToForeground
        // calls the same method directly on its own thread instead.
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                requestMmSplash(true);
            }
        });
    }

    /**
     * Starts request tracking as a cold launch, records the request start, and then answers
     * channel 2 with no ad, passing requestSwitch as the launch flag.
     */
    private void sendAlimamaRequest() {
        DisplayAdLogUtils.uploadLog("splash_mama_request");
        trackAdsRequest(true);

        // The request id is looked up under the tracker's current request key. Map.get gives null
        // when nothing is stored under that key.
        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        RtbSplashTracker.INSTANCE.reportStartRequest(true, requestId, "Alimama");
        RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, false, null, false);
        AdSplashProcessor.getInstance().sendAds(requestSwitch, 2, false, null);
    }

    /**
     * Requires rtbController to exist. When the SDK switch is off it goes straight home without
     * giving channel 1 a result. Otherwise it clears the preloaded flag and waits up to
     * getRtbAdWaitTimeout for the controller's callback, which answers channel 1 either with the
     * filled DTO or with no ad.
     */
    private void tryRtbSplash(Activity activity, final boolean isColdLaunch) {
        if (!MmAdSdkUtil.isMmSdkEnable()) {
            goHomePage(activity);
            AdsFalcoHelper.INSTANCE.traceError("rtb", "adx_not_enable");
            return;
        }
        DisplayAdLogUtils.uploadLog("splash_rtb_try_show");
        // Boot-timing stamp taken just before the RTB request is issued.
        BootTimeStats.spareTimestampE = SystemClock.elapsedRealtime();
        AdSplashProcessor.getInstance().setAdsPreloaded(false);
        rtbController.requestRtbSplash(new CnRtbAdController.CompletedCallback() {
            @Override
            public void onCompleted(SplashAdsDTO adsDTO) {
                // Emptiness is judged on the DTO as delivered, with EMPTY_DTO compared by
                // identity. fillLanding then fills that same object and accepts null.
                boolean isEmpty = adsDTO == null || adsDTO.materialContentMapper == null || adsDTO == CnRtbAdController.EMPTY_DTO;
                adsDTO = fillLanding(adsDTO);
                if (isEmpty) {
                    MilavanLog.i(LOG_TAG, "tryRtbSplashAd, get adx splash , splash is empty");
                    AdsFalcoHelper.INSTANCE.traceError("rtb", "tryRtbSplashAd, get adx splash , splash is empty");
                    DisplayAdLogUtils.uploadLog("splash_rtb_is_empty");
                    AdSplashProcessor.getInstance().sendAds(isColdLaunch, 1, false, null);
                    return;
                }
                MilavanLog.i(LOG_TAG, "tryRtbSplashAd, get adx splash , splash is not empty");

                AdSplashProcessor.getInstance().sendAds(isColdLaunch, 1, true, adsDTO);
            }
        }, MmAdSdkUtil.getRtbAdWaitTimeout(), isColdLaunch);
    }

    /**
     * Builds the controller on first use with the application context. Later calls keep the same
     * instance.
     */
    private void createRtbController() {
        if (rtbController == null) {
            MilavanLog.i("MmSplashUtil", "CnRtbAdController setRtbAdController");
            rtbController = new CnRtbAdController(ServiceLocator.INSTANCE.getEnv().getApplication());
        }
    }

    /**
     * Stamps spareTimestampB as the start for recordMamaCostTime, then answers channel 2. If the
     * SDK switch is off, or the request policy for "553" and "6" rejects this launch, it reports
     * no ad and stops. Past both checks it still reports no ad and also records a not-init error.
     * In every branch sendAds gets false as the launch flag and no DTO.
     */
    private void requestMmSplash(final boolean isColdLaunch) {
        AdsUtil.logSplashInfo("get mm splash ad, is cold start = " + isColdLaunch, false, null, null);
        BootTimeStats.spareTimestampB = SystemClock.elapsedRealtime();
        if (!AdsSdkSwitch.Companion.isSdkEnabled()) {
            AdsUtil.logSplashInfo("get mm splash ad, but client switch off，launch is" + isColdLaunch, false, null, null);
            RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, false, null, false);
            recordMamaCostTime();
            AdSplashProcessor.getInstance().sendAds(false, 2, false, null);
            return;
        }

        if (!DynamicRequestTimeConfig.INSTANCE.checkRequestPolicy(isColdLaunch, "553", "6")) {
            AdsUtil.logSplashInfo("ready get mm splash ad, but policy off, current start launch is cold launch = " + isColdLaunch, false, null, null);
            RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, false, null, false);
            recordMamaCostTime();
            AdSplashProcessor.getInstance().sendAds(false, 2, false, null);
            return;
        }

        AdsUtil.logSplashInfo("ready get mm splash ad, but not init，launch is" + isColdLaunch, false, null, null);
        RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, false, null, false);
        recordMamaCostTime();
        AdSplashProcessor.getInstance().sendAds(false, 2, false, null);

        // The error map carries fixed values: SDK not initialized and controller empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("mmsdkInit", "0");
        map.put("controllerEmpty", "1");
        AdsUtil.reportSplashError(AdsUtil.SplashErrorType.GET_SPLASH_MM_SDK_NOT_INIT_ERROR, "sdk not init or mm splash controller is null", map);
    }

    /**
     * Starts tracking and records the request start with its id. When SplashAdManager2 calls back,
     * the record goes to handleMamaData. The Function1 returns null where Kotlin expects Unit.
     */
    private void requestSplashWithCallback(final boolean isColdLaunch) {

        trackAdsRequest(isColdLaunch);

        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        RtbSplashTracker.INSTANCE.reportStartRequest(isColdLaunch, requestId, "Alimama");
        SplashAdManager2.Companion.requestSplash(isColdLaunch, new Function1<AdRecord, Unit>() {
            @Override
            public Unit invoke(AdRecord adRecord) {
                handleMamaData(isColdLaunch, adRecord);
                return null;
            }
        }, null);
    }

    /**
     * Skipped when fatigue is ignored. Otherwise the current wall-clock time is stored as
     * last_show_ads_time.
     */
    private void saveLastShowTime() {
        if (AdsUtil.isIgnoreFatigue()) {
            return;
        }

        SharedPreUtils.getInstance().saveStorage("last_show_ads_time", System.currentTimeMillis());
    }

    /**
     * Converts the SDK record, reports whether data came back and records the cost time since
     * spareTimestampB. It then answers channel 2 with the DTO, or with no ad. A null DTO or one
     * without material counts as empty.
     */
    private void handleMamaData(boolean isColdLaunch, AdRecord adRecord) {
        MilavanLog.i("kmm_splash_ads", "request kmm Mama splash sdk");
        SplashAdsDTO adsDTO = convertMamaData(adRecord);

        boolean dtoIsEmpty = adsDTO == null || adsDTO.materialContentMapper == null;
        RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, !dtoIsEmpty, null, false);

        if (isColdLaunch) {
            // Only cold launches stamp mmEndTime; the cost time below is recorded for both launch
            // kinds.
            BootTimeStats.mmEndTime = SystemClock.elapsedRealtime();
        }
        recordMamaCostTime();
        DisplayAdLogUtils.uploadLog("splash_mama_request_success");
        DisplayAdLogUtils.uploadLog("splash_mama_get_cache_isEmpty: " + SplashAdManager2.Companion.isCacheEmpty(adRecord));
        // Serializes the whole record with fastjson into the debug log.
        Log.d(TAG, "CnRtbAdController getAdCache getMMSyncData: " + JSON.toJSONString(adRecord));

        if (dtoIsEmpty) {
            MilavanLog.i("kmm_splash_ads", "Mama splash sdk get ad is empty");

            DisplayAdLogUtils.uploadLog("splash_mama_request_empty");
            AdsUTHelper.reportData("", 0L, 0, false);
            AdSplashProcessor.getInstance().sendAds(false, 2, false, null);
            return;
        }
        MilavanLog.i("kmm_splash_ads", "Mama splash sdk get ad is not empty");
        reportScreenCpm(adsDTO);
        RtbSplashTracker.INSTANCE.reportDataResponse(requestSwitch, adsDTO, "alimama");
        AdSplashProcessor.getInstance().sendAds(false, 2, true, adsDTO);
    }

    /**
     * Treats the cache as empty for a hot launch. It tracks a request, records its start and the
     * response state, then answers channel 2 with no ad.
     */
    private void handleEmptyCache() {
        initState();
        trackAdsRequest(false);

        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        RtbSplashTracker.INSTANCE.reportStartRequest(false, requestId, "Alimama");
        RtbSplashTracker.INSTANCE.reportSplashResponseIfReady(false, false, false, null, false);

        recordMamaCostTime();
        MilavanLog.i(LOG_TAG, "getAdCache, get mm splash, is empty, try to sendAdMsg");
        AdSplashProcessor.getInstance().sendAds(false, 2, false, null);
    }

    /**
     * Hot-launch entry for channel 2. Any exception from the request or from the fatigue check is
     * caught so the hot launch carries on. The push-skip flag and push id are cleared in that case
     * too.
     */
    public void onBackToForeground() {
        Log.d(TAG, "CnRtbAdController backToForegroundGetAd: ");
        try {

            MilavanLog.i(LOG_TAG, "MmSplashUtil, 热启动，请求妈妈广告");

            requestMmSplash(false);
            // 退到后台在进入，消息消费后置为false
            if (hasAdAvailable(false)) {
                // Reached when hasAdAvailable(false) is true, which means the show interval is
                // fatigued. The pending push skip and its id are then dropped.
                ScreenReceiver.getInstance().setPushSkip(false);
                ScreenReceiver.getInstance().setPushId(null);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process( e, "com/milavan/wireless/homepage/view/util/MmSplashUtil", "" , "backToForegroundGetAd" , 0 );
            ScreenReceiver.getInstance().setPushSkip(false);
            ScreenReceiver.getInstance().setPushId(null);
            MilavanLog.e("splash_ads", "splash ads sdk error:" + e.getMessage());
        }
    }

    /**
     * Issues the direct CSJ request as channel 3. If checkAndInit rejects it, channel 3 is
     * answered with no ad at once and the callback only logs the reason. Otherwise the load starts
     * and a processor timeout for channel 3 is armed with the same wait value as RTB.
     */
    public void requestCsjSplash(final boolean isColdLaunch) {
        if (!CSJInitManager.INSTANCE.checkAndInit(isColdLaunch, false, false, "553", new CSJInitManager.CsjSplashADInvalidCallback() {
            @Override
            public void csjAdInvalid(String message) {
                MilavanLog.w("CsjAdsManager", "穿山甲直连，被基础配置拦截，拦截原因：" + message);
                AdsFalcoHelper.INSTANCE.cancelTrace("csj", message);
            }
        })) {
            AdSplashProcessor.getInstance().sendAds(isColdLaunch, 3, false, null);
            return;
        }
        // startTime is captured by the callbacks. loadTime and renderTime are instance fields and
        // are reset here so a previous request's stamps do not reach reportCostTime.
        final long startTime = System.currentTimeMillis();
        loadTime = 0;
        renderTime = 0;
        MilavanLog.i(LOG_TAG, "穿山甲--开始请求开屏广告 是否为冷启动=" + isColdLaunch);
        CsjSplashAdsManager.CsjSplashLoadCallback csjSplashLoadCallback = new CsjSplashAdsManager.CsjSplashLoadCallback() {
            @Override
            public void csjLoadSuccess(SplashAdsDTO adsDTO, boolean requestDimension) {
                // Load success only reports and stamps loadTime. The ad is handed to the processor
                // later, on render success.
                MilavanLog.i("splash_ads", "穿山甲--素材加载成功");
                JSONObject extParams = new JSONObject();
                extParams.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                extParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));
                AdsHttpReportUtils.reportTracker.sendReportWithExt(
                        AdsHttpReportUtils.ActionName.GET_AD_SUCCESS,
                        AdsHttpReportUtils.reportTracker.getRequestKey(),
                        AdsHttpReportUtils.reportTracker.getMainPitType(),
                        false,
                        AdsHttpReportUtils.reportTracker.getSdkCodeA(),
                        extParams);
                // The success callbacks use the requestDimension flag they receive as the launch
                // flag. The failure callback uses isColdLaunch captured from the call.
                RtbSplashTracker.INSTANCE.reportDataResponse(requestDimension, null, "22");
                RtbSplashTracker.INSTANCE.buildTrackParams(requestDimension, adsDTO, "splash_ads_sdk_load_success", false, "22", null);
                loadTime = System.currentTimeMillis();
            }

            @Override
            public void cjsRenderSuccess(SplashAdsDTO adsDTO, boolean requestDimension) {
                MilavanLog.i("splash_ads", "穿山甲--渲染成功");
                RtbSplashTracker.INSTANCE.buildTrackParams(requestDimension, adsDTO, "splash_ads_sdk_render_success", false, "22", null);
                // The processor gets a bare DTO carrying only source "22" at both levels, not the
                // adsDTO passed in by the SDK callback.
                SplashAdsDTO csjSplashAdsDTO = new SplashAdsDTO();
                csjSplashAdsDTO.adsDataSource = "22";
                MaterialContentMapper materialContentMapper = new MaterialContentMapper();
                materialContentMapper.adSource = "22";
                csjSplashAdsDTO.materialContentMapper = materialContentMapper;
                AdSplashProcessor.getInstance().sendAds(requestDimension, 3, true, csjSplashAdsDTO);

                JSONObject extParams = new JSONObject();
                extParams.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                extParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));

                AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.FINISH_LOAD,
                        AdsHttpReportUtils.reportTracker.getRequestKey(),
                        AdsHttpReportUtils.reportTracker.getMainPitType(),
                        false,
                        AdsHttpReportUtils.reportTracker.getSdkCodeA(),
                        extParams);


                renderTime = System.currentTimeMillis();

                // Type 2 marks render success. Example: start 1000, load 1400 and render 1900 give
                // requestTime 400 and costTime 900.
                reportCostTime(startTime, loadTime, renderTime, 2, requestDimension);
            }

            @Override
            public void csjLoadFailed(CSJAdError csjAdError, CsjSplashAdsManager.CsjLoadFailAction loadAction, SplashAdsDTO csjSplashAdsDTO) {
                // Raw HashMap holding the optional errorCode, errorMsg and failure action name. It
                // goes to buildTrackParams as extra params.
                HashMap extraMap = new HashMap<String, String>();
                if (csjAdError != null) {
                    extraMap.put("errorCode", String.valueOf(csjAdError.getCode()));
                    if (!TextUtils.isEmpty(csjAdError.getMsg())) {
                        extraMap.put("errorMsg", String.valueOf(csjAdError.getMsg()));
                    }
                }
                if (loadAction != null) {
                    extraMap.put("errorAction", loadAction.name());
                }
                HashMap<String, String> underlineMap = RtbSplashTracker.INSTANCE.buildTrackParams(isColdLaunch, csjSplashAdsDTO, "splash_ads_sdk_load_error", false, "22", extraMap);
                MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "sdkLoadAdsFailed", underlineMap);

                // The request-failure report is sent only for LOAD_FAIL and RENDER_FAIL. Other
                // actions are tracked above but not sent here.
                if (loadAction == CsjSplashAdsManager.CsjLoadFailAction.LOAD_FAIL || loadAction == CsjSplashAdsManager.CsjLoadFailAction.RENDER_FAIL){
                    JSONObject extParams = new JSONObject();
                    extParams.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                    extParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));

                    AdsHttpReportUtils.reportTracker.sendReportWithExt(
                            AdsHttpReportUtils.ActionName.REQUEST_SDK_FAIL,
                            AdsHttpReportUtils.reportTracker.getRequestKey(),
                            AdsHttpReportUtils.reportTracker.getMainPitType(),
                            false,
                            AdsHttpReportUtils.reportTracker.getSdkCodeA(),
                            extParams);
                }

                if (csjAdError != null) {
                    MilavanLog.i("splash_ads", "直连穿山甲--广告加载失败, " + "失败原因 = " + csjAdError.getMsg());
                    AdsFalcoHelper.INSTANCE.traceError("csj", "直连穿山甲--广告加载失败, " + "失败原因 = " + csjAdError.getMsg());
                } else {
                    MilavanLog.i("splash_ads", "直连穿山甲--广告加载失败, " + "失败原因 = unknown");
                    AdsFalcoHelper.INSTANCE.traceError("csj", "直连穿山甲--广告加载失败, " + "失败原因 = unknown");
                }

                // Channel 3 is answered with no ad for every kind of failure.
                AdSplashProcessor.getInstance().sendAds(isColdLaunch, 3, false, null);

                // With no load stamp, reportCostTime uses render minus start for both times and
                // reports hasAds "0".
                renderTime = System.currentTimeMillis();
                reportCostTime(startTime, loadTime, renderTime, 3, isColdLaunch);
            }
        };
        // The request start is recorded before loadDirectSplash runs, so it precedes any callback
        // the SDK delivers.
        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        RtbSplashTracker.INSTANCE.reportStartRequest(isColdLaunch, requestId, "ChuanShanJia");
        MilavanLog.i(LOG_TAG, "穿山甲--请求穿山甲开屏广告 isColdLaunch =" + isColdLaunch);
        CsjSplashAdsManager.getInstance().loadDirectSplash(csjSplashLoadCallback, isColdLaunch);
        AdSplashProcessor.getInstance().sendTimeoutMessage(isColdLaunch, 3, MmAdSdkUtil.getRtbAdWaitTimeout());
    }

    private static final int CSJ_LOAD_TYPE_LOAD_FAIL = 2;
    private static final int CSJ_LOAD_TYPE_RENDER_FAIL = 3;

    /**
     * @param csjLoadType 穿山甲加载类型,2-渲染成功，3-加载失败
     */
    private void reportCostTime(long startTime, long loadTime, long renderTime, int csjLoadType, boolean requestDimension) {
        // Times are added only when renderTime is positive. requestTime prefers the load stamp and
        // falls back to the render stamp. hasAds depends only on loadTime > 0. The parameters
        // shadow the fields with the same names.
        HashMap<String, String> params = new HashMap<>();
        params.put("csj_load_type", String.valueOf(csjLoadType));
        if (requestDimension) {
            params.put("isCold", "1");
        } else {
            params.put("isCold", "0");
        }
        if (renderTime > 0) {
            if (loadTime > 0) {
                params.put("requestTime", loadTime - startTime + "");
            } else {
                params.put("requestTime", renderTime - startTime + "");
            }
            params.put("costTime", renderTime - startTime + "");
        }
        // The debug log is written before networkType, requestId and the fixed fields are added,
        // so it shows only the type, launch and timing entries.
        MilavanLog.d(MmSplashUtil.TAG, JSON.toJSONString(params));
        //网络类型
        params.put("networkType", AdsEventReporter.instance.getNetworkType());
        String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
        if (!TextUtils.isEmpty(requestId)) {
            params.put("requestId", requestId);
        } else {
            params.put("requestId", "");
        }
        //广告源为穿山甲
        params.put("adSource", "22");
        params.put("source", "22");
        // 是否有广告，1:有；0:无
        if (loadTime > 0) {
            params.put("hasAds", "1");
        } else {
            params.put("hasAds", "0");
        }
        //广告位id
        params.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
        //请求类型，直连穿山甲
        params.put("requestType", "direct_connect_sdk");
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_RTB_costTime", params);
    }

    /**
     * The splash is skipped when its switch is off or the cold launch is fatigued. The SDK's ad
     * info is not read.
     */
    public static boolean shouldSkipSplash(boolean splashSwitch, AdInfo adInfo) {
        // Example: with the switch on and the daily count reached, hasAdAvailable(true) is true,
        // so the splash is skipped.
        return !splashSwitch || hasAdAvailable(true);
    }

    /** Creates the RTB controller ahead, on the calling (main) thread whose looper it binds. */
    public void prepareSplash() {
        createRtbController();
    }

    /** Shows the splash of a cold launch: a new selection round, then every channel's request. */
    public void showSplash(Activity activity) {
        // showSplashAd runs first, so the processor is reset and the listener attached before any
        // channel answers. Channel 2 then runs on TaskManager, while channels 3 and 1 start on
        // this thread.
        showSplashAd(activity);
        requestSplashAsync();
        requestCsjSplash(true);
        preloadRtbAd(activity, true);
    }

    /** A hot launch hands its screen to the same round, with the hot-launch requests. */
    public void setHotLaunch(boolean isHotLaunch, Activity activity) {
        // Does nothing for false. onBackToForeground runs the channel 2 request synchronously,
        // unlike requestSplashAsync in the cold path.
        if (!isHotLaunch) {
            return;
        }
        showSplashAd(activity);
        onBackToForeground();
        requestCsjSplash(false);
        preloadRtbAd(activity, false);
    }

    public void showSplashAd(Activity activity) {
        // The listener receives each result the processor delivers after attach. adSource -1, a
        // null DTO or a DTO without material all lead home. adSource 1 marks the ad as RTB for the
        // ads page.
        AdSplashProcessor.getInstance().reset();
        AdSplashProcessor.getInstance().attach(activity, new AdSplashProcessor.AdSplashHandlerListener() {
            @Override
            public void showSplash(Activity activity, SplashAdsDTO adsDTO, int adSource, boolean requestDimension) {
                //需要展示广告
                boolean isRtb = adSource == 1;
                if (adSource == -1 || adsDTO == null || adsDTO.materialContentMapper == null) {
                    //没有广告，去首页
                    AdsUtil.logSplashInfo("handle processor,but splash is empty", false, null, null);
                    MilavanLog.i(LOG_TAG, "没有广告可以展示");
                    AdsFalcoHelper.INSTANCE.cancelTrace("splash_ad", "没有广告可以展示");
                    goHomePage(activity);
                    return;
                }
                MilavanLog.i(LOG_TAG, "showSplash channel=" + adSource + " isColdLaunch=" + requestDimension);
                handleSplashAd(adsDTO, requestDimension, activity, isRtb);
            }
        });
    }

    /**
     * A pending push skip wins over any ad. It records whether an ad was present, closes
     * WelcomeActivity and goes home. Otherwise a null DTO reports errors and goes home only on a
     * cold launch. A present DTO is counted as shown, reported and opened.
     */
    private void handleSplashAd(SplashAdsDTO adsDTO, boolean splashSwitch, Activity activity, boolean isRtb) {
        if (ScreenReceiver.getInstance().isPushSkip()) {
            HashMap<String, String> m = new HashMap<>();
            if (adsDTO != null &&
                    adsDTO.materialContentMapper != null &&
                            adsDTO != CnRtbAdController.EMPTY_DTO) {
                m.put("hasSplash", "1");
                MilavanLog.i("splash_ads", "push_into_app_skip_splash has splash");
            } else {
                m.put("hasSplash", "0");
                MilavanLog.i("splash_ads", "push_into_app_skip_splash without splash");
            }
            StatisticsTracker.ctrlClick("Page_CNHome", "push_into_app_skip_splash", m);
            // 记录推送跳过spalsh的统计
            MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "CpmPushSkipSplash", m);

            //开屏广告推现在跳走，直接到达首页
            if (activity instanceof WelcomeActivity) {
                activity.finish();
            }

            DisplayAdLogUtils.uploadLog("splash_is_skip_ad");
            goMainPageHot(activity);
            AdsFalcoHelper.INSTANCE.cancelTrace("splash_ad", "skip ad from push");
            return;
        }
        if (adsDTO == null) {
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.TRY_TO_ENTER_ADS_SPLASH_EMPTY_ERROR, "adInfo is empty", null);
            MilavanLog.e("splash_ads", "ad data  is null");
            AdsFalcoHelper.INSTANCE.traceError("splash_ad", "ad data  is null");
            AdsUTHelper.reportData("", 0L, 0, false);
            AdsUTHelper.reportEmpty(null);
            DisplayAdLogUtils.uploadLog("splash_info_empty");
            // On a hot launch with no data the current activity is left as it is.
            if (splashSwitch) {
                goHomePage(activity);
            }
            return;
        }

        // Runs before openAdsPage, so the ad is counted even when routing later fails.
        AdsUtil.recordAdShown();

        reportEntry(adsDTO);

        AdsFalcoHelper.INSTANCE.endTrace("splash_ad");

        openAdsPage(adsDTO, activity, splashSwitch, isRtb);
    }

    /**
     * The top view ad: the focus ad that the splash SDK handed over for the home banner, or null.
     */
    public AdInfo getTopViewAdvItem() {
        // Each link of the chain is checked, so any missing controller gives null instead of an
        // exception.
        if (MMAdDataHolder.getInstance().getSplashAdController() == null
                || MMAdDataHolder.getInstance().getSplashAdController().getFocusAdController() == null) {
            return null;
        }
        return MMAdDataHolder.getInstance().getSplashAdController().getFocusAdController().getAdSync();
    }

    /**
     * The material of an SDK ad as the app's splash data, for its reports; null for no ad.
     */
    public static SplashAdsDTO getMaterialInfo(AdInfo adInfo) {
        // Only identifier and title are copied, with adsDataSource "alimama". Other material
        // fields stay unset.
        if (adInfo == null) {
            return null;
        }
        SplashAdsDTO data = new SplashAdsDTO();
        data.materialContentMapper = new MaterialContentMapper();
        data.adsDataSource = "alimama";
        data.materialContentMapper.identifier = adInfo.getIdentifier();
        data.materialContentMapper.title = adInfo.getMainTitle();
        return data;
    }

    /**
     * Counts an event of the ad (1 exposure) by its content id.
     */
    public void reportAdEvent(int adsType, String identifier) {
        CommerceAppMonitor.commitAdsEvent(adsType, identifier);
    }

    /**
     * Builds a SplashAdsDTO from a cached SDK record. It returns null when isCacheEmpty reports
     * empty or the record has no extra info. The mapper is created in every other case, so a
     * non-null result always has material.
     */
    public static SplashAdsDTO convertMamaData(AdRecord adRecord) {
        if (SplashAdManager2.Companion.isCacheEmpty(adRecord) || adRecord.getExtraInfo() == null) {
            return null;
        }
        AdInfo2 adInfo = adRecord.getExtraInfo();

        SplashAdsDTO data = new SplashAdsDTO();
        data.materialContentMapper = new MaterialContentMapper();
        data.adsDataSource = "alimama";
        data.materialContentMapper.dsp_name = adInfo.getDspName();
        data.materialContentMapper.identifier = adInfo.getIdentifier();
        data.materialContentMapper.title = adInfo.getTitle();
        data.materialContentMapper.video = adInfo.getVideo();
        data.materialContentMapper.image = adInfo.getImage();
        // setSplashMime may override the SDK's mime by probing the local video file.
        setSplashMime(adInfo, data);
        if (adInfo.getMainMaterial() != null) {
            Template template = new Template();
            template.nf_id = adInfo.getMainMaterial().getNfId();
            data.materialContentMapper.splash_template = template;
        }
        List<OpenTarget> targetList = adInfo.getLanding();
        // Landing entries are copied only for a non-empty list; otherwise landing stays unset.
        if (targetList != null && targetList.size() > 0) {
            List<Landing> landingList = new ArrayList<>();
            for (OpenTarget openTarget : targetList) {
                Landing landing = new Landing();
                landing.open_type = openTarget.getOpen_type();
                landing.url = openTarget.getUrl();
                landingList.add(landing);
            }
            data.materialContentMapper.landing = landingList;
        }
        // The display type, when present, becomes the duration; otherwise 3000 is used.
        if (adInfo.getDisplayType() != null) {
            data.materialContentMapper.duration = adInfo.getDisplayType();
        } else {
            data.materialContentMapper.duration = 3000;
        }
        // Interaction info is taken only when the record's extra data is an InteractionInfo;
        // otherwise mInteractionInfo stays unset.
        if (adRecord.getExtraData() instanceof InteractionInfo) {
            data.mInteractionInfo = (InteractionInfo) adRecord.getExtraData();
        }
        data.isTopViewTemplate = false;

        //如果需要禁止摇一摇，则需要降级摇一摇模版
        boolean disableShake = AdsConfigUtils.getSplashForbidShake();
        // downgradeTemplate edits data in place and returns the same object.
        if (disableShake) {
            data = downgradeTemplate(data);
        }
        return data;
    }

    /**
     * Requires a mapper. Every id test uses nfId read before any change, so at most one of the
     * four id mappings applies. A creative type of 58 then sets the type to 42 and, by mime,
     * overwrites the id with "1000321" for image or "1000323" for video. Example: nf_id "168" with
     * type 58 and image mime ends as "1000321" with type 42.
     */
    private static SplashAdsDTO downgradeTemplate(SplashAdsDTO data) {
        if (data.materialContentMapper.splash_template == null) {
            return data;
        }
        boolean hasShake = false;
        String nfId = data.materialContentMapper.splash_template.nf_id;

        // 摇一摇模版降级为对应的普通模版
        if (TextUtils.equals(nfId, "168")) {
            data.materialContentMapper.splash_template.nf_id = "360";
            hasShake = true;
        }

        if (TextUtils.equals(nfId, "1000312")) {
            data.materialContentMapper.splash_template.nf_id = "1000321";
            hasShake = true;
        }

        if (TextUtils.equals(nfId, "169")) {
            data.materialContentMapper.splash_template.nf_id = "361";
            hasShake = true;
        }

        if (TextUtils.equals(nfId, "1000314")) {
            data.materialContentMapper.splash_template.nf_id = "1000323";
            hasShake = true;
        }
        if (data.mInteractionInfo != null &&
                data.mInteractionInfo.getCreativeInfo() != null &&
                data.mInteractionInfo.getCreativeInfo().getType() == 58) {

            data.mInteractionInfo.getCreativeInfo().setType(String.valueOf(42));

            boolean isImage = TextUtils.equals(data.materialContentMapper.splashMime, "image");
            if (isImage) {
                data.materialContentMapper.splash_template.nf_id = "1000321";
            }
            boolean isVideo = TextUtils.equals(data.materialContentMapper.splashMime, "video");
            if (isVideo) {
                data.materialContentMapper.splash_template.nf_id = "1000323";
            }

            hasShake = true;
        }

        // One tracking event per downgraded DTO, however many rules applied.
        if (hasShake) {
            HashMap<String, String> map = new HashMap<>();
            map.put("source", "alimama");
            StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_shake_downgrade", map);
        }
        return data;
    }

    /**
     * With the config check off, the SDK's mime is copied as is. With it on, which is the default,
     * the local video path is probed. No readable mime type means "video", any decoded type means
     * "image", and an SDK claim of "video" that the probe contradicts is reported. Example: a path
     * to a file that decodes as image/jpeg sets "image".
     */
    private static void setSplashMime(AdInfo2 amAdInfo, SplashAdsDTO data) {
        if (!ServiceLocator.INSTANCE.getConfig().isTrue("advertise", "check_mama_local_path_is_video", true)) {
            data.materialContentMapper.splashMime = amAdInfo.getSplashMime();
            return;
        }
        String imageType = getMimeType(amAdInfo.getVideo());
        // A null, empty or "pathError" type counts as not an image.
        boolean isImage = (imageType == null || TextUtils.isEmpty(imageType) || TextUtils.equals("pathError", imageType)) ? false : true;
        if (!isImage) {
            data.materialContentMapper.splashMime = "video";
            return;
        }
        if (TextUtils.equals(amAdInfo.getSplashMime(), "video")) {
            reportReplaceMime(amAdInfo.getVideo(), amAdInfo.getIdentifier());
        }
        data.materialContentMapper.splashMime = "image";
    }

    private static void reportReplaceMime(String video, String identifier) {
        HashMap<String, String> replaceMimeMap = new HashMap<>();
        replaceMimeMap.put("localPath", video);
        replaceMimeMap.put("id", identifier);
        MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "replaceSplashMime", replaceMimeMap);
    }

    /**
     * inJustDecodeBounds decodes only the header, so no pixel memory is allocated and outMimeType
     * is null when the file cannot be decoded. An empty path and any thrown error both return
     * "pathError".
     */
    public static String getMimeType(String filePath) {
        String imageType;
        try {
            if (TextUtils.isEmpty(filePath)) {
                return "pathError";
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            imageType = options.outMimeType;
            return imageType;
        } catch (Throwable th) {

            TryCatchExceptionHandler.process(th, "com/milavan/wireless/homepage/view/util/MmSplashUtil", "" , "getMimeType" , 0 );

            MilavanLog.e(TAG, "getImageType error:" + th.getMessage());
            imageType = "pathError";
            return imageType;
        }
    }

    /**
     * Cost is spareTimestampC minus spareTimestampB, both elapsedRealtime values; B is set at the
     * start of requestMmSplash. Example: B 5000 and C 5230 send costTime "230". The device score
     * defaults to 60 when none is stored, and requestMode is always empty.
     */
    private void recordMamaCostTime() {
        int oldDeviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        BootTimeStats.spareTimestampC = SystemClock.elapsedRealtime();
        HashMap<String, String> m = new HashMap<>();
        m.put("costTime", String.valueOf(BootTimeStats.spareTimestampC - BootTimeStats.spareTimestampB));
        m.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        m.put("deviceScore", String.valueOf(oldDeviceScore));
        String requestMode = "";
        m.put("requestMode", requestMode);
        MilavanLog.d("splash_ads", "splash recordMamaSDKCostTime time:"
                + (BootTimeStats.spareTimestampC - BootTimeStats.spareTimestampB) + " mode:" + requestMode);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_mamaSDK_costTime", m);
    }

    /**
     * Returns true when the launch is fatigued, not when an ad exists. shouldSkipSplash and
     * onBackToForeground read it that way.
     */
    public static boolean hasAdAvailable(boolean isColdLaunch) {
        if (isColdLaunch) {
            // A cold launch is fatigued by the daily count or the show interval; a hot launch by the interval only.
            return AdsUtil.isCountFatigued() || AdsUtil.isShowFatigued();
        }
        return AdsUtil.isShowFatigued();
    }

    /**
     * Sends the error code and message, then an empty-data report with zero values.
     */
    private void reportGetAdFailed(int errorCode, String message) {
        HashMap<String, String> error = new HashMap<>();
        error.put("error", String.valueOf(errorCode));
        error.put("message", message);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_mamaSDK_getAdAsync_failed", error);
        AdsUTHelper.reportData("", 0L, 0, false);
    }

    /**
     * Bundles the DTO, the launch flag and the RTB flag for the ads page. With an activity, the
     * route starts from it, and the activity finishes on a cold launch or when it is
     * WelcomeActivity. Without one, a cold launch routes from the application with CLEAR_TOP and
     * NEW_TASK. A hot launch routes only when the config switch is on, and the info log is written
     * either way.
     */
    private void openAdsPage(SplashAdsDTO adsDTO, Activity activity, boolean splashSwitch, boolean isRtb) {
        Bundle adsBundle = new Bundle();
        adsBundle.putSerializable("ADS_DTO", adsDTO);
        adsBundle.putBoolean("ADS_SWITCH", splashSwitch);
        adsBundle.putBoolean("ads_is_rtb", isRtb);
        HashMap<String, String> map = new HashMap<>();
        if (adsDTO != null && !TextUtils.isEmpty(adsDTO.adsDataSource)) {
            map.put("source", adsDTO.adsDataSource);
        } else {
            map.put("source", "unknown");
        }

        if (activity != null) {
            MilavanLog.i("MmSplashUtil", "CnRtbAdController before goAd: " + activity.getClass().getName());
            DisplayAdLogUtils.uploadLog("splash_skip_to_ad_page");
            // A failed route only reports an error. The code below still runs, so on a cold launch
            // the activity finishes even with no ads page started.
            if (!Router.from(activity).withExtras(adsBundle).disableTransition().toUri("guoguo://go/ads_page")) {
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_ADS_ACTIVITY_ERROR, "router_ads_error", map);
            }
            //去掉透明时间
            activity.overridePendingTransition(0, 0);

            Log.d(TAG, "CnRtbAdController  goAd: ");
            if (splashSwitch || activity instanceof WelcomeActivity) {
                activity.finish();
            }
            return;
        } else {

            if (splashSwitch) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK
                // on Android.
                boolean routerSuccess = Router.from(ServiceLocator.INSTANCE.getEnv().getApplication())
                        .withExtras(adsBundle)
                        .disableTransition()
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .toUri("guoguo://go/ads_page");
                if (!routerSuccess) {
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.COLD_LAUNCH_ROUTER_ADS_ACTIVITY_WITHOUT_WEL_INSTANCE_ERROR, "cold_launch_router_ads_without_wel_instance_error", map);
                }
            } else {
                if (ServiceLocator.INSTANCE.getConfig().isTrue("advertise", "hot_launch_welcome_instance_is_null_to_ads", true)) {
                    boolean routerSuccess = Router.from(ServiceLocator.INSTANCE.getEnv().getApplication())
                            .withExtras(adsBundle)
                            .disableTransition()
                            .toUri("guoguo://go/ads_page");
                    if (!routerSuccess) {
                        AdsUtil.reportSplashError(AdsUtil.SplashErrorType.HOT_LAUNCH_ROUTER_ADS_ACTIVITY_WITHOUT_WEL_INSTANCE_ERROR, "hot_launch_router_ads_without_wel_instance_error", map);
                    }
                }
                AdsUtil.logSplashInfo("hot launch, but welcomeActivity instance is null, can not router adsActivity", true, "welcome_instance_null_cannot_router_ads", map);
            }
        }
    }

    /**
     * 加载首页
     * HomePageActivity已存在时直接结束当前页面，否则启动首页
     */
    private void goMainPageHot(Activity activity) {
        // If a HomePageActivity already exists, the current screen is finished without starting a
        // new one, and nothing happens when the current screen is that home page. Otherwise home
        // is started with CLEAR_TOP and then the current screen finishes.
        // overridePendingTransition(0, 0) follows each finish or start to drop the animation.
        if (activity == null) {
            return;
        }

        DisplayAdLogUtils.uploadLog("splash_skip_to_main_page_hot");

        if (ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class)) {
            if (activity instanceof HomePageActivity) {
                //已经再HomePage了，什么都不做
                return;
            }
            Log.d(TAG, "CnRtbAdController goHomeHottest ");
            activity.finish();
            //去掉透明时间
            activity.overridePendingTransition(0, 0);
        } else {
            Intent intent = new Intent(activity, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            //去掉透明时间
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    /**
     * Without an activity, home is started from the application context, which needs NEW_TASK;
     * CLEAR_TOP is added as well.
     */
    private void goHomePage(Activity activity) {
        if (activity != null) {
            goMainPageHot(activity);
        } else {
            DisplayAdLogUtils.uploadLog("splash_skip_to_main_page_code");
            Intent intent = new Intent(ServiceLocator.INSTANCE.getEnv().getApplication(), HomePageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ServiceLocator.INSTANCE.getEnv().getApplication().startActivity(intent);
        }
    }

    /**
     * track ads请求
     */
    private void trackAdsRequest(boolean isColdLaunch) {
        // Does nothing when RTB is enabled. Otherwise it sends the request event and posts a
        // delayed message to timeoutHandler: what 1 for cold and 2 for hot launches, delayed by
        // trackTimeoutMs. When the message fires, an idle request is reported, unless it is
        // removed from timeoutHandler first.
        if (MmAdSdkUtil.isRtbAdEnable()) {
            return;
        }
        reportRequestTrack(isColdLaunch);

        //获取track过期时间
        if (trackTimeoutMs == -1) {
            // Read only while trackTimeoutMs is -1. A value that is not a number falls back to
            // 3000 ms.
            String trackTimeString = OrangeConfigManager.getInstance().getConfig("advertise", mamaTrackTimeKey, "3000");
            try {
                trackTimeoutMs = Long.parseLong(trackTimeString);
            } catch (NumberFormatException e) {
                TryCatchExceptionHandler.process( e, "com/milavan/wireless/homepage/view/util/MmSplashUtil", "" , "trackAdsPostRealTimeAndHandler" , 0 );
                trackTimeoutMs = 3000;
            }
        }
        if (isColdLaunch) {
            timeoutHandler.sendEmptyMessageDelayed(coldLaunchType, trackTimeoutMs);
        } else {
            timeoutHandler.sendEmptyMessageDelayed(hotLaunchType, trackTimeoutMs);
        }
    }

    /**
     * Uses the same params as reportIdleRequest, under the splash_ads_request event.
     * isRequestMilavan is always "false".
     */
    private static void reportRequestTrack(boolean isColdLaunch) {
        HashMap<String, String> m = new HashMap<>();
        m.put("isCold", String.valueOf(isColdLaunch));
        m.put("isRequestMilavan", String.valueOf(false));
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_request", m);
        MilavanLog.i("splash_ads", "track request ads data to MM, isColdLaunch =" + isColdLaunch);
    }

    /**
     * adsDTO must not be null, since it is read without a check. templateId is omitted when the
     * mapper exists but has no template id, and sent empty when the mapper is missing. Empty links
     * are sent as empty strings.
     */
    public static void reportEntry(SplashAdsDTO adsDTO) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(adsDTO.adsDataSource)) {
            params.put("source", adsDTO.adsDataSource);
        } else {
            params.put("source", "");
        }
        if (adsDTO.materialContentMapper != null) {
            if (adsDTO.materialContentMapper.splash_template != null) {
                if (!TextUtils.isEmpty(adsDTO.materialContentMapper.splash_template.nf_id)) {
                    params.put("templateId", adsDTO.materialContentMapper.splash_template.nf_id);
                }
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.image)) {
                params.put("imageLink", adsDTO.materialContentMapper.image);
            } else {
                params.put("imageLink", "");
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.video)) {
                params.put("videoLink", adsDTO.materialContentMapper.video);
            } else {
                params.put("videoLink", "");
            }
        } else {
            params.put("templateId", "");
            params.put("imageLink", "");
            params.put("videoLink", "");
        }

        StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_entry", params);
    }

    /**
     * 尝试更新时间间隔疲劳度
     * 根据配置区分请求维度和展示维度
     */
    public void tryUpdateRequestTime(boolean isRequestDimension, String dumpMsg) {
        // Saves the show time only when the caller's dimension matches the config. With
        // minIntervalConfig "true", only request-dimension calls save; with any other value, only
        // show-dimension calls do. Example: config "false" with isRequestDimension false saves;
        // config "true" with false only logs.
        boolean switchIsRequestDimension = TextUtils.equals("true", minIntervalConfig);
        if (isRequestDimension && switchIsRequestDimension) {
            MilavanLog.i(LOG_TAG, "尝试更新时间间隔疲劳度，该位置为请求维度, 更新时机：" + dumpMsg);
            saveLastShowTime();
        } else if (!isRequestDimension && !switchIsRequestDimension) {
            MilavanLog.i(LOG_TAG, "尝试更新时间间隔疲劳度，该位置为展示维度, 展示类型为：" + dumpMsg);
            saveLastShowTime();
        } else {
            MilavanLog.i(LOG_TAG, "尝试更新时间间隔疲劳度，更新内容不匹配，正常现象。isRequestDimension = " + isRequestDimension + "，dimensionSwitch = " + switchIsRequestDimension);
        }
    }

    /**
     * The request id is looked up as elsewhere. A mime other than "video" or "image" leaves both
     * URL keys out of the map. isKMM is always "0".
     */
    private void reportScreenCpm(SplashAdsDTO dto) {
        HashMap<String, String> params = new HashMap<>();
        if (dto == null || dto.materialContentMapper == null) {
            params.put("requestId", "");
            params.put("source", "");
            params.put("imageUrl", "");
            params.put("videoUrl", "");
        } else {
            String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey());
            if (!TextUtils.isEmpty(requestId)) {
                params.put("requestId", requestId);
            } else {
                params.put("requestId", "");
            }
            params.put("source", dto.adsDataSource);
            if (TextUtils.equals(dto.materialContentMapper.splashMime, "video")) {
                params.put("imageUrl", "");
                params.put("videoUrl", dto.materialContentMapper.video);
            } else if (TextUtils.equals(dto.materialContentMapper.splashMime, "image")) {
                params.put("videoUrl", "");
                params.put("imageUrl", dto.materialContentMapper.image);
            }
        }
        params.put("isKMM", "0");
        MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "ScreenCpmEntry", params);
        MilavanLog.i("MmSplashUtil", "report ScreenCpmEntry, params = " + params.toString());
    }

    /**
     * Returns null when the controller was never created, or when its current splash is null or
     * the EMPTY_DTO sentinel.
     */
    public SplashAdsDTO getReadyAdxSplash() {
        if (rtbController == null) {
            MilavanLog.e(LOG_TAG, "get ready adx splash, but adx splash controller is null");
            return null;
        }

        SplashAdsDTO adxSplash = rtbController.getCurrentSplash();
        if (adxSplash == null || adxSplash == CnRtbAdController.EMPTY_DTO) {
            return null;
        }
        return adxSplash;
    }

    /**
     * With no controller it tracks that case and returns false. An empty current splash only logs;
     * the answer still comes from the controller.
     */
    public boolean needReportOccupied() {
        if (rtbController == null) {
            MilavanLog.e(LOG_TAG, "get need report occupied, but rtb controller is null");
            StatisticsTracker.ctrlClickOn("Page_CNHome", "report_occupied_adx_controller_empty");
            return false;
        }
        SplashAdsDTO adxSplash = rtbController.getCurrentSplash();
        if (adxSplash == null || adxSplash == CnRtbAdController.EMPTY_DTO) {
            MilavanLog.i(LOG_TAG, "get need report occupied, but rtb controller is null");
        }
        return rtbController.needReportOccupied();
    }

    public interface ColdLaunchCallback {
        boolean isColdLaunch();
    }

    public ColdLaunchCallback coldLaunchCallback;
    private SplashAdsDTO tempDto = new SplashAdsDTO();
    /**
     * Message codes for timeoutHandler: 1 for cold and 2 for hot launch requests.
     */
    private final int coldLaunchType = 1;
    private final int hotLaunchType = 2;
    /**
     * Read once when the instance is built, so later config changes in the process do not reach
     * tryUpdateRequestTime. The default is "true".
     */
    public final String minIntervalConfig = OrangeConfigManager.getInstance().getConfig("home", "min_interval_between_two_shows_by_request", "true");
    /**
     * Bound to the main looper, so idle reports run on the main thread whatever thread posted the
     * message. Other what values are ignored.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == coldLaunchType) {
                reportIdleRequest(true);
            } else if (msg.what == hotLaunchType) {
                reportIdleRequest(false);
            }

        }
    };

    /**
     * Uses the same params as reportRequestTrack, sent under splash_ads_request_idle when a
     * delayed message from trackAdsRequest fires.
     */
    static void reportIdleRequest(boolean isColdLaunch) {
        HashMap<String, String> m = new HashMap<>();
        m.put("isCold", String.valueOf(isColdLaunch));
        m.put("isRequestMilavan", String.valueOf(false));
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_request_idle", m);
        MilavanLog.i("splash_ads", "track request ads data to MM with idle, isColdLaunch =" + isColdLaunch);
    }


}
