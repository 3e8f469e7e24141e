package com.taobao.cainiao.service.business;

import android.view.View;
import com.alibaba.fastjson.JSONObject;
import java.util.HashMap;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by BannerSdkBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailBannerSDKBusiness extends CommonService {
    /** Told of the ad a banner SDK loaded, or why it loaded none. */
    interface SDKInfoCallback<T> {
        void notifyAdUpdate(T data);

        void onFail(String errorMsg);
    }

    View getYLHNativeAdContainerView(JSONObject extraJsonData);
    String getBuyerId();
    String getTencentSDKInfo();
    HashMap<String, String> getExtPidInfo();
    HashMap<String, String> getExtPidStrategyInfo();
    void getYLHSdkBanner(String adCode, String feedbackUrls, LogisticDetailBannerSDKBusiness.SDKInfoCallback<JSONObject> callback);
    void clearYlhSdkAd();
    void initBannerRequestId();
    void ylhSdkBannerReport(String adCode, HashMap<String, String> extras, String feedbackUrls);
    void ylhBannerExposureNoRepeatReport(String adCode, HashMap<String, String> extras, String feedbackUrls);
    void bannerMonitorReport(String adCode, HashMap<String, String> extras, String feedbackUrls);
    String getYLHSdkDspId();
}
