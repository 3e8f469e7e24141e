/*
 * Routes the outcome of an ads gateway request, keyed by its integer apiType, to the helper or
 * listener for that kind of request. A success goes to a response helper chosen by type, and a
 * text reply is first wrapped into an MtopResponse and sent the same way. A system error is logged
 * with a per-type label and, for most types, reported to the caller's listener with code 60002.
 * For type 17, a failure is handed to ExposeAdsResponseHelper.saveFailedExposure and a success
 * calls retryFailedExposures.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.SingleAdsRespHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.StationAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import mtopsdk.mtop.domain.MtopResponse;

public class BaseAdsCallback {
    public static transient volatile IpChange $ipChange;

    /**
     * Uses the simple name of the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Types 1 and 3 call SingleAdsRespHelper with false and type 11 with true; any type not listed
     * falls through with no log and no listener call.
     */
    public void onAdsSuccess(int apiType, MtopResponse response, ClazzAndListener param) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call and its arguments go to ipc$dispatch and no routing
        // happens here; the text overload below has no such check and reaches it through the call
        // at its end.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a3e2d479", new Object[]{this, new Integer(apiType), response, param});
        } else if (apiType == 2) {
            AdsResponseHelper.handleResponse(response);
        } else if (apiType == 11) {
            SingleAdsRespHelper.handleResponse(response, param, true);
        } else if (apiType == 1) {
            SingleAdsRespHelper.handleResponse(response, param, false);
        } else if (apiType == 3) {
            SingleAdsRespHelper.handleResponse(response, param, false);
        } else if (apiType == 20) {
            StationAdsResponseHelper.handleStationResponse(response, param);
        } else if (apiType == 17) {
            ExposeAdsResponseHelper.retryFailedExposures(apiType);
        }
    }

    /** A reply that came as text (MtopService): the gateway envelope, read as the response body. */
    public void onAdsSuccess(int apiType, String data, ClazzAndListener param) {
        // An empty MtopResponse is still passed on when data is null, so the helper always gets an
        // object; getBytes uses the platform default charset.
        MtopResponse response = new MtopResponse();
        if (data != null) {
            response.setBytedata(data.getBytes());
        }
        onAdsSuccess(apiType, response, param);
    }

    public void onSystemError(int apiType, String code, String msg, ClazzAndListener param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b60b6652", new Object[]{this, new Integer(apiType), code, msg, param});
            return;
        }
        // Joins code and message with a semicolon, so code 500 with msg busy gives 500;busy, which
        // is the text listeners receive.
        String errorInfo = code + ";" + msg;

        if (apiType == 2) {
            LogHelper.logError(TAG,"REQUEST_TYPE_ADS_MSHOW MTOP_ERR:code:",code + ";reason:" + msg);
        } else if (apiType == 3) {
            LogHelper.logError(TAG,"REQUEST_TYPE_ADS_PAGE_MRECOMMEND MTOP_ERR:code:",code + ";reason:" + msg);
            // Listeners always get -1 and 60002, whatever the gateway code was; the gateway code
            // survives only inside errorInfo.
            if(param!=null && param.listener!=null){
                param.listener.onFail(-1, 60002, errorInfo);
            }
        } else if (apiType == 1 || apiType == 11) {
            LogHelper.logError(TAG,"REQUEST_TYPE_ADS_SHOW MTOP_ERR:code:",code + ";reason:" + msg);
            if(param!=null && param.listener!=null){
                param.listener.onFail(-1, 60002, errorInfo);
            }
        } else if (apiType == 20) {
            LogHelper.logError(TAG,"REQUEST_TYPE_ADS_STATION MTOP_ERR:code:",code + ";reason:" + msg);
            // Station requests report through stationListener, not listener, so a param that has
            // only listener set gets no callback here.
            if(param!=null && param.stationListener!=null){
                param.stationListener.onFail(-1, 60002, errorInfo);
            }
        } else if (apiType == 17) {
            LogHelper.logError(TAG,"EXPOSE MTOP_ERR:code:",code + ";reason:" + msg);
            // Exposure failures call no listener; the param itself is handed on to be saved.
            ExposeAdsResponseHelper.saveFailedExposure(param);
        }
    }

    //request error
    public void onError(int apiType, String code, String msg, ClazzAndListener param) {
        // Apart from the dispatch, this path ignores apiType: every type logs the same label and
        // notifies listener, so type 20 gets no stationListener call and type 17 saves nothing
        // here.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2847dc1", new Object[]{this, new Integer(apiType), code, msg, param});
            return;
        }
        String errorInfo = code + ";" + msg;
        LogHelper.logError(TAG,"REQUEST_MTOP_ERR:code:",code + ";reason:" + msg);
        if(param!=null && param.listener!=null){
            param.listener.onFail(-1, 60002, errorInfo);
        }
    }
}
