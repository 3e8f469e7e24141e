package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

/**
 * Like GetAdInfoListener, and also told whether the ads came from the local cache (or, for grouped
 * ads, the group flag).
 */
public interface NewGetAdInfoListener<T extends BaseAdsBean> {
    void notifyAdUpdate(List<T> ads, boolean isLocalAd);

    void onFail(int stage, int errorCode, String message);
}
