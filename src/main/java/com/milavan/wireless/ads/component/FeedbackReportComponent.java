/*
 * Serves component actions around deep-link ad feedback: one action reports a deep-link attempt or
 * a launch success or failure, and three others hand back the ad's data string, its scene or a
 * derived unique key. The getters and the deep-link attempt read the first entry of the shared
 * AdsInfoUtils deep-link triple list, whose parts are source, scene and a JSON data string. Launch
 * reports take source, scene and data from the action's parameters instead. Reports branch on
 * scene: feed and banner data go to AdsFeedsReportUtils, while splash data go to either the
 * AdsHttpReportUtils tracker or AdxRtbReportUtils. Source problems and parse failures are recorded
 * through MonitorManager under Page_Ads, and they end the report with false.
 */
package com.milavan.wireless.ads.component;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem;

import java.util.HashMap;
import java.util.List;

import kotlin.Triple;

public class FeedbackReportComponent implements IComponent {
    private static final String TAG = "FeedbackReportComponent";

    //上报类型
    private static final String ACTION_TRY_DEEP_LINK = "TRY_DEEP_LINK";
    private static final String ACTION_LAUNCH_BY_URL_SCHEME = "LAUNCH_BY_URL_SCHEME";
    private static final String ACTION_LAUNCH_FAIL = "LAUNCH_FAIL";
    //组件请求协议
    private static final String PARAMS_ACTION = "action";
    private static final String PARAMS_ADS_SOURCE = "adSource";
    private static final String PARAMS_ADS_SCENE = "scene";
    private static final String PARAMS_ADS_DATA_STR = "dataStr";
    private static final String PARAMS_UNIQUE_KEY = "uniqueKey";
    /**
     * Action names accepted by onAction. The first one reports; the other three only read the
     * first deep-link triple and publish a result.
     */
    private static final String REPORT_FEEDBACK_URL = "reportFeedbackUrl";
    private static final String GET_ADS_DATA_STR = "getAdsDataStr";
    private static final String GET_ADS_SCENE = "getAdsScene";
    private static final String GET_ADS_UNIQUE_KEY = "getUniqueKey";

    @Override
    public boolean onAction(ComponentAction action) {
        // The getters deliver their answer through setActionResult keyed by the action id, not
        // through the return value. The return value is the report outcome only for
        // reportFeedbackUrl, and false everywhere else.
        if (TextUtils.equals(action.getActionName(), REPORT_FEEDBACK_URL)) {
            // The deep-link attempt takes scene and data from the stored triple, so it is checked
            // before those parameters are read from the action.
            if (TextUtils.equals((CharSequence) action.getParamItem(PARAMS_ACTION), ACTION_TRY_DEEP_LINK)) {
                return reportTryDeepLink(action);
            }
            // These three parameters are used only by the launch reports below.
            String adSource = (String) action.getParamItem(PARAMS_ADS_SOURCE);
            String scene = (String) action.getParamItem(PARAMS_ADS_SCENE);
            String dataStr = (String) action.getParamItem(PARAMS_ADS_DATA_STR);
            // An action value matching none of the three falls through to the final false without
            // reporting.
            if (TextUtils.equals((CharSequence) action.getParamItem(PARAMS_ACTION), ACTION_LAUNCH_BY_URL_SCHEME)) {
                return reportLaunchSuccessOrFail(adSource, scene, dataStr, true);
            } else if (TextUtils.equals((CharSequence) action.getParamItem(PARAMS_ACTION), ACTION_LAUNCH_FAIL)) {
                return reportLaunchSuccessOrFail(adSource, scene, dataStr, false);
            }
        } else if (TextUtils.equals(action.getActionName(), GET_ADS_DATA_STR)) {
            // An empty list or a null first entry yields an empty-string result, so the caller
            // still receives an answer. The early return skips the lookup below.
            if (AdsInfoUtils.INSTANCE.getDeepLinkTriples().isEmpty() || AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0) == null) {
                ComponentResult adsDataResult = ComponentResult.success(PARAMS_ADS_DATA_STR, "");
                ComponentAction.Companion.setActionResult(action.getActionId(), adsDataResult);
                return false;
            }
            // The third element of the triple is the JSON data string.
            ComponentResult adsDataResult = ComponentResult.success(PARAMS_ADS_DATA_STR, AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0).getThird());
            ComponentAction.Companion.setActionResult(action.getActionId(), adsDataResult);
        } else if (TextUtils.equals(action.getActionName(), GET_ADS_SCENE)) {
            if (AdsInfoUtils.INSTANCE.getDeepLinkTriples().isEmpty() || AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0) == null) {
                ComponentResult adsDataResult = ComponentResult.success(PARAMS_ADS_SCENE, "");
                ComponentAction.Companion.setActionResult(action.getActionId(), adsDataResult);
                return false;
            }
            // The second element of the triple is the scene.
            ComponentResult adsSceneResult = ComponentResult.success(PARAMS_ADS_SCENE, AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0).getSecond());
            ComponentAction.Companion.setActionResult(action.getActionId(), adsSceneResult);
        } else if (TextUtils.equals(action.getActionName(), GET_ADS_UNIQUE_KEY)) {
            // Unlike the two branches above there is no early return here, but both paths reach
            // the same final false.
            if (AdsInfoUtils.INSTANCE.getDeepLinkTriples().isEmpty() || AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0) == null) {
                ComponentResult adsDataResult = ComponentResult.success(PARAMS_UNIQUE_KEY, "");
                ComponentAction.Companion.setActionResult(action.getActionId(), adsDataResult);
            } else {
                ComponentResult adsDataResult = ComponentResult.success(PARAMS_UNIQUE_KEY, getAdsUniqueKey());
                ComponentAction.Companion.setActionResult(action.getActionId(), adsDataResult);
            }
        }
        return false;
    }

    /**
     * Reports a deep-link attempt for the first stored triple, but only when the caller's adSource
     * equals the triple's source. Returns false on an empty list, a source mismatch or unusable
     * data. Otherwise it returns true, including when the scene matches no branch and nothing is
     * sent.
     */
    private boolean reportTryDeepLink(ComponentAction action) {
        if (AdsInfoUtils.INSTANCE.getDeepLinkTriples().isEmpty()) return false;
        String adSource = (String) action.getParamItem(PARAMS_ADS_SOURCE);
        Triple<String, String, String> triple = AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0);
        String listSource = triple.getFirst();
        String adScene = triple.getSecond();
        String dataStr = triple.getThird();
        // Example: adSource "A" against a stored source "B", or an empty adSource, records a
        // sourceError event carrying both values and stops.
        if (TextUtils.isEmpty(adSource)  || !TextUtils.equals(listSource, adSource)) {
            //入参为空或者来源不对
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("adSource", adSource);
            errorMap.put("listSource", listSource);
            MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                    "sourceError", errorMap);
            return false;
        }
        // Both scenes share the feed path and differ only in page source: 800 maps to LD, while
        // 600 keeps Home.
        if (TextUtils.equals("800", adScene) ||
                TextUtils.equals("600", adScene)) {
            //信息流广告上报
            CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.Home;
            if (TextUtils.equals("800", adScene)) {
                pageSource = CNRecommendView.PageSource.LD;
            }
            CNAdxRecommendSDKRenderItem feedRenderItem = null;
            // A parse exception is logged and recorded as adsDataParamsError. That leaves
            // feedRenderItem null, so the guard below ends the report.
            try {
                feedRenderItem = JSONObject.parseObject(dataStr)
                        .toJavaObject(CNAdxRecommendSDKRenderItem.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", adScene);
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "adsDataParamsError", errorMap);
            }
            // adItemDetail is required as well, because its allowRepeatReport flag is passed to
            // the reporter.
            if (feedRenderItem == null || feedRenderItem.adItemDetail == null) {
                //没有拿到广告详情数据应该是不会进入上报流程的，这里只是做一下数据为空时的小防护
                MilavanLog.e(TAG, "reportTryDeepLink feeds data empty, scene = " + adScene);
                return false;
            }
            // Passes an empty extra-parameter map. Unlike the feed launch report, no __INDEX__ is
            // added here.
            AdsFeedsReportUtils.Companion.reportFeedbackUrls(ACTION_TRY_DEEP_LINK, feedRenderItem.feedbackUrls, false,
                    pageSource, feedRenderItem.adItemDetail.allowRepeatReport, new HashMap<>());
        } else if (TextUtils.equals("10", adScene)) {
            //banner广告上报
            List<CNAdxFeedbackUrlContent> bannerFeedbackUrls = null;
            try {
                JSONObject dataObject = JSONObject.parseObject(dataStr);
                // Only the feedbackUrls array is read from banner data. A missing key leaves the
                // list null, and the guard below then returns false.
                if (null != dataObject && dataObject.containsKey("feedbackUrls")) {
                    bannerFeedbackUrls =  (List<CNAdxFeedbackUrlContent>) dataObject.
                            getJSONArray("feedbackUrls").toJavaList(CNAdxFeedbackUrlContent.class);
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", adScene);
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "adsDataParamsError", errorMap);
            }
            if (bannerFeedbackUrls == null) {
                //没有拿到广告详情数据应该是不会进入上报流程的，这里只是做一下数据为空时的小防护
                MilavanLog.e(TAG, "reportTryDeepLink banner data empty");
                return false;
            }
            // Banner reports always use page source UNKOWN and pass true for the repeat flag.
            AdsFeedsReportUtils.Companion.reportFeedbackUrls(ACTION_TRY_DEEP_LINK, bannerFeedbackUrls, false,
                    CNRecommendView.PageSource.UNKOWN, true, new HashMap<>());
        } else if (TextUtils.equals("553", adScene)) {
            //开屏广告上报
            SplashAdsDTO splashAdsDTO = null;
            try {
                // The parsed splash DTO decides the route below and is the payload on the RTB
                // path.
                splashAdsDTO = JSONObject.parseObject(dataStr)
                        .toJavaObject(SplashAdsDTO.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", adScene);
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "adsDataParamsError", errorMap);
            }
            if (splashAdsDTO == null) {
                MilavanLog.e(TAG, "reportTryDeepLink splash data empty");
                return false;
            }

            // Source 22 with a splash that isRtbAds rejects goes to the shared reportTracker,
            // which supplies its own ad key, URLs and ad info, so here the DTO only drives this
            // test. Every other splash goes to AdxRtbReportUtils with the DTO.
            if (TextUtils.equals(adSource, "22")
                    && !AdxRtbTransformUtils.Companion.isRtbAds(splashAdsDTO)) {
                //csj直连
                AdsHttpReportUtils.reportTracker.report(
                        AdsHttpReportUtils.ActionName.TRY_DEEP_LINK,
                        AdsHttpReportUtils.reportTracker.getCurrentAdKey(),
                        AdsHttpReportUtils.reportTracker.getReportUrls(),
                        false,
                        AdsHttpReportUtils.reportTracker.getAdInfo(),
                        new JSONObject());
            } else {
                AdxRtbReportUtils.Companion.report("TRY_DEEP_LINK",
                        splashAdsDTO,
                        new HashMap<>());
            }
        }
        // Also reached when the scene matches none of the branches, in which case nothing was
        // reported.
        return true;
    }

    /**
     * Uses the same scene routing as reportTryDeepLink, but source, scene and data come from the
     * action parameters and are never compared with the stored triple. launchResult picks the
     * action name: true gives LAUNCH_BY_URL_SCHEME and false gives LAUNCH_FAIL. Error events add
     * isSuccess so success and failure launches can be told apart.
     */
    private boolean reportLaunchSuccessOrFail(
            String adSource,
            String scene,
            String dataStr,
            boolean launchResult
    ) {
        // Only emptiness of adSource is checked; any non-empty source goes on to the scene
        // branches.
        if (TextUtils.isEmpty(adSource)) {
            //广告来源为空,可能是入参不对
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("adSource", adSource);
            MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                    "LaunchSourceEmpty", errorMap);
            return false;
        }
        if (TextUtils.equals("800", scene) ||
                TextUtils.equals("600", scene)) {
            //信息流广告上报
            CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.Home;
            if (TextUtils.equals("800", scene)) {
                pageSource = CNRecommendView.PageSource.LD;
            }
            CNAdxRecommendSDKRenderItem feedRenderItem = null;
            try {
                // On exception the error is recorded as launchAdsDataParamsError with isSuccess,
                // and the null item is caught by the guard below.
                feedRenderItem = JSONObject.parseObject(dataStr)
                        .toJavaObject(CNAdxRecommendSDKRenderItem.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", scene);
                errorMap.put("isSuccess", String.valueOf(launchResult));
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "launchAdsDataParamsError", errorMap);
            }
            if (feedRenderItem == null || feedRenderItem.adItemDetail == null) {
                //没有拿到广告详情数据应该是不会进入上报流程的，这里只是做一下数据为空时的小防护
                MilavanLog.e(TAG, "reportLaunchSuccessOrFail feeds data empty, isSuccess = " +
                        launchResult);
                return false;
            }
            String actionType = launchResult ? ACTION_LAUNCH_BY_URL_SCHEME : ACTION_LAUNCH_FAIL;
            HashMap<String, String> reportParams = new HashMap<>();
            // __INDEX__ carries the item's position as text; for example, position 3 becomes "3".
            // Only the feed launch report adds this parameter.
            reportParams.put("__INDEX__", String.valueOf(feedRenderItem.position));
            AdsFeedsReportUtils.Companion.reportFeedbackUrls(actionType, feedRenderItem.feedbackUrls, false,
                    pageSource, feedRenderItem.adItemDetail.allowRepeatReport, reportParams);
        } else if (TextUtils.equals("10", scene)) {
            //banner广告上报
            List<CNAdxFeedbackUrlContent> bannerFeedbackUrls = null;
            // Banner launch data is checked for emptiness before parsing. Whether it is empty,
            // unparseable or lacks feedbackUrls, the result is the same false.
            if (TextUtils.isEmpty(dataStr)) {
                MilavanLog.e(TAG, "reportLaunchSuccessOrFail banner data empty, isSuccess = " +
                        launchResult);
                return false;
            }
            try {
                JSONObject dataObject = JSONObject.parseObject(dataStr);
                if (null != dataObject && dataObject.containsKey("feedbackUrls")) {
                    bannerFeedbackUrls =  (List<CNAdxFeedbackUrlContent>) dataObject.
                            getJSONArray("feedbackUrls").toJavaList(CNAdxFeedbackUrlContent.class);
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", scene);
                errorMap.put("isSuccess", String.valueOf(launchResult));
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "launchAdsDataParamsError", errorMap);
            }
            if (bannerFeedbackUrls == null) {
                //没有拿到广告详情数据应该是不会进入上报流程的，这里只是做一下数据为空时的小防护
                MilavanLog.e(TAG, "reportLaunchSuccessOrFail banner data empty, isSuccess = " +
                        launchResult);
                return false;
            }
            String actionType = launchResult ? ACTION_LAUNCH_BY_URL_SCHEME : ACTION_LAUNCH_FAIL;
            // Same fixed UNKOWN page source and true repeat flag as the banner deep-link report,
            // with only the action name varying.
            AdsFeedsReportUtils.Companion.reportFeedbackUrls(actionType, bannerFeedbackUrls, false,
                    CNRecommendView.PageSource.UNKOWN, true, new HashMap<>());
        } else if (TextUtils.equals("553", scene)) {
            //开屏广告上报
            SplashAdsDTO splashAdsDTO = null;
            try {
                splashAdsDTO = JSONObject.parseObject(dataStr)
                        .toJavaObject(SplashAdsDTO.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "reportTryDeepLink parse error, error msg = " +
                        e.getMessage());
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("errorMsg", e.getMessage());
                errorMap.put("scene", scene);
                errorMap.put("isSuccess", String.valueOf(launchResult));
                MonitorManager.getInstance().recordNormalEvent("Page_Ads",
                        "launchAdsDataParamsError", errorMap);
            }
            if (splashAdsDTO == null) {
                MilavanLog.e(TAG, "reportLaunchSuccessOrFail splash data empty, isSuccess = " +
                        launchResult);
                return false;
            }

            // The tracker path maps launchResult onto the tracker's own ActionName enum, while the
            // RTB path passes the string constant. Both reflect the same success or failure
            // choice.
            if (TextUtils.equals(adSource, "22")
                    && !AdxRtbTransformUtils.Companion.isRtbAds(splashAdsDTO)) {
                //csj直连
                AdsHttpReportUtils.ActionName launchUrlActionName =
                        AdsHttpReportUtils.ActionName.LAUNCH_BY_URL_SCHEME;
                if (!launchResult) {
                    launchUrlActionName = AdsHttpReportUtils.ActionName.LAUNCH_FAIL;
                }
                AdsHttpReportUtils.reportTracker.report(launchUrlActionName,
                        AdsHttpReportUtils.reportTracker.getCurrentAdKey(),
                        AdsHttpReportUtils.reportTracker.getReportUrls(),
                        false,
                        AdsHttpReportUtils.reportTracker.getAdInfo(),
                        new JSONObject());
            } else {
                String actionType = launchResult ? ACTION_LAUNCH_BY_URL_SCHEME : ACTION_LAUNCH_FAIL;
                AdxRtbReportUtils.Companion.report(actionType,
                        splashAdsDTO,
                        new HashMap<>());
            }
        }
        // True also when the scene matched no branch and nothing was sent.
        return true;
    }

    /**
     * Derives a key from the first stored triple, so callers must make sure the list is non-empty
     * and its first entry non-null, as onAction does. Returns an empty string when data is missing
     * or unparseable, or when the scene matches no branch.
     */
    private String getAdsUniqueKey() {
        String adsUniqueKey = "";
        String adsSource = AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0).getFirst();
        String adsScene = AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0).getSecond();
        String dataStr = AdsInfoUtils.INSTANCE.getDeepLinkTriples().get(0).getThird();
        if (TextUtils.equals(adsScene, "800") ||
                TextUtils.equals(adsScene, "600")) {
            try {
                JSONObject dataObject = JSONObject.parseObject(dataStr);
                // Feed data supply the key directly from their uniqueKey field. A missing field,
                // or a parse exception, leaves the empty default.
                if (null != dataObject && dataObject.containsKey("uniqueKey")) {
                    adsUniqueKey =  dataObject.getString("uniqueKey");
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "getAdsUniqueKey parse error, error msg = " +
                        e.getMessage());
            }
        } else if (TextUtils.equals(adsScene, "10")) {
            // Banner data are not parsed; every banner shares this fixed key.
            adsUniqueKey = "ylh_banner";
        } else if (TextUtils.equals(adsScene, "553")) {
            SplashAdsDTO splashAdsDTO = null;
            try {
                splashAdsDTO = JSONObject.parseObject(dataStr)
                        .toJavaObject(SplashAdsDTO.class);
            } catch (Exception e) {
                MilavanLog.e(TAG, "getAdsUniqueKey parse error, error msg = " +
                        e.getMessage());
            }
            if (splashAdsDTO == null) {
                MilavanLog.e(TAG, "getAdsUniqueKey splash data empty");
                return "";
            }
            if (TextUtils.equals(adsSource, "22")
                    && !AdxRtbTransformUtils.Companion.isRtbAds(splashAdsDTO)) {
                //csj直连
                String csjReportSdkTag = "";
                // The sdk tag is looked up by the tracker's current ad key. An empty or absent tag
                // gives "splash_csj_direct_sdk_", and a tag T gives "splash_csj_direct_sdk_T".
                if (!TextUtils.isEmpty(AdsHttpReportUtils.reportTracker.getSdkTagMap().get(AdsHttpReportUtils.reportTracker.getCurrentAdKey()))) {
                    csjReportSdkTag = AdsHttpReportUtils.reportTracker.getSdkTagMap().get(AdsHttpReportUtils.reportTracker.getCurrentAdKey());
                }
                adsUniqueKey = "splash_csj_direct_sdk_" + csjReportSdkTag;
            } else {
                // Other splashes take the key from materialContentMapper; without it the result is
                // empty.
                if (splashAdsDTO.materialContentMapper == null) {
                    return "";
                }
                adsUniqueKey = splashAdsDTO.materialContentMapper.uniqueKey;
            }
        }
        return adsUniqueKey;
    }

    @Override
    public String getName() {
        // The component name equals the log tag, so changing TAG also changes the name under which
        // this component is found.
        return TAG;
    }
}
