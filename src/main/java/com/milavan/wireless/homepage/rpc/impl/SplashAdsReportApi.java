/*
 * Sends a splash ad schedule sync request that has no parameters, and records failures. This class
 * has no success handler. Errors tagged with this request type are committed as a statistics event
 * carrying the error code and message.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsScheduleSyncRequest;
import com.milavan.wireless.mtop.response.AdsScheduleRequestResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.HashMap;
import java.util.Map;

public class SplashAdsReportApi extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_REPORT_SPLASH_ADS.ordinal();
    }

    public void reportSplashAds() {
        MtopMilavanGuoguoAdsScheduleSyncRequest request = new MtopMilavanGuoguoAdsScheduleSyncRequest();
        mMtopUtil.sendRequest(request, getRequestType(), AdsScheduleRequestResponse.class);
    }
    public void onEvent(MtopErrorEvent event) {
        // Error events from every API share this type, so only those tagged with this request type
        // are counted under splash_ads_request_syncfail.
        if (event.getRequestType() == getRequestType()) {
            Map<String,String> result = new HashMap<String,String>();
            result.put("code", event.getRetCode());
            result.put("message", event.getRetMsg());
            MilavanStatistics.commitEvent("Page_CNHome", "splash_ads_request_syncfail", result);
        }
    }
}
