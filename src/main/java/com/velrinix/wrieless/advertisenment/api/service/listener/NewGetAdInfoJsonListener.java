package com.velrinix.wrieless.advertisenment.api.service.listener;

/**
 * Like GetAdInfoJsonListener, and also told whether the JSON came from the local cache (or, for
 * grouped ads, the group flag).
 */
public interface NewGetAdInfoJsonListener {
    void notifyAdUpdate(String adsJson, boolean isLocalAd);

    void onFail(int stage, int errorCode, String message);
}
