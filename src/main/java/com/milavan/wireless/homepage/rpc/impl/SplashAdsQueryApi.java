/*
 * Fetches the splash ad schedule and keeps the local ad store in step with it. A reply whose
 * result is a JSON array is parsed into SplashAdsDTO objects, which are preloaded, then the
 * expired stored ads are cleaned, then the list is saved. An empty result clears the stored
 * content. Matching errors are recorded as a statistics event. A network change retries preloading
 * from the stored list.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.NetworkChangeEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsScheduleGetRequest;
import com.milavan.wireless.homepage.view.util.AdsStoreUtils;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.mtop.response.MtopMilavanGuoguoAdsScheduleGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏广告API请求
 */
public class SplashAdsQueryApi extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SPLASH_ADS.ordinal();
    }

    public void querySplashAds() {
        MtopMilavanGuoguoAdsScheduleGetRequest request = new MtopMilavanGuoguoAdsScheduleGetRequest();
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoAdsScheduleGetResponse.class);
    }

    /**
     * 请求回调
     *
     * @param mtopMilavanGuoguoAdsScheduleGetResponse
     */
    public void onEvent(MtopMilavanGuoguoAdsScheduleGetResponse mtopMilavanGuoguoAdsScheduleGetResponse) {
        // A missing data object or a null result leaves the stored ads unchanged; only an empty
        // string clears them.
        if (mtopMilavanGuoguoAdsScheduleGetResponse.data == null) {
            return;
        } else if (mtopMilavanGuoguoAdsScheduleGetResponse.data.result == null) {
            return;
        }
        if ("".equals(mtopMilavanGuoguoAdsScheduleGetResponse.data.result)) {
            AdsStoreUtils.removeContent(AdsStoreUtils.splashAdsContentKey);
            return;
        }

        // Malformed JSON makes parseArray throw here, before any preload, clean or save. The three
        // steps below then run in order: preload the new list, drop expired stored ads, save the
        // new list.
        List<SplashAdsDTO> tempSplashAds =
                com.alibaba.fastjson.JSON.parseArray(mtopMilavanGuoguoAdsScheduleGetResponse.data.result,
                        SplashAdsDTO.class);
        AdsUtil.preloadAds(tempSplashAds);
        AdsUtil.cleanExpiredAds();
        AdsUtil.saveAdsList(tempSplashAds);
    }

    public void onEvent(MtopErrorEvent event) {
        // Records the failure's code and message under splash_ads_request_getfail; errors from
        // other request types are ignored.
        if (event.getRequestType() == getRequestType()) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("code", event.getRetCode());
            result.put("message", event.getRetMsg());
            MilavanStatistics.commitEvent("Page_CNHome", "splash_ads_request_getfail", result);
        }
    }

    public void onEvent(NetworkChangeEvent networkChangeEvent) {
        try {
            // Any failure while parsing the stored content or preloading is caught and logged, so
            // a network change never throws out of this handler.
            List<SplashAdsDTO> tempSplashAds = JSONObject.parseArray(AdsStoreUtils.getContent(AdsStoreUtils.splashAdsContentKey),
                    SplashAdsDTO.class);
            // 预加载下载
            AdsUtil.preloadAds(tempSplashAds);
        } catch (Exception e) {
            MilavanLog.e("splash_ads","splash ads NetworkChangeEvent download error: "+e.getMessage());
        }
    }
}
