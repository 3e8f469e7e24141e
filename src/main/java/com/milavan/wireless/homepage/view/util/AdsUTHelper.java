/*
 * Builds analytics payloads for splash-screen ads and sends them to the statistics tracker, mostly
 * under the Page_CNHome page. Most public report methods build a fresh string map from a
 * SplashAdsDTO and its materialContentMapper. They add global state read from AdSplashProcessor,
 * SplashPriorityConfig, AdsHttpReportUtils and the Orange config, then pass the map to
 * StatisticsTracker or EventRecorder. The private put helpers add keys that depend on the ad
 * source to a map the caller has already filled. reportScreenCpm copies click and exposure
 * payloads to the Page_Screen_Cpm event stream behind a config switch. Apart from the hot-patch
 * hook, no state is kept between calls, so the report methods can be called in any order.
 */
package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.EventRecorder;
import com.milavan.wireless.ads.util.SplashPriorityConfig;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager;
import com.milavan.wireless.homepage.view.splash.AdSplashProcessor;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class AdsUTHelper {
    // Hot-patch dispatcher; when set, every method forwards to it instead of running its own body.
    public static transient volatile IpChange $ipChange;
    /**
     * Where a method writes both keys, it writes the same value to each. reportEmpty writes only
     * this key, and reportCallToEnd writes only SOURCE_KEY.
     */
    private static final String AD_DATA_SOURCE_KEY = "adsDataSource";
    private static final String SOURCE_KEY = "source";

    /**
     * Sends a click event with no parameters, named by appending _200 to key. For example, key
     * "splash_req" becomes the event "splash_req_200".
     */
    public static void reportSuccess(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7147b0aa", new Object[]{key});
        } else {
            StatisticsTracker.ctrlClickOn("Page_CNHome", key + "_200");
        }
    }

    /**
     * The event name is key plus _code, and the status goes in as text. For example, errorCode 404
     * with key "splash_req" sends "splash_req_code" with HTTP_code "404".
     */
    public static void reportHttpCode(int errorCode, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1105611", new Object[]{Integer.valueOf(errorCode), key});
            return;
        }
        HashMap<String, String> pointMap = new HashMap<>();
        pointMap.put("HTTP_code", String.valueOf(errorCode));
        StatisticsTracker.ctrlClick("Page_CNHome", key + "_code", pointMap);
    }

    /**
     * Works like reportHttpCode, but the event name ends in _exception and the exception text goes
     * under HTTP_exception exactly as given.
     */
    public static void reportHttpException(String exception, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45e3d4ad", new Object[]{exception, key});
            return;
        }
        HashMap<String, String> pointMap = new HashMap<>();
        pointMap.put("HTTP_exception", exception);
        StatisticsTracker.ctrlClick("Page_CNHome", key + "_exception", pointMap);
    }

    /**
     * Builds the click payload for a shown splash ad and sends it as splash_ads_data_report_click.
     * It then copies the payload to ScreenCpmCli. A null DTO or a null materialContentMapper only
     * logs an error, and nothing is sent.
     */
    public static void reportAdClick(SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("134ff676", new Object[]{adsDTO});
        } else if (adsDTO == null || adsDTO.materialContentMapper == null) {
            MilavanLog.e("splash_ads", "adUTClick ut click failed and adsDTO is null or adsDTO.materialContentMapper is null!");
        } else {
            HashMap<String, String> pointMap = new HashMap<>();
            // The source is taken from the DTO first, then from the material's adSource, then set
            // to "". For example, an empty adsDataSource with adSource "22" reports "22" under
            // both source keys.
            if (!TextUtils.isEmpty(adsDTO.adsDataSource)) {
                pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.adsDataSource);
                pointMap.put(SOURCE_KEY, adsDTO.adsDataSource);
            } else if (!TextUtils.isEmpty(adsDTO.materialContentMapper.adSource)) {
                pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.materialContentMapper.adSource);
                pointMap.put(SOURCE_KEY, adsDTO.materialContentMapper.adSource);
            } else {
                pointMap.put(AD_DATA_SOURCE_KEY, "");
                pointMap.put(SOURCE_KEY, "");
            }
            pointMap.put("duration", String.valueOf(adsDTO.materialContentMapper.duration));
            pointMap.put("splashMime", adsDTO.materialContentMapper.splashMime);
            // In the click payload, imageLink, vid and videoLink are added only when the material
            // field is non-empty. They are left out entirely, not set to "".
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.image)) {
                pointMap.put("imageLink", adsDTO.materialContentMapper.image);
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.vid)) {
                pointMap.put("vid", adsDTO.materialContentMapper.vid);
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.video)) {
                pointMap.put("videoLink", adsDTO.materialContentMapper.video);
            }
            // The click type from AdsUtil is turned into text by concatenating it with "".
            pointMap.put("click_zone", "" + AdsUtil.getAdClickType());
            if (adsDTO.materialContentMapper.splash_template != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.splash_template.nf_id)) {
                pointMap.put("templateId", String.valueOf(adsDTO.materialContentMapper.splash_template.nf_id));
            }
            // interactionType falls back to "0" when the item detail is missing or its interaction
            // type is empty.
            if (!(adsDTO.materialContentMapper.adItemDetail == null || TextUtils.isEmpty(adsDTO.materialContentMapper.adItemDetail.getInteractionType()))) {
                pointMap.put("interactionType", adsDTO.materialContentMapper.adItemDetail.getInteractionType());
            } else {
                pointMap.put("interactionType", "0");
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.templateId)) {
                pointMap.put("adxTemplateId", adsDTO.materialContentMapper.templateId);
            }
            // hasMilavan and isFirstShowMilavan are only reported while the priority strategy is
            // enabled. A preloaded ad forces both to "0" whatever the other checks say.
            if (SplashPriorityConfig.INSTANCE.isPriorityStrategyEnabled()) {
                pointMap.put("isPriorityStrategyEnabled", "1");
                if (AdSplashProcessor.getInstance().isAdxInvalid() || AdSplashProcessor.getInstance().isAdsPreloaded()) {
                    pointMap.put("hasMilavan", "0");
                } else {
                    pointMap.put("hasMilavan", "1");
                }
                if (!AdxRtbTransformUtils.Companion.isPriorityTwo(adsDTO) || AdSplashProcessor.getInstance().isAdsPreloaded()) {
                    pointMap.put("isFirstShowMilavan", "0");
                } else {
                    pointMap.put("isFirstShowMilavan", "1");
                }
            } else {
                pointMap.put("isPriorityStrategyEnabled", "0");
            }
            // hasMama is the inverse of isMamaInvalid, and it is reported whether or not the
            // priority strategy is enabled.
            if (!AdSplashProcessor.getInstance().isMamaInvalid()) {
                pointMap.put("hasMama", "1");
            } else {
                pointMap.put("hasMama", "0");
            }
            // isKMM is fixed at "0" on this code path.
            pointMap.put("isKMM", "0");
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.uniqueKey)) {
                pointMap.put("uniqueKey", adsDTO.materialContentMapper.uniqueKey);
            } else {
                pointMap.put("uniqueKey", "");
            }
            // The request id is looked up with the tracker's current request key; a missing or
            // empty entry is reported as "".
            String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getCurrentRequestKey());
            if (!TextUtils.isEmpty(requestId)) {
                pointMap.put("requestId", requestId);
            } else {
                pointMap.put("requestId", "");
            }
            // Each bidding helper writes only when adSource matches its own value ("22", "21" or
            // "162"). Because those values differ, at most one of them sets isPrefetch and
            // externalPid. requestId is already present here, so putServerBidding162Info keeps the
            // value looked up above.
            putCreativeType(pointMap, adsDTO);
            putTopViewInfo(pointMap, adsDTO);
            putCsjPidInfo(pointMap, adsDTO);
            putServerBiddingInfo(pointMap, adsDTO);
            putServerBidding162Info(pointMap, adsDTO);
            // The same map is sent to the tracker and then handed to reportScreenCpm, which
            // records it again only if the screen_ad_switch config allows it.
            StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_data_report_click", pointMap);
            reportScreenCpm("ScreenCpmCli", pointMap);
        }
    }

    /**
     * Reports the end of the splash with eventCode as type. A null DTO or null material still
     * sends Ad-BootscreenFinish with an empty map. Unlike click and exposure, the source does not
     * fall back to the material's adSource.
     */
    public static void reportSplashFinish(SplashAdsDTO adsDTO, int eventCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("13884391", new Object[]{adsDTO, Integer.valueOf(eventCode)});
            return;
        }
        HashMap<String, String> pointMap = new HashMap<>();
        if (!(adsDTO == null || adsDTO.materialContentMapper == null)) {
            if (!TextUtils.isEmpty(adsDTO.adsDataSource)) {
                pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.adsDataSource);
                pointMap.put(SOURCE_KEY, adsDTO.adsDataSource);
            } else {
                pointMap.put(AD_DATA_SOURCE_KEY, "");
                pointMap.put(SOURCE_KEY, "");
            }
            pointMap.put("type", String.valueOf(eventCode));
            pointMap.put("duration", String.valueOf(adsDTO.materialContentMapper.duration));
        }
        // putServerBidding162Info runs after the Ad-BootscreenFinish call and before the
        // ScreenCpmFinish record. ScreenCpmFinish is recorded directly, so the screen_ad_switch
        // config does not gate it.
        StatisticsTracker.ctrlClick("Page_CNHome", "Ad-BootscreenFinish", pointMap);
        putServerBidding162Info(pointMap, adsDTO);
        EventRecorder.getInstance().recordNormalEvent("Page_Screen_Cpm", "ScreenCpmFinish", pointMap);
    }

    /**
     * Reports a call-to-end jump, with result "true" or "false" taken from isInstalled. Nothing is
     * sent when the DTO or its material is null.
     */
    public static void reportCallToEnd(SplashAdsDTO adsDTO, boolean isInstalled, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af8c58ac", new Object[]{adsDTO, Boolean.valueOf(isInstalled), url});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null) {
            HashMap<String, String> pointMap = new HashMap<>();
            // The source is written without an emptiness check, unlike the other report methods.
            pointMap.put(SOURCE_KEY, adsDTO.adsDataSource);
            // linkUrl is added only for a non-empty url.
            if (!TextUtils.isEmpty(url)) {
                pointMap.put("linkUrl", url);
            }
            pointMap.put("result", isInstalled ? "true" : "false");
            pointMap.put("pitId", "553");
            putTopViewInfo(pointMap, adsDTO);
            StatisticsTracker.sendControlEvent("Page_CNHome", "call_to_end", pointMap);
        }
    }

    /**
     * Builds the exposure payload and sends it as splash_ads_data_report_dm, then copies it to
     * ScreenCpmExp. A null DTO or null material only logs an error.
     */
    public static void reportAdExposure(SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ca44bb7", new Object[]{adsDTO});
        } else if (adsDTO == null || adsDTO.materialContentMapper == null) {
            MilavanLog.e("splash_ads", "adUTExposure ut exposure failed and adsDTO is null or adsDTO.materialContentMapper is null!");
        } else {
            HashMap<String, String> pointMap = new HashMap<>();
            if (!TextUtils.isEmpty(adsDTO.adsDataSource)) {
                pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.adsDataSource);
                pointMap.put(SOURCE_KEY, adsDTO.adsDataSource);
            } else if (!TextUtils.isEmpty(adsDTO.materialContentMapper.adSource)) {
                pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.materialContentMapper.adSource);
                pointMap.put(SOURCE_KEY, adsDTO.materialContentMapper.adSource);
            } else {
                pointMap.put(AD_DATA_SOURCE_KEY, "");
                pointMap.put(SOURCE_KEY, "");
            }
            pointMap.put("duration", String.valueOf(adsDTO.materialContentMapper.duration));
            pointMap.put("splashMime", adsDTO.materialContentMapper.splashMime);
            // The exposure payload always contains imageLink and videoLink. When an item detail
            // exists, its URLs take priority and the material fields are ignored, even when the
            // detail's URL is empty and the material's is not. Any case with nothing found reports
            // "".
            if (adsDTO.materialContentMapper.adItemDetail != null) {
                if (!TextUtils.isEmpty(adsDTO.materialContentMapper.adItemDetail.getShowContentUrl())) {
                    pointMap.put("imageLink", adsDTO.materialContentMapper.adItemDetail.getShowContentUrl());
                } else {
                    pointMap.put("imageLink", "");
                }
            } else if (!TextUtils.isEmpty(adsDTO.materialContentMapper.image)) {
                pointMap.put("imageLink", adsDTO.materialContentMapper.image);
            } else {
                pointMap.put("imageLink", "");
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.vid)) {
                pointMap.put("vid", adsDTO.materialContentMapper.vid);
            }
            if (adsDTO.materialContentMapper.adItemDetail != null) {
                if (!TextUtils.isEmpty(adsDTO.materialContentMapper.adItemDetail.getVideoUrl())) {
                    pointMap.put("videoLink", adsDTO.materialContentMapper.adItemDetail.getVideoUrl());
                } else {
                    pointMap.put("videoLink", "");
                }
            } else if (!TextUtils.isEmpty(adsDTO.materialContentMapper.video)) {
                pointMap.put("videoLink", adsDTO.materialContentMapper.video);
            } else {
                pointMap.put("videoLink", "");
            }
            if (adsDTO.materialContentMapper.splash_template != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.splash_template.nf_id)) {
                pointMap.put("templateId", String.valueOf(adsDTO.materialContentMapper.splash_template.nf_id));
            }
            pointMap.put("click_zone", "" + AdsUtil.getAdClickType());
            if (!(adsDTO.materialContentMapper.adItemDetail == null || TextUtils.isEmpty(adsDTO.materialContentMapper.adItemDetail.getInteractionType()))) {
                pointMap.put("interactionType", adsDTO.materialContentMapper.adItemDetail.getInteractionType());
            } else {
                pointMap.put("interactionType", "0");
            }
            if (!TextUtils.isEmpty(adsDTO.materialContentMapper.templateId)) {
                pointMap.put("adxTemplateId", adsDTO.materialContentMapper.templateId);
            }
            // The priority flags follow the same rules as in reportAdClick.
            if (SplashPriorityConfig.INSTANCE.isPriorityStrategyEnabled()) {
                pointMap.put("isPriorityStrategyEnabled", "1");
                if (AdSplashProcessor.getInstance().isAdxInvalid() || AdSplashProcessor.getInstance().isAdsPreloaded()) {
                    pointMap.put("hasMilavan", "0");
                } else {
                    pointMap.put("hasMilavan", "1");
                }
                if (!AdxRtbTransformUtils.Companion.isPriorityTwo(adsDTO) || AdSplashProcessor.getInstance().isAdsPreloaded()) {
                    pointMap.put("isFirstShowMilavan", "0");
                } else {
                    pointMap.put("isFirstShowMilavan", "1");
                }
            } else {
                pointMap.put("isPriorityStrategyEnabled", "0");
            }
            // For the "alimama" source, an OCCUPIED report goes out when MmSplashUtil asks for
            // one, using its ready splash. An empty ready splash is first logged and counted under
            // report_occupied_adx_splash_empty. mamaType is added only when the creative info
            // exists.
            if (TextUtils.equals(adsDTO.adsDataSource, "alimama")) {
                if (MmSplashUtil.getInstance().needReportOccupied()) {
                    SplashAdsDTO occupiedDTO = MmSplashUtil.getInstance().getReadyAdxSplash();
                    if (occupiedDTO == null) {
                        MilavanLog.e("New_MmSplashUtil", "need report occupied\uff0c but adx splash is null");
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "report_occupied_adx_splash_empty");
                    }
                    AdxRtbReportUtils.Companion.report("OCCUPIED", occupiedDTO, new HashMap<String, String>());
                } else {
                    MilavanLog.i("New_MmSplashUtil", "need not to report occupied");
                }
                if (!(adsDTO.mInteractionInfo == null || adsDTO.mInteractionInfo.getCreativeInfo() == null)) {
                    pointMap.put("mamaType", String.valueOf(adsDTO.mInteractionInfo.getCreativeInfo().getType()));
                }
            }
            if (!AdSplashProcessor.getInstance().isMamaInvalid()) {
                pointMap.put("hasMama", "1");
            } else {
                pointMap.put("hasMama", "0");
            }
            // adPriority is the priority list serialized as a JSON array. If getting or
            // serializing the list throws, the handler records the error and "[]" is reported
            // instead.
            try {
                pointMap.put("adPriority", JSONArray.toJSONString(AdxRtbTransformUtils.Companion.getPriorityList(adsDTO)));
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUTHelper", "", "adUTExposure", 0);
                pointMap.put("adPriority", "[]");
            }
            pointMap.put("isKMM", "0");
            // No requestId has been set at this point, so for adSource "162"
            // putServerBidding162Info adds one here. For other sources the exposure payload
            // carries no requestId.
            putCreativeType(pointMap, adsDTO);
            putTopViewInfo(pointMap, adsDTO);
            putCsjPidInfo(pointMap, adsDTO);
            putServerBiddingInfo(pointMap, adsDTO);
            putServerBidding162Info(pointMap, adsDTO);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_data_report_dm", pointMap);
            reportScreenCpm("ScreenCpmExp", pointMap);
        }
    }

    /**
     * Adds creativeType from the interaction info's creative type. It needs the DTO, its material,
     * the interaction info and the creative info all to be non-null; otherwise the map is left
     * unchanged.
     */
    private static void putCreativeType(HashMap<String, String> pointMap, SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3ddd6d5", new Object[]{pointMap, adsDTO});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null && adsDTO.mInteractionInfo != null && adsDTO.mInteractionInfo.getCreativeInfo() != null) {
            pointMap.put("creativeType", String.valueOf(adsDTO.mInteractionInfo.getCreativeInfo().getType()));
        }
    }

    /**
     * Sets isTopView to "true" or "false" from isTopViewTemplate. touchPoint is added only for a
     * top-view template whose item detail exists. A null DTO or null material leaves the map
     * unchanged.
     */
    private static void putTopViewInfo(HashMap<String, String> pointMap, SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe4ecff4", new Object[]{pointMap, adsDTO});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null) {
            if (adsDTO.isTopViewTemplate) {
                pointMap.put("isTopView", "true");
                if (adsDTO.materialContentMapper.adItemDetail != null) {
                    pointMap.put("touchPoint", adsDTO.materialContentMapper.adItemDetail.getFocusPosition());
                }
            } else {
                pointMap.put("isTopView", "false");
            }
        }
    }

    /**
     * Applies only to adSource "22" and chooses the external placement and request type from the
     * bidding mode. The prefetch check runs first, so an ad that passes both checks is reported as
     * prefetch. The direct-connect branch does not set isPrefetch.
     */
    private static void putCsjPidInfo(HashMap<String, String> pointMap, SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18bfc913", new Object[]{pointMap, adsDTO});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.adSource)) {
            if (TextUtils.equals(adsDTO.materialContentMapper.adSource, "22")) {
                if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(adsDTO)) {
                    pointMap.put("externalPid", CsjSplashAdsManager.getInstance().getServerBiddingPrefetchCodeId());
                    pointMap.put("requestType", "s2s_bidding");
                    pointMap.put("isPrefetch", "1");
                } else if (AdxRtbTransformUtils.Companion.isBidding22Ad(adsDTO)) {
                    pointMap.put("externalPid", CsjSplashAdsManager.getInstance().getServerBiddingRealTimeCodeId());
                    pointMap.put("requestType", "s2s_bidding");
                    pointMap.put("isPrefetch", "0");
                } else {
                    pointMap.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                    pointMap.put("requestType", "direct_connect_sdk");
                }
            }
        }
    }

    /**
     * Applies only to adSource "21". isPrefetch and the config key passed to DynamicAdCodeConfig
     * both follow isServerBiddingPrefetch. An empty or missing ad code is reported as externalPid
     * "".
     */
    private static void putServerBiddingInfo(HashMap<String, String> pointMap, SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3330c232", new Object[]{pointMap, adsDTO});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.adSource)) {
            if (TextUtils.equals(adsDTO.materialContentMapper.adSource, "21")) {
                if (AdxRtbTransformUtils.Companion.isServerBiddingPrefetch(adsDTO)) {
                    pointMap.put("isPrefetch", "1");
                    String externalPid = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_prefetch", "553", "21");
                    if (!TextUtils.isEmpty(externalPid)) {
                        pointMap.put("externalPid", externalPid);
                    } else {
                        pointMap.put("externalPid", "");
                    }
                } else {
                    pointMap.put("isPrefetch", "0");
                    String externalPid2 = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_real_time", "553", "21");
                    if (!TextUtils.isEmpty(externalPid2)) {
                        pointMap.put("externalPid", externalPid2);
                    } else {
                        pointMap.put("externalPid", "");
                    }
                }
            }
        }
    }

    /**
     * Applies only to adSource "162" and treats the ad as real-time, so isPrefetch is "0". It also
     * sets externalPid and overwrites uniqueKey.
     */
    private static void putServerBidding162Info(HashMap<String, String> pointMap, SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4da1bb51", new Object[]{pointMap, adsDTO});
        } else if (adsDTO != null && adsDTO.materialContentMapper != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.adSource)) {
            if (TextUtils.equals(adsDTO.materialContentMapper.adSource, "162")) {
                pointMap.put("isPrefetch", "0");
                String externalPid = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_real_time", "553", "162");
                if (!TextUtils.isEmpty(externalPid)) {
                    pointMap.put("externalPid", externalPid);
                } else {
                    pointMap.put("externalPid", "");
                }
                if (adsDTO.materialContentMapper != null && !TextUtils.isEmpty(adsDTO.materialContentMapper.uniqueKey)) {
                    pointMap.put("uniqueKey", adsDTO.materialContentMapper.uniqueKey);
                } else {
                    pointMap.put("uniqueKey", "");
                }
                // requestId is filled only when the caller has not set it yet. This keeps the
                // value reportAdClick already wrote and adds the same lookup for the callers that
                // did not write one.
                if (!pointMap.containsKey("requestId")) {
                    String requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getCurrentRequestKey());
                    if (!TextUtils.isEmpty(requestId)) {
                        pointMap.put("requestId", requestId);
                    } else {
                        pointMap.put("requestId", "");
                    }
                }
            }
        }
    }

    /**
     * Records the payload on Page_Screen_Cpm only when the home/screen_ad_switch config is exactly
     * "true". Its default is "false", so a missing entry disables the record.
     */
    private static void reportScreenCpm(String eventKey, Map<String, String> pointMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d41e9264", new Object[]{eventKey, pointMap});
        } else if ("true".equals(OrangeConfigManager.getInstance().getConfig("home", "screen_ad_switch", "false"))) {
            EventRecorder.getInstance().recordNormalEvent("Page_Screen_Cpm", eventKey, pointMap);
        }
    }

    /**
     * The DTO only decides whether to send; the event carries an empty map and no ad details.
     */
    public static void reportInteractiveIgnored(SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65f8a0f8", new Object[]{adsDTO});
        } else if (adsDTO != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_ignore_interactive", new HashMap<String, String>());
        }
    }

    /**
     * Chooses one of six plain events from adx (26 or 29) and what (1, 2 or 3). For example, adx
     * 29 with what 3 sends splash_ads_trade_interaction_get_coupon_success. Any other pair sends
     * nothing.
     */
    public static void reportTradeInteraction(int adx, int what) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe47df12", new Object[]{Integer.valueOf(adx), Integer.valueOf(what)});
        } else if (what == 1) {
            if (adx == 26) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_interaction");
            } else if (adx == 29) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_coupon_interaction");
            }
        } else if (what == 2) {
            if (adx == 26) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_interaction_click");
            } else if (adx == 29) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_coupon_interaction_click");
            }
        } else if (what == 3) {
            if (adx == 26) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_interaction_success");
            } else if (adx == 29) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_trade_interaction_get_coupon_success");
            }
        }
    }

    /**
     * Values 1, 2 and 3 of what select the shown, slide and success events; any other value sends
     * nothing.
     */
    public static void reportGestureInteraction(int what) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70bee157", new Object[]{Integer.valueOf(what)});
        } else if (what == 1) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_gesture_interaction");
        } else if (what == 2) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_gesture_interaction_slide");
        } else if (what == 3) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "splash_ads_gesture_interaction_success");
        }
    }

    /**
     * type[0] is reported as type. dispalyType uses type[1] when a second value is given, or else
     * repeats type[0]; values after the second are ignored. For example, ("video") gives video for
     * both keys, and ("video", "full") gives dispalyType full.
     */
    public static void reportAdsType(boolean isImmersive, String... type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ea50233", new Object[]{Boolean.valueOf(isImmersive), type});
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type[0]);
        if (type.length > 1) {
            map.put("dispalyType", type[1]);
        } else {
            map.put("dispalyType", type[0]);
        }
        map.put("isImmersive", String.valueOf(isImmersive));
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "new_splash_ads_type", map);
    }

    /**
     * Sends the url unchanged under the url key.
     */
    public static void reportUrlInvalid(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb7949eb", new Object[]{url});
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_url_invalid", map);
    }

    /**
     * Reads the network type at call time, so the event reflects the connection when it is sent.
     */
    public static void reportNetworkType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8b2853b", new Object[0]);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("network", NetworkTypeUtils.getNetworkType());
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_network_type", map);
    }

    /**
     * Sends the candidate ad list with fatigue counters as splash_ads_data_report. The current
     * values (time, count, isFatigue) are reported next to the configured defaults so both can be
     * compared.
     */
    public static void reportData(String jsonStr, long time, int count, boolean isFatigue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7096483", new Object[]{jsonStr, Long.valueOf(time), Integer.valueOf(count), Boolean.valueOf(isFatigue)});
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            // An empty jsonStr sends only data "", with no click zone, counters or defaults.
            if (TextUtils.isEmpty(jsonStr)) {
                map.put("data", "");
            } else {
                // The list is parsed into new objects, so clearing materialContentMapper below
                // changes only this copy, not the caller's string.
                List<SplashAdsDTO> adsDTOList = JSONObject.parseArray(jsonStr, SplashAdsDTO.class);
                // Material content is dropped to keep the reported payload small.
                for (SplashAdsDTO adsDTO : adsDTOList) {
                    adsDTO.materialContentMapper = null;
                }
                map.put("click_zone", "" + AdsUtil.getAdClickType());
                map.put("data", JSON.toJSONString(adsDTOList));
                map.put("time", String.valueOf(time));
                map.put("defaultTime", String.valueOf(AdsUtil.getFatigueIntervalMs()));
                map.put("count", String.valueOf(count));
                // defaultCount is the raw config string, with "10" used when the
                // home/max_ads_display_times entry is absent.
                map.put("defaultCount", OrangeConfigManager.getInstance().getConfig("home", "max_ads_display_times", "10"));
                map.put("isFatigue", String.valueOf(isFatigue));
            }
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_data_report", map);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUTHelper", "", "reportData", 0);
            MilavanLog.e("splash_ads", "splash ads UTupload jsonParse error: " + e.getMessage());
        }
    }

    /**
     * Reports a skip or close of the splash. click_zone is added first, so it is present even when
     * the DTO is null.
     */
    public static void reportClose(SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f4cf639", new Object[]{adsDTO});
            return;
        }
        HashMap<String, String> pointMap = new HashMap<>();
        pointMap.put("click_zone", "" + AdsUtil.getAdClickType());
        // With no DTO, the close event goes out with only click_zone, and no ScreenCpmSkip record
        // is made.
        if (adsDTO == null) {
            StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_close", pointMap);
            return;
        }
        pointMap.put("isTopView", String.valueOf(adsDTO.isTopViewTemplate));
        if (!TextUtils.isEmpty(adsDTO.adsDataSource)) {
            pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.adsDataSource);
            pointMap.put(SOURCE_KEY, adsDTO.adsDataSource);
        } else {
            pointMap.put(AD_DATA_SOURCE_KEY, "");
            pointMap.put(SOURCE_KEY, "");
        }
        // duration is "" when the material is missing, rather than being left out.
        if (adsDTO.materialContentMapper != null) {
            pointMap.put("duration", String.valueOf(adsDTO.materialContentMapper.duration));
        } else {
            pointMap.put("duration", "");
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_close", pointMap);
        // ScreenCpmSkip is recorded directly, so the screen_ad_switch config does not gate it.
        EventRecorder.getInstance().recordNormalEvent("Page_Screen_Cpm", "ScreenCpmSkip", pointMap);
    }

    /**
     * Reports that no splash ad was available. A null DTO sends an empty map; otherwise only
     * adsDataSource is added, as it stands.
     */
    public static void reportEmpty(SplashAdsDTO adsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8a14b7a", new Object[]{adsDTO});
            return;
        }
        HashMap<String, String> pointMap = new HashMap<>();
        if (adsDTO != null) {
            pointMap.put(AD_DATA_SOURCE_KEY, adsDTO.adsDataSource);
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "splash_ads_empty", pointMap);
    }

    /**
     * Maps type 0 to 3 to show, auto close, click and close-click events; any other value sends
     * nothing.
     */
    public static void reportTopViewIcon(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7273b9f6", new Object[]{Integer.valueOf(type)});
        } else if (type == 0) {
            trackClick("topview_icon_show");
        } else if (type == 1) {
            trackClick("topview_icon_close_auto");
        } else if (type == 2) {
            trackClick("topview_icon_click");
        } else if (type == 3) {
            trackClick("topview_icon_close_click");
        }
    }

    /**
     * Uses the single-argument ctrlClick, so no page name is passed with these events.
     */
    private static void trackClick(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aae32c", new Object[]{str});
        } else {
            StatisticsTracker.ctrlClick(str);
        }
    }
}
