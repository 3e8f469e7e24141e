/*
 * Implements the logistics-detail banner SDK interface by delegating to ad helper utilities. It
 * supplies buyer and SDK info, external ad-code ids and strategy info for the server request,
 * loads a banner for a given ad code, builds the banner view on the current activity, and sends
 * feedback-URL reports. Every call to these helpers uses the channel key "10", and the DSP id is
 * the constant "21". The load and report methods share a pattern: they parse the feedbackUrls JSON
 * into a list, and on a parse failure they log it and continue with a null list.
 */
package com.taobao.cainiao.logistic.business;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.sdk.banner.YLHBannerDataManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.ads.view.banner.YLHSdkBannerView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.LogisticDetailContainer;
import unnamed.YlhAdsWrapper;

/**
 * @Description // 物流详情Banner SDK实现，优量汇 sdk banner
 */
public class BannerSdkBusinessImpl implements LogisticDetailBannerSDKBusiness {


    private final static String TAG = "LogisticDetailBannerSDKBusinessImpl";

    @Override
    public View getYLHNativeAdContainerView(JSONObject extraJsonData) {

        // Can return null when there is no live activity; see createBannerView.
        return createBannerView(extraJsonData);
    }


    @Override
    public String getBuyerId() {

        // Uses the same false, false, "10" arguments as getTencentSDKInfo and the availability
        // checks below.
        return YlhAdsWrapper.getInstance().getBuyerId2(false, false, "10");
    }

    @Override
    public String getTencentSDKInfo() {

        return YlhAdsWrapper.getInstance().getSdkInfo(false, false, "10");
    }

    @Override
    public HashMap<String, String> getExtPidInfo() {
        // When the wrapper reports requests unavailable, null is returned instead of a map, so
        // callers must handle null.
        if (!YlhAdsWrapper.getInstance().checkRequestAvailable(false, false, "10")) {
            return null;
        }
        // Only the first ad code is used, and a null or empty list falls back to the default code,
        // so a returned map always has exactly one entry keyed by the DSP id "21".
        List<String> adCodes = DynamicAdCodeConfig.Companion.getMultiExtIds("server_bidding_real_time", "10", "21");
        HashMap<String, String> map = new HashMap<>();
        if (adCodes != null && !adCodes.isEmpty()) {
            map.put(getYLHSdkDspId(), adCodes.get(0));
        } else {
            map.put(getYLHSdkDspId(), DynamicAdCodeConfig.Companion.getDefaultAdCode());
        }
        return map;
    }

    @Override
    public HashMap<String, String> getExtPidStrategyInfo() {
        if (!YlhAdsWrapper.getInstance().checkRequestAvailable(false, false, "10")) {
            return null;
        }
        return DynamicServerConfigRequestStrategyManager.Companion.getAllStrategyInfo("10");
    }

    @Override
    public void getYLHSdkBanner(String adCode, String feedbackUrls, LogisticDetailBannerSDKBusiness.SDKInfoCallback<JSONObject> callback) {
        // A null or empty ad code returns without touching the callback, so the caller gets
        // neither onFail nor notifyAdUpdate.
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        HashMap<String, String> extras = new HashMap<>();
        HashMap<String, String> clientReportIds = AdsHttpReportUtils.Companion.getRequestIdMap();
        // Attaches the client request id stored under "10"; if none is stored, the value put is
        // null.
        extras.put("__CLIENT_REQ_ID__", clientReportIds.get("10"));
        List<CNAdxFeedbackUrlContent> feedbackUrlList = null;
        try {
            feedbackUrlList = JSON.parseObject(feedbackUrls, new TypeReference<List<CNAdxFeedbackUrlContent>>() {
            });
        } catch (Exception e) {
            MilavanLog.e(TAG, "getYLHSdkBanner parse feedbackUrls error");
        }
        // Both outcomes go to the caller's callback: a failure as onFail with a message that may
        // be null, a success as notifyAdUpdate with the banner JSON.
        YLHBannerDataManager.Companion.loadBanner(adCode, extras, feedbackUrlList, new YLHBannerDataManager.Companion.YLHBannerCallBack() {
            @Override
            public void loadFail(@Nullable String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void loadSuccess(@NotNull JSONObject jsonObject) {
                callback.notifyAdUpdate(jsonObject);
            }
        });
    }

    @Override
    public void clearYlhSdkAd() {
        YLHBannerDataManager.Companion.clearAd();
    }

    @Override
    public void initBannerRequestId() {
        AdsHttpReportUtils.Companion.report(AdsHttpReportUtils.ActionName.APP_INIT_REQUEST_ID, "10", AdsHttpReportUtils.Companion.getRequestId(), AdsHttpReportUtils.Companion.getReportExtra());
    }

    @Override
    public void ylhSdkBannerReport(String adCode, HashMap<String, String> extras, String feedbackUrls) {
        if (extras == null) {
            // A null extras map is replaced so the request id can be added; a map passed in is
            // modified in place, so the caller sees the added key.
            extras = new HashMap<>();
        }
        HashMap<String, String> clientReportIds = AdsHttpReportUtils.Companion.getRequestIdMap();
        extras.put("__CLIENT_REQ_ID__", clientReportIds.get("10"));

        List<CNAdxFeedbackUrlContent> feedbackUrlList = null;
        try {
            feedbackUrlList = JSON.parseObject(feedbackUrls, new TypeReference<List<CNAdxFeedbackUrlContent>>() {
            });
        } catch (Exception e) {
            MilavanLog.e(TAG, "ylhSdkBannerReport parse feedbackUrls error");
        }
        // Differs from ylhBannerExposureNoRepeatReport only in the fifth argument, which is true
        // here and false there.
        AdsFeedsReportUtils.Companion.reportFeedbackUrls(adCode, feedbackUrlList, false, CNRecommendView.PageSource.UNKOWN,
                true, extras);
    }

    @Override
    public void ylhBannerExposureNoRepeatReport(String adCode, HashMap<String, String> extras, String feedbackUrls) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        HashMap<String, String> clientReportIds = AdsHttpReportUtils.Companion.getRequestIdMap();
        extras.put("__CLIENT_REQ_ID__", clientReportIds.get("10"));
        List<CNAdxFeedbackUrlContent> feedbackUrlList = null;
        try {
            feedbackUrlList = JSON.parseObject(feedbackUrls, new TypeReference<List<CNAdxFeedbackUrlContent>>() {
            });
        } catch (Exception e) {
            MilavanLog.e(TAG, "ylhBannerExposureNoRepeatReport parse feedbackUrls error");
        }
        AdsFeedsReportUtils.Companion.reportFeedbackUrls(adCode, feedbackUrlList, false, CNRecommendView.PageSource.UNKOWN,
                false, extras);
    }

    @Override
    public void bannerMonitorReport(String adCode, HashMap<String, String> extras, String feedbackUrls) {
        // Unlike the other two report methods, an empty feedbackUrls returns early, and extras are
        // passed on unchanged, possibly null, with no client request id added.
        if (TextUtils.isEmpty(feedbackUrls)) {
            return;
        }
        List<CNAdxFeedbackUrlContent> feedbackUrlList = null;
        try {
            feedbackUrlList = JSON.parseObject(feedbackUrls, new TypeReference<List<CNAdxFeedbackUrlContent>>() {
            });
        } catch (Exception e) {
            MilavanLog.e(TAG, "Banner Monitor Report parse feedbackUrls error");
        }
        AdsFeedsReportUtils.Companion.reportFeedbackUrls(adCode, feedbackUrlList, false, CNRecommendView.PageSource.UNKOWN,
                true, extras);
    }

    @Override
    public String getYLHSdkDspId() {
        // Fixed DSP id, also used as the key in getExtPidInfo.
        return "21";
    }

    /**
     * Takes the activity from the shared detail container and returns null when there is none or
     * it is finishing, so no view is created for a closing screen.
     */
    public YLHSdkBannerView createBannerView(JSONObject jsonObject) {
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        YLHSdkBannerView ylhSdkBannerView = new YLHSdkBannerView(activity);
        ylhSdkBannerView.setData(jsonObject);
        return ylhSdkBannerView;
    }
}
