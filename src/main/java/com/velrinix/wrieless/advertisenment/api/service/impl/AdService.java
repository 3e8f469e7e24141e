package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

/**
 * The pages' short entry to the ad engine: a request goes to AdEngine, which answers the listener.
 */
public class AdService {
    private static final AdService INSTANCE = new AdService();

    public static AdService getInstance() {
        return INSTANCE;
    }

    /** Asks for the ads of the request's pit; the listener gets them as they come. */
    public void requestAd(AdRequest adRequest, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        AdEngine.getInstance().getNewAdInfoByPitId(adRequest, listener);
    }
}
