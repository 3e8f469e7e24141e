/*
 * Passes ad results and failures from the ad service straight to an
 * AdvertisementService.AdCallback, with no conversion. If the callback is null, both events are
 * dropped quietly.
 */
package com.taobao.cainiao.service.impl.business.listener;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;

public class LDReturnAdsInfoGetAdsInfoListener implements GetAdInfoListener<LdAdsInfoBean> {

    AdvertisementService.AdCallback callback;

    public LDReturnAdsInfoGetAdsInfoListener(AdvertisementService.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAdUpdate(List<LdAdsInfoBean> list) {
        if(callback != null) {
            callback.notifyAdUpdate(list);
        }
    }

    @Override
    public void onFail(int i, int i2, String s) {
        if(callback != null) {
            callback.onFail(i,i2,s);
        }
    }
}
