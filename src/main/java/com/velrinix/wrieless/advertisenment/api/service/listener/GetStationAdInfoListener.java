package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

/**
 * Receives a station's ads, parsed into the listener's own bean type (its type argument), or the
 * failure.
 */
public interface GetStationAdInfoListener<T extends BaseStationAdsBean> {
    void notifyAdUpdate(StationAdsBean<T> stationAds);

    void onFail(int stage, int errorCode, String message);
}
