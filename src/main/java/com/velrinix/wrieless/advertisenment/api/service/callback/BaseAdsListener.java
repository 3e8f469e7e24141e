/*
 * Routes ad request results by request type to the helper that handles them, and reports MTOP
 * errors to the listener fields of the holder. On success, types 11, 1 and 3 go to
 * SingleAdsResponseHelper, 2 goes to AdsResponseHelper, 20 to StationAdsResponseHelper and 17 to
 * an expose check. Other types are ignored. Errors call listeners directly on the calling thread,
 * with errorType -1 and code 60002.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.AdListenerHolder;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.ExposeAdsHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.SingleAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.StationAdsResponseHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import mtopsdk.mtop.domain.MtopResponse;

public class BaseAdsListener {

    /**
     * Uses the runtime class name, so a subclass such as AdsMtopIRemoteListener logs under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    public void onAdsSuccess(int requestType, MtopResponse mtopResponse, AdListenerHolder clazzAndListener) {
        // Type 11 differs from 1 and 3 only by the true flag passed to handleMtopResponse.
        if (requestType == 11) {
            SingleAdsResponseHelper.handleMtopResponse(mtopResponse, clazzAndListener, true);
        } else if (requestType == 1) {
            SingleAdsResponseHelper.handleMtopResponse(mtopResponse, clazzAndListener, false);
        } else if (requestType == 3) {
            SingleAdsResponseHelper.handleMtopResponse(mtopResponse, clazzAndListener, false);
        } else if (requestType == 2) {
            AdsResponseHelper.handleResponse(mtopResponse, clazzAndListener);
        } else if (requestType == 20) {
            StationAdsResponseHelper.processStationAdResponse(mtopResponse, clazzAndListener);
        } else if (requestType == 17) {
            ExposeAdsHelper.checkAndRetryAdUt(requestType);
        }
    }

    public void onSystemError(int requestType, String retCode, String retMsg, AdListenerHolder clazzAndListener) {

        // Type 2 is only logged, and its listener is not told of the failure.
        if (requestType == 2) {
            Logger2.logError(TAG, "REQUEST_TYPE_ADS_MSHOW MTOP_ERR:code:", retCode + ";reason:" + retMsg);
        } else if (requestType == 3) {
            Logger2.logError(TAG, "REQUEST_TYPE_ADS_PAGE_MRECOMMEND MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            if (clazzAndListener != null && clazzAndListener.listener != null) {
                clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
            }
        } else if (requestType == 11 || requestType == 1) {
            Logger2.logError(TAG, "REQUEST_TYPE_ADS_SHOW MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            if (clazzAndListener != null) {
                if (clazzAndListener.listener != null) {
                    clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
                }
                if (clazzAndListener.jsonListener != null) {
                    clazzAndListener.jsonListener.onFail(-1, 60002, retCode + ";" + retMsg);
                }
            }
        } else if (requestType == 20) {
            Logger2.logError(TAG, "REQUEST_TYPE_ADS_STATION MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            if (clazzAndListener != null && clazzAndListener.stationListener != null) {
                clazzAndListener.stationListener.onFail(-1, 60002, retCode + ";" + retMsg);
            }

        } else if (requestType == 17) {
            Logger2.logError(TAG, "EXPOSE MTOP_ERR:code:", retCode + ";reason:" + retMsg);
            // A failed expose request hands the holder back to ExposeAdsHelper.exposeAds.
            ExposeAdsHelper.exposeAds(clazzAndListener);
        }
    }

    public void onError(int requestType, String retCode, String retMsg, AdListenerHolder clazzAndListener) {
        // Whatever the request type, only the plain listener is told. jsonListener and
        // stationListener get no call from this path.
        Logger2.logError(TAG, "REQUEST_MTOP_ERR:code:", retCode + ";reason:" + retMsg);
        if (clazzAndListener != null && clazzAndListener.listener != null) {
            clazzAndListener.listener.onFail(-1, 60002, retCode + ";" + retMsg);
        }
    }
}
