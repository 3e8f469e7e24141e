/*
 * Loads, caches and shows full-screen splash ads through the ad SDK along three paths: a direct
 * load keyed by a configured code id, a real-time server-bidding load, and a prefetch load. The
 * last two are built from the bid token carried in a SplashAdsDTO. Each load method checks SDK
 * readiness, builds an AdSlot sized to the screen, reports the request and passes a
 * SplashLoadListener to its own lazily created TTAdNative. On render success that listener stores
 * the ad in directSplashAd, s2sSplashAd or the prefetchedAds map. showSplashAd later picks the
 * stored ad for a dto, so a render must finish before showSplashAd can return true.
 */
package com.milavan.wireless.homepage.splash.csj;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.init_manager.CSJInitManager;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsSdkSwitch;
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.falco.ad.AdsFalcoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 穿山甲 SDK 开屏广告管理类
 *
 */
public class CsjSplashAdsManager {
    /**
     * Loader for the direct path, created on the first loadDirectSplash call and reused
     * afterwards.
     */
    private TTAdNative directAdNative;
    /**
     * Set by SplashLoadListener.onSplashRenderSuccess when the dto passes neither preload check;
     * showSplashAd uses it in its final branch. A later render of the same kind overwrites it.
     */
    private CSJSplashAd directSplashAd;

    /**
     * Loader for the real-time bidding path, created on the first loadS2sSplash call.
     */
    private TTAdNative s2sAdNative;
    /**
     * Single cached ad for dtos that pass isSdkPreloadAd; only the most recent render is kept.
     */
    private CSJSplashAd s2sSplashAd;

    /**
     * Separate loader for prefetch requests, so prefetching never shares an instance with the
     * direct or real-time loads.
     */
    private TTAdNative prefetchAdNative;
    /**
     * Prefetched ads keyed by materialContentMapper.uniqueKey. Entries are added on render success
     * and removed only by removePrefetchedAd or clearPrefetchedAds; showing an ad leaves its entry
     * in place.
     */
    private HashMap<String, CSJSplashAd> prefetchedAds = new HashMap<>();

    public static final String TAG = "CsjAdsManager";
    public static final String PREFETCH_TAG = "CsjAdsManager_Prefetch";

    public interface CsjSplashADInvalidCallback {
        void csjAdInvalid(String message);
    }

    /**
     * Receives the dto that was given to showSplashAd, and the SDK's closeType passed through
     * unchanged.
     */
    public interface CsjSplashAdDisplayCallback {
        void csjAdClick(SplashAdsDTO dto);

        void csjAdClose(int closeType, SplashAdsDTO dto);

        void csjAdShow(SplashAdsDTO dto);
    }

    /**
     * Both methods receive the list, position, id lists and launch flag that were given to
     * prefetchSplash, unchanged.
     */
    public interface CsjSplashPrefetchCallback {
        void csjPrefetchSuccess(SplashAdsDTO dto, List<SplashAdsDTO> list, int currentPosition, ArrayList<String> csjPrefetchIds, ArrayList<String> s2sPrefetchIds, boolean coldLaunch);
        void csjPrefetchError(SplashAdsDTO dto, List<SplashAdsDTO> list, int currentPosition, ArrayList<String> csjPrefetchIds, ArrayList<String> s2sPrefetchIds, boolean coldLaunch, String errorMessage);
    }

    /**
     * csjLoadSuccess fires when the SDK finishes loading and cjsRenderSuccess fires after the
     * rendered ad is cached. csjLoadFailed covers init, slot-build, load and render failures; on
     * the direct path its dto is null.
     */
    public interface CsjSplashLoadCallback {
        void csjLoadSuccess(SplashAdsDTO dto, boolean coldLaunch);

        /**
         * @param dto s2s 返回的 dto
         */
        void csjLoadFailed(CSJAdError error, CsjLoadFailAction action, SplashAdsDTO dto);

        void cjsRenderSuccess(SplashAdsDTO dto, boolean coldLaunch);
    }

    /**
     * INIT_FAIL means the SDK was not ready. LOAD_FAIL covers both an SDK load error and a null
     * slot from createSplashAdSlot. RENDER_FAIL comes from onSplashRenderFail.
     */
    public enum CsjLoadFailAction {
        INIT_FAIL,
        LOAD_FAIL,
        RENDER_FAIL,
    }

    /**
     * The instance is created when the JVM initializes this holder, on the first getInstance call;
     * Java class initialization makes that creation happen once even across threads.
     */
    public static class SingletonHolder {

        private static CsjSplashAdsManager instance = new CsjSplashAdsManager();

        private SingletonHolder() {}

        public static CsjSplashAdsManager getInstance() {
            return instance;
        }

    }

    public static CsjSplashAdsManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Private, so the holder's instance is the only one; every cache field starts empty or null.
     */
    private CsjSplashAdsManager() {

    }

    /**
     * 直连 codeId
     * 没有配置时使用默认 codeId
     */
    public String getDirectAdCodeId() {
        // If the config lookup returns null, the built-in direct default is used instead.
        String codeId = DynamicAdCodeConfig.Companion.getExtId("direct", "553", "22");
        if (codeId == null) {
            codeId = DynamicAdCodeConfig.Companion.getDirect553Ext22Id();
        }

        return codeId;
    }

    /**
     * 获取服务端实时竞价的 codeId，没有配置时返回空字符串
     */
    public String getServerBiddingRealTimeCodeId() {
        // Unlike the other two getters, this has no default id: an unconfigured lookup yields an
        // empty string, and that empty string is what reaches setCodeId and the report params.
        String codeId = DynamicAdCodeConfig.Companion.getExtId("server_bidding_real_time", "553", "22");
        if (codeId == null) {
            codeId = "";
        }

        return codeId;
    }

    /**
     * 获取服务端竞价预加载的 codeId，没有配置时使用默认 codeId
     */
    public String getServerBiddingPrefetchCodeId() {
        // Falls back to the built-in prefetch default when nothing is configured.
        String codeId = DynamicAdCodeConfig.Companion.getExtId("server_bidding_prefetch", "553", "22");
        if (codeId == null) {
            codeId = DynamicAdCodeConfig.Companion.getPrefetch553Ext22Id();
        }

        return codeId;
    }

    /**
     * 穿山甲 SDK 是否初始化完毕
     */
    public boolean isCsjInitialized() {
        // Reads the holder's init flag; loadDirectSplash and loadS2sSplash check the same flag
        // directly rather than calling this.
        return CsjAdManagerHolder.getInstance().isInitSuccess();
    }

    /**
     * 加载直连的开屏广告
     */
    public synchronized void loadDirectSplash(final CsjSplashLoadCallback callback, final boolean coldLaunch) {
        // Fails fast with INIT_FAIL and a null dto. The error trace is sent only when a callback
        // is present.
        if (!CsjAdManagerHolder.getInstance().isInitSuccess()) {
            MilavanLog.e("New_MmSplashUtil", "direct CsjAdManagerHolder has not init");
            if (callback != null) {
                AdsFalcoHelper.INSTANCE.traceError(
                        "csj", "自定义错误，穿山甲SDK没有初始化");
                callback.csjLoadFailed(createInitFailError(), CsjLoadFailAction.INIT_FAIL, null);
            }
            return;
        }

        // Created lazily. Because the method is synchronized, two concurrent first calls cannot
        // create two loaders.
        if (directAdNative == null) {
            directAdNative = TTAdSdk.getAdManager().createAdNative(ServiceLocator.INSTANCE.getEnv2().getApplication());
        }

        // The request report carries the direct code id and the ext track for the same id
        // arguments used in the code id lookup.
        JSONObject logParams = new JSONObject();
        logParams.put("externalPid", getInstance().getDirectAdCodeId());
        logParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "22"));
        AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.REQUEST_SDK,
                AdsHttpReportUtils.reportTracker.getBizCode(),
                AdsHttpReportUtils.reportTracker.getMainPitType(),
                false,
                AdsHttpReportUtils.reportTracker.getSdkCodeA(),
                logParams);

        // Tracks the SDK request with no dto and the prefetch flag false.
        RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, null, "splash_ads_request_sdk",
                false, "22", null);
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = this.createDirectAdSlot("direct");
        //请求广告，对请求回调的广告作渲染处理
        directAdNative.loadSplashAd(adSlot, new SplashLoadListener(callback, coldLaunch), Long.valueOf(MmAdSdkUtil.getRtbAdWaitTimeout()).intValue());
    }

    /**
     * 预加载开屏广告，并缓存
     */
    public synchronized void prefetchSplash(
            final SplashAdsDTO dto,
            final List<SplashAdsDTO> list,
            final int currentPosition,
            final ArrayList<String> csjPrefetchIds,
            final ArrayList<String> s2sPrefetchIds,
            final boolean coldLaunch,
            final CsjSplashPrefetchCallback callback) {
        // 初始化失败，或者被拦截
        if (!CSJInitManager.Companion.checkSplashAdEnable(coldLaunch, true, true, "553", new CSJInitManager.CsjSplashADInvalidCallback() {
            @Override
            public void csjAdInvalid(String errMsg) {
                MilavanLog.w(PREFETCH_TAG, "预加载穿山甲加载失败，失败原因：" + errMsg);
            }
        })) {
            // The invalid-callback above only logs the reason. The caller learns of the block
            // through csjPrefetchError with a fixed message, and no SDK request is made.
            MilavanLog.w(PREFETCH_TAG, "预加载穿山甲加载失败");
            callback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, "预加载穿山甲加载失败，原因是被基础配置拦截");
            return;
        }

        // Builds a PRELOAD slot from the dto's bid token; the result is null when the dto is
        // incomplete or the token is empty.
        AdSlot adSlot = createSplashAdSlot(ServiceLocator.INSTANCE.getEnv2().getApplication(), dto, "server_bidding_prefetch");
        if (adSlot == null) {
            callback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, "预加载穿山甲加载失败，原因是生成 AdSlot 为空");
            return;
        }

        // The uniqueKey is required because the rendered ad is stored under it. Without a key the
        // callback gets an error and nothing is requested, although the slot has already been
        // built and its half-screen report may already have been sent.
        if (dto != null && dto.materialContentMapper != null && !TextUtils.isEmpty(dto.materialContentMapper.uniqueKey)) {
            MilavanLog.i(PREFETCH_TAG, "准备请求，预加载穿山甲开屏广告");

            if (prefetchAdNative == null) {
                prefetchAdNative = TTAdSdk.getAdManager().createAdNative(ServiceLocator.INSTANCE.getEnv2().getApplication());
            }
            // Reports the request with the prefetch flag true and an empty extra map.
            AdxRtbReportUtils.Companion.reportEvent(
                    "REQUEST_SDK",
                    dto,
                    true,
                    new HashMap<String, String>()
            );

            RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, dto, "splash_ads_request_sdk", true, "22", null);
            // The prefetch load uses its own timeout switch, whereas the direct and real-time
            // loads use the RTB wait timeout.
            long timeout = AdsSdkSwitch.Companion.getPrefetchTimeout();
            // The prefetch constructor wraps the callback, so results reach the caller through
            // postPrefetchCallback and may be delivered on a background thread.
            prefetchAdNative.loadSplashAd(adSlot, new SplashLoadListener(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, callback), Long.valueOf(timeout).intValue());
        } else {
            callback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, "ads 数据异常，无法正确拿到 uniqueKey，无法预加载");
        }
    }

    /**
     * 获取穿山甲竞价 token，被拦截时返回空字符串
     */
    public synchronized String getBiddingToken2(final boolean coldLaunch, boolean isPrefetch, String token) {
        // Returns an empty string when the splash check blocks. The check receives the caller's
        // isPrefetch flag, unlike prefetchSplash, which always passes true.
        if (!CSJInitManager.Companion.checkSplashAdEnable(coldLaunch, isPrefetch, true, "553", new CSJInitManager.CsjSplashADInvalidCallback() {
            @Override
            public void csjAdInvalid(String errMsg) {
                MilavanLog.w(PREFETCH_TAG, "获取穿山甲 token 失败，失败原因：" + errMsg + "，当前启动方式是否是冷启动：" + coldLaunch);
            }
        })) {
            return "";
        }

        // Here the type string only chooses which code id the half-screen report logs, because
        // createAdSlotWithCode takes its slot code id from the second argument.
        String typeStr = isPrefetch ? "server_bidding_prefetch" : "server_bidding_real_time";
        // The token parameter is passed as the slot's code id.
        AdSlot adSlot = createAdSlotWithCode(typeStr, token);
        // The SDK derives the bidding token from this slot, and it is returned as is.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
    }

    /**
     * 加载 S2S 的开屏广告
     */
    public synchronized void loadS2sSplash(final SplashAdsDTO dto, CsjSplashLoadCallback callback, boolean coldLaunch) {
        // Unlike the direct path, an init failure here passes the caller's dto back with
        // INIT_FAIL.
        if (!CsjAdManagerHolder.getInstance().isInitSuccess()) {
            MilavanLog.e("New_MmSplashUtil", "S2S CsjAdManagerHolder has not init");
            if (callback != null) {
                callback.csjLoadFailed(createInitFailError(), CsjLoadFailAction.INIT_FAIL, dto);
            }
            return;
        }

        if (s2sAdNative == null) {
            s2sAdNative = TTAdSdk.getAdManager().createAdNative(ServiceLocator.INSTANCE.getEnv2().getApplication());
        }

        // The real-time type makes createSplashAdSlot choose LOAD rather than PRELOAD.
        AdSlot adSlot = createSplashAdSlot(ServiceLocator.INSTANCE.getEnv2().getApplication(), dto, "server_bidding_real_time");

        if (adSlot == null) {
            // A null slot, from an incomplete dto or an empty token, is reported as LOAD_FAIL with
            // a synthetic error, and no SDK request is made.
            callback.csjLoadFailed(createSlotBuildError(), CsjLoadFailAction.LOAD_FAIL, dto);
            return;
        }

        // Reports the request with the prefetch flag false.
        AdxRtbReportUtils.Companion.reportEvent("REQUEST_SDK", dto, false, new HashMap<String, String>());
        RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, dto, "splash_ads_request_sdk", false, "22", null);
        // The listener keeps the dto so that render success can route the ad to s2sSplashAd when
        // isSdkPreloadAd matches.
        s2sAdNative.loadSplashAd(adSlot, new SplashLoadListener(callback, dto, coldLaunch), Long.valueOf(MmAdSdkUtil.getRtbAdWaitTimeout()).intValue());
    }

    /**
     * Synthetic SDK error with code 0 and a fixed message, used when the SDK is not initialized.
     */
    private CSJAdError createInitFailError() {
        return new CSJAdError() {
            @Override
            public int getCode() {
                return 0;
            }

            @Override
            public String getMsg() {
                return "自定义错误，穿山甲SDK没有初始化";
            }
        };
    }

    /**
     * Synthetic error with code 0, used when createSplashAdSlot returns null.
     */
    private CSJAdError createSlotBuildError() {
        return new CSJAdError() {
            @Override
            public int getCode() {
                return 0;
            }

            @Override
            public String getMsg() {
                return "自定义错误，构建 slot 出错";
            }
        };
    }

    /**
     * 展示开屏广告，具体逻辑如下
     *
     * 如果没有 dto，则展示直连广告，判断依据：
     *
     * 1. 如果 dto 是 S2S，则展示 S2S 广告。
     * 2. 如果 dto 是 RTB 的预加载广告，则从 cache map 中取出来。
     * 3. 如果都没有，则返回 false
     *
     * @param dto 可以是 S2S ads dto，或者是 RTB(预加载) ads dto
     */
    public boolean showSplashAd(SplashAdsDTO dto,
                                ViewGroup adContainer,
                                CsjSplashAdDisplayCallback callback) {
        // The prefetch check is tested first, then isSdkPreloadAd, with the direct ad as the final
        // branch. onSplashRenderSuccess tests these in the opposite order when storing.
        if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(dto)) {
            if (dto == null || dto.materialContentMapper == null || TextUtils.isEmpty(dto.materialContentMapper.uniqueKey)) {
                return false;
            }

            String uniqueKey = dto.materialContentMapper.uniqueKey;

            // A missing key returns false. A key mapped to null passes this check but skips the
            // show below, and still returns false.
            if (!prefetchedAds.containsKey(uniqueKey)) {
                return false;
            }

            CSJSplashAd splashAd = prefetchedAds.get(uniqueKey);

            if (splashAd != null) {
                // The view is shown first and the display listener attached after it. Each call
                // creates a fresh listener bound to this callback and dto.
                splashAd.showSplashView(adContainer);

                splashAd.setSplashAdListener(new SplashDisplayListener(callback, dto));
                return true;
            }
        } else if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
            // Only one real-time ad is cached, so this shows whatever the latest isSdkPreloadAd
            // render stored.
            if (s2sSplashAd != null) {
                s2sSplashAd.showSplashView(adContainer);

                s2sSplashAd.setSplashAdListener(new SplashDisplayListener(callback, dto));
                return true;
            }
        } else {
            // A null directSplashAd, meaning no direct render has finished yet, makes the method
            // return false.
            if (directSplashAd != null) {
                directSplashAd.showSplashView(adContainer);

                directSplashAd.setSplashAdListener(new SplashDisplayListener(callback, dto));
                return true;
            }
        }

        return false;
    }

    /**
     * 创建 CSJ 使用的 slot，这个 slot 不挂载自定义参数，仅仅用于确定屏幕参数，请求个位置拿到开屏广告
     *
     * @param slotType direct / server_bidding_real_time / server_bidding_prefetch
     */
    public AdSlot createDirectAdSlot(String slotType) {
        // Sizes come from the Application, unlike createSplashAdSlot, which measures with the
        // Context it is given.
        Application app = ServiceLocator.INSTANCE.getEnv2().getApplication();

        int screenWidthPx = getScreenWidth(app);
        // The height in pixels includes the status bar; see getScreenHeight.
        int screenHeightPx = getScreenHeight(app);
        float px1 = (float) screenHeightPx;
        // For example, a 2300 px display plus a 100 px status bar gives 2400 px, which at density
        // 3 becomes 800 dp.
        float screenHeightDp = (float) this.px2dip(app, px1);
        float screenWidthDp = this.getScreenWidthDp(app);
        // Reserves 96 dp below the ad, so 800 dp leaves 704 dp for the ad.
        float splashADHeightDp = screenHeightDp - 96.0F;
        // Converts back by ratio rather than by density: 2400 * 704 / 800 = 2112 px.
        int splashADHeightPx = (int)(px1 * splashADHeightDp / screenHeightDp);

        // The percent uses integer arithmetic: 2112 * 100 / 2400 = 88.
        MilavanLog.i("New_MmSplashUtil", "ImageAcceptedSize splashHeightPx=" + splashADHeightPx + "  and screenHeightPx=" + screenHeightPx + " and percent=" + splashADHeightPx * 100 / screenHeightPx);
        MilavanLog.i("New_MmSplashUtil", "ExpressViewAcceptedSize splashHeightDp=" + splashADHeightDp + "  and screenHeightDp=" + screenHeightDp + " and percent=" + splashADHeightDp / screenHeightDp * 100.0F);

        // Runs before the slot is built; the report itself fires only when the ad height is under
        // 75 percent of the screen.
        this.reportHalfScreenRatio(splashADHeightPx, screenHeightPx, slotType);
        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot adSlot;
        // Both bidding types share one branch: they set an ad count of 1 and no load type,
        // choosing the code id by exact string match. Any other string, "direct" included, gets
        // the direct code id with LOAD type and no ad count.
        switch (slotType) {
            case "server_bidding_real_time":
            case "server_bidding_prefetch":
                adSlot = builder
                        .setCodeId(TextUtils.equals(slotType, "server_bidding_prefetch") ? getServerBiddingPrefetchCodeId() : getServerBiddingRealTimeCodeId())
                        .setImageAcceptedSize(screenWidthPx, splashADHeightPx)
                        .setExpressViewAcceptedSize(screenWidthDp, splashADHeightDp)
                        .setAdCount(1)
                        .build();
                break;
            default:
                adSlot = builder
                        .setCodeId(getDirectAdCodeId())
                        .setImageAcceptedSize(screenWidthPx, splashADHeightPx)
                        .setExpressViewAcceptedSize(screenWidthDp, splashADHeightDp)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
                break;
        }

        return adSlot;
    }

    /**
     * 创建指定 codeId 的 slot，用于获取竞价 token
     *
     * @param slotType server_bidding_real_time / server_bidding_prefetch
     * @param codeId slot 使用的 codeId
     */
    public AdSlot createAdSlotWithCode(String slotType, String codeId) {
        // Uses the same sizing as createDirectAdSlot, including the 96 dp reserve and the
        // half-screen report.
        Application app = ServiceLocator.INSTANCE.getEnv2().getApplication();

        int screenWidthPx = getScreenWidth(app);
        int screenHeightPx = getScreenHeight(app);
        float px1 = (float) screenHeightPx;
        float screenHeightDp = (float) this.px2dip(app, px1);
        float screenWidthDp = this.getScreenWidthDp(app);
        float splashADHeightDp = screenHeightDp - 96.0F;
        int splashADHeightPx = (int)(px1 * splashADHeightDp / screenHeightDp);

        MilavanLog.i("New_MmSplashUtil", "ImageAcceptedSize splashHeightPx=" + splashADHeightPx + "  and screenHeightPx=" + screenHeightPx + " and percent=" + splashADHeightPx * 100 / screenHeightPx);
        MilavanLog.i("New_MmSplashUtil", "ExpressViewAcceptedSize splashHeightDp=" + splashADHeightDp + "  and screenHeightDp=" + screenHeightDp + " and percent=" + splashADHeightDp / screenHeightDp * 100.0F);
        this.reportHalfScreenRatio(splashADHeightPx, screenHeightPx, slotType);
        AdSlot.Builder builder = new AdSlot.Builder();
        // The code id comes straight from the argument, and the load type is never set.
        AdSlot adSlot = builder
                .setCodeId(codeId)
                .setImageAcceptedSize(screenWidthPx, splashADHeightPx)
                .setExpressViewAcceptedSize(screenWidthDp, splashADHeightDp)
                .setAdCount(1)
                .build();

        return adSlot;
    }

    /**
     * 根据 dto 中的竞价 token 创建 slot，dto 不完整或 token 为空时返回 null
     */
    public AdSlot createSplashAdSlot(Context context, SplashAdsDTO dto, String slotType) {
        // Any missing level of the dto returns null, which loadS2sSplash and prefetchSplash turn
        // into caller errors.
        if (dto == null || dto.materialContentMapper == null|| dto.materialContentMapper.adItemDetail == null) {
            return null;
        }

        String token = dto.materialContentMapper.adItemDetail.getSdkAdLoadToken();
        // An empty or null bid token also returns null, so no slot is ever built without a bid.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        int screenWidthPx = getScreenWidth(context);
        int screenHeightPx = getScreenHeight(context);
        float px1 = (float) screenHeightPx;
        float screenHeightDp = (float) this.px2dip(context, px1);
        float screenWidthDp = this.getScreenWidthDp(context);
        float splashADHeightDp = screenHeightDp - 96.0F;
        int splashADHeightPx = (int)(px1 * splashADHeightDp / screenHeightDp);

        MilavanLog.i("New_MmSplashUtil", "ImageAcceptedSize splashHeightPx=" + splashADHeightPx + "  and screenHeightPx=" + screenHeightPx + " and percent=" + splashADHeightPx * 100 / screenHeightPx);
        MilavanLog.i("New_MmSplashUtil", "ExpressViewAcceptedSize splashHeightDp=" + splashADHeightDp + "  and screenHeightDp=" + screenHeightDp + " and percent=" + splashADHeightDp / screenHeightDp * 100.0F);
        this.reportHalfScreenRatio(splashADHeightPx, screenHeightPx, slotType);
        // PRELOAD only for the prefetch type; every other type, real-time included, loads with
        // LOAD.
        TTAdLoadType loadType = TextUtils.equals(slotType, "server_bidding_prefetch") ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD;
        // The slot is bound to the server's bid token and asks for a single ad.
        AdSlot.Builder builder = new AdSlot.Builder()
                .withBid(dto.materialContentMapper.adItemDetail.getSdkAdLoadToken())
                .setImageAcceptedSize(screenWidthPx, splashADHeightPx)
                .setExpressViewAcceptedSize(screenWidthDp, splashADHeightDp)
                .setAdLoadType(loadType)
                .setAdCount(1);

        // A code id is set only when the dto carries a non-empty externalPid; otherwise the built
        // slot has no code id at all.
        if (!TextUtils.isEmpty(dto.materialContentMapper.externalPid)) {
            builder.setCodeId(dto.materialContentMapper.externalPid);
        }
        AdSlot adSlot = builder.build();

        return adSlot;
    }

    private void reportHalfScreenRatio(int appSplashAdHeightPx, int phoneScreenHeightPx, String slotType) {
        // Integer percent. For example, a 1080 px screen at density 3 is 360 dp, leaving 264 dp
        // for the ad; 1080 * 264 / 360 = 792 px, and 792 * 100 / 1080 = 73, which is under 75, so
        // the report is sent.
        int percent = appSplashAdHeightPx * 100 / phoneScreenHeightPx;

        if (percent < 75) {
            JSONObject logParams = new JSONObject();

            // Logs the code id that matches the slot type. An unknown type adds no code id, so
            // only extPidTrack is sent.
            switch (slotType) {
                case "direct":
                    logParams.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                    break;
                case "server_bidding_real_time":
                    logParams.put("externalPid", CsjSplashAdsManager.getInstance().getServerBiddingRealTimeCodeId());
                    break;
                case "server_bidding_prefetch":
                    logParams.put("externalPid", CsjSplashAdsManager.getInstance().getServerBiddingPrefetchCodeId());
                    break;
                default:
            }
            logParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "22"));
            AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.HALF_SPLASH_SCREEN_75, AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false, AdsHttpReportUtils.reportTracker.getSdkCodeA(), logParams);
        }
    }

    /**
     * Returns true only when the key is present and mapped to a non-null ad. A null entry is
     * tracked and logged before returning false.
     */
    public boolean hasPrefetchedAd(SplashAdsDTO dto) {
        if (dto == null || dto.materialContentMapper == null || TextUtils.isEmpty(dto.materialContentMapper.uniqueKey)) {
            return false;
        }

        String uniqueKey = dto.materialContentMapper.uniqueKey;
        if (!prefetchedAds.containsKey(uniqueKey)) {
            return false;
        }

        CSJSplashAd splashAd = prefetchedAds.get(uniqueKey);

        if (splashAd == null) {
            RtbSplashTracker.INSTANCE.buildTrackParams(true, dto, "prefetch_csj_instance_is_null", true,
                    "22", null);
            MilavanLog.e(PREFETCH_TAG, "handle CSJ prefetch splash, csj instance is null");
            return false;
        }

        return true;
    }

    public void removePrefetchedAd(SplashAdsDTO dto) {
        if (dto == null || dto.materialContentMapper == null || TextUtils.isEmpty(dto.materialContentMapper.uniqueKey)) {
            return;
        }

        // Returns early when the map is empty; removing an absent key is otherwise a no-op.
        if (prefetchedAds.isEmpty()) {
            return;
        }

        prefetchedAds.remove(dto.materialContentMapper.uniqueKey);
    }

    /**
     * Drops every prefetched ad; the direct and real-time cached ads and all loaders are kept.
     */
    public void clearPrefetchedAds() {
        prefetchedAds.clear();
    }

    private void postPrefetchCallback(
            final CsjSplashPrefetchCallback callback,
            final SplashAdsDTO dto,
            final List<SplashAdsDTO> list,
            final int currentPosition,
            final ArrayList<String> csjPrefetchIds,
            final ArrayList<String> s2sPrefetchIds,
            final boolean coldLaunch,
            final boolean isSuccess,
            final String errorMessage) {
        // A null callback drops the result silently, which lets a prefetch listener wrap a null
        // callback safely.
        if (callback == null) {
            return;
        }

        // When the advertise switch read here is off (its default is on), the callback runs inline
        // on whatever thread delivered the SDK event.
        if (!ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "fix_splash_prefetch_anr", true)) {
            notifyPrefetchCallback(callback, dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, isSuccess, errorMessage);
        } else {
            // Off the UI thread the callback runs inline; on the UI thread it is queued to
            // TaskManager. Callers must therefore accept the result on either the calling thread
            // or a background thread.
            if (!UIThreadUtil.isOnUiThread()) {
                notifyPrefetchCallback(callback, dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, isSuccess, errorMessage);
            } else {
                // 在主线程时切到后台线程回调，避免阻塞主线程
                TaskManager.getInstance().execute(new TaggedRunnable("rtb_prefetch_data") {
                    @Override
                    public void run() {
                        notifyPrefetchCallback(callback, dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, isSuccess, errorMessage);
                    }
                });
            }
        }
    }

    /**
     * Routes to exactly one callback method; errorMessage is null on success.
     */
    private void notifyPrefetchCallback(
            final CsjSplashPrefetchCallback callback,
            final SplashAdsDTO dto,
            final List<SplashAdsDTO> list,
            final int currentPosition,
            final ArrayList<String> csjPrefetchIds,
            final ArrayList<String> s2sPrefetchIds,
            final boolean coldLaunch,
            final boolean isSuccess,
            final String errorMessage) {
        if (isSuccess) {
            callback.csjPrefetchSuccess(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch);
        } else {
            callback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, errorMessage);
        }
    }

    private int getScreenWidth(Context context) {
        // Width in pixels from the application's display metrics.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight(Context context) {
        // Adds the status bar pixels to heightPixels and truncates to int, for example 2300 + 100
        // = 2400.
        return (int)((float)this.getDisplayHeight(context) + this.getStatusBarHeight(context));
    }

    private int getDisplayHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    private float getStatusBarHeight(Context context) {
        // Looks the status bar dimension up by name in the platform resources; a result of 0 means
        // not found, which yields a height of 0.
        int statusBarHeightResId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return statusBarHeightResId > 0 ? (float)context.getApplicationContext().getResources().getDimensionPixelSize(statusBarHeightResId) : 0.0F;
    }

    private float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is treated as 1. The added 0.5 is not followed by truncation,
        // so 1080 px at density 2.75 gives 392.73 + 0.5 = 393.23 dp.
        return (float)context.getResources().getDisplayMetrics().widthPixels / (density <= 0.0F ? 1.0F : density) + 0.5F;
    }

    private int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp by adding 0.5 and truncating: 2400 px at density 3 is 800 +
        // 0.5, which truncates to 800.
        return (int)(px / (density <= 0.0F ? 1.0F : density) + 0.5F);
    }

    /**
     * 穿山甲展示回调
     */
    public static class SplashDisplayListener implements CSJSplashAd.SplashAdListener {
        /**
         * Every event checks this for null, so a listener without a callback only logs clicks.
         */
        public CsjSplashAdDisplayCallback displayCallback;
        /**
         * Echoed to every display event; it stays null with the one-argument constructor.
         */
        public SplashAdsDTO displayDto = null;

        public SplashDisplayListener(CsjSplashAdDisplayCallback callback) {
            this.displayCallback = callback;
        }

        public SplashDisplayListener(CsjSplashAdDisplayCallback callback, SplashAdsDTO dto) {
            this.displayCallback = callback;
            this.displayDto = dto;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            if (displayCallback != null) {
                displayCallback.csjAdShow(displayDto);
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            MilavanLog.d(TAG, "onSplashAdClick");

            if (displayCallback != null) {
                displayCallback.csjAdClick(displayDto);
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // closeType is forwarded from the SDK without interpretation.
            if (displayCallback != null) {
                displayCallback.csjAdClose(closeType, displayDto);
            }
        }
    }

    /**
     * 穿山甲加载广告回调
     */
    public class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
        /**
         * loadCallback is set only by the load constructors and prefetchCallback only by the
         * prefetch constructor, so each listener reports through exactly one of them. As a
         * non-static inner class, it writes the manager's ad cache fields directly.
         */
        public CsjSplashLoadCallback loadCallback;
        public CsjSplashPrefetchCallback prefetchCallback;

        public SplashAdsDTO dto = null;
        public List<SplashAdsDTO> list;
        public int currentPosition;
        public ArrayList<String> csjPrefetchIds;
        public ArrayList<String> s2sPrefetchIds;
        /**
         * Defaults to true for the one-argument constructor, which leaves the launch flag unset.
         */
        public boolean coldLaunch = true;

        public SplashLoadListener(CsjSplashLoadCallback callback) {
            this.loadCallback = callback;
        }

        public SplashLoadListener(CsjSplashLoadCallback callback, boolean coldLaunch) {
            this.loadCallback = callback;
            this.coldLaunch = coldLaunch;
        }

        public SplashLoadListener(CsjSplashLoadCallback callback, SplashAdsDTO dto, boolean coldLaunch) {
            this.loadCallback = callback;
            this.dto = dto;
            this.coldLaunch = coldLaunch;
        }

        public SplashLoadListener(SplashAdsDTO dto,
                                  List<SplashAdsDTO> list,
                                  int currentPosition,
                                  ArrayList<String> csjPrefetchIds,
                                  ArrayList<String> s2sPrefetchIds,
                                  boolean coldLaunch,
                                  CsjSplashPrefetchCallback callback) {
            this.dto = dto;
            this.list = list;
            this.currentPosition = currentPosition;
            this.csjPrefetchIds = csjPrefetchIds;
            this.s2sPrefetchIds = s2sPrefetchIds;
            this.coldLaunch = coldLaunch;

            // The wrapper forwards to postPrefetchCallback, substituting the listener's own dto
            // for the dto argument and passing the other arguments through. A null caller callback
            // is dropped there.
            prefetchCallback = new CsjSplashPrefetchCallback() {
                @Override
                public void csjPrefetchSuccess(SplashAdsDTO dto, List<SplashAdsDTO> list, int currentPosition, ArrayList<String> csjPrefetchIds, ArrayList<String> s2sPrefetchIds, boolean coldLaunch) {
                    postPrefetchCallback(callback, SplashLoadListener.this.dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, true, null);
                }

                @Override
                public void csjPrefetchError(SplashAdsDTO dto, List<SplashAdsDTO> list, int currentPosition, ArrayList<String> csjPrefetchIds, ArrayList<String> s2sPrefetchIds, boolean coldLaunch, String errorMessage) {
                    postPrefetchCallback(callback, SplashLoadListener.this.dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, false, errorMessage);
                }
            };
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
            // On the load paths success is reported at load time; rendering is reported separately
            // later.
            if (loadCallback != null) {
                MilavanLog.i(TAG, "实时或直连，onSplashLoadSuccess");
                loadCallback.csjLoadSuccess(dto, coldLaunch);
            }

            // On the prefetch path a successful load is only tracked. The caller is notified on
            // render success or on failure.
            if (prefetchCallback != null) {
                MilavanLog.i(TAG, "预加载，onSplashLoadSuccess");
                RtbSplashTracker.INSTANCE.buildTrackParams(coldLaunch, dto, "splash_ads_sdk_load_success",
                        true, "22", null);
            }
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            // Logs the failure and then reports it through whichever callback this listener
            // carries, as LOAD_FAIL or as a prefetch error with the SDK's message and code.
            MilavanLog.e(TAG, "LoadFail errMsg=" + csjAdError.getMsg() + " errCode=" + csjAdError.getCode());

            if (loadCallback != null) {
                loadCallback.csjLoadFailed(csjAdError, CsjLoadFailAction.LOAD_FAIL, dto);
            }

            if (prefetchCallback != null) {
                String csjErrorMessage = "穿山甲预加载 load 失败，失败原因：" + csjAdError.getMsg() + ", 错误码：" + csjAdError.getCode();
                prefetchCallback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, csjErrorMessage);
            }
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            //缓存开屏广告实例，展示时使用
            if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                s2sSplashAd = ad;
            } else if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(dto)) {
                // A prefetch dto without a uniqueKey returns here, before either callback is
                // notified and without caching the ad.
                if (dto == null || dto.materialContentMapper == null || TextUtils.isEmpty(dto.materialContentMapper.uniqueKey)) {
                    return;
                }

                prefetchedAds.put(dto.materialContentMapper.uniqueKey, ad);
            } else {
                directSplashAd = ad;
            }

            if (loadCallback != null) {
                // The load paths learn about rendering through cjsRenderSuccess; this is the point
                // at which showSplashAd can succeed.
                loadCallback.cjsRenderSuccess(dto, coldLaunch);
            }
            if (prefetchCallback != null) {
                // For prefetch, success is reported only after the ad is stored in prefetchedAds.
                prefetchCallback.csjPrefetchSuccess(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch);
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
            // Nothing is cached on render failure, so an ad stored by an earlier render stays in
            // place.
            MilavanLog.e(TAG, "RenderFail errMsg=" + csjAdError.getMsg() + " errCode=" + csjAdError.getCode());

            if (loadCallback != null) {
                // Reported as RENDER_FAIL, with the listener's dto (null on the direct path).
                loadCallback.csjLoadFailed(csjAdError, CsjLoadFailAction.RENDER_FAIL, dto);
            }

            if (prefetchCallback != null) {
                String csjErrorMessage = "穿山甲预加载 render 失败，失败原因：" + csjAdError.getMsg() + ", 错误码：" + csjAdError.getCode();
                prefetchCallback.csjPrefetchError(dto, list, currentPosition, csjPrefetchIds, s2sPrefetchIds, coldLaunch, csjErrorMessage);
            }
        }
    }
}
