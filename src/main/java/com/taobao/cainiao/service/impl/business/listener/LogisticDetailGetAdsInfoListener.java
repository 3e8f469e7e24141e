/*
 * Adapts ad service results for the logistics detail page. The LdAdsInfoBean list is converted to
 * LdAdsCommonEntity objects before it goes to the AdvertisementService.AdCallback. Failures are
 * passed on unchanged, and nothing is passed on when there is no callback.
 */
package com.taobao.cainiao.service.impl.business.listener;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.util.AdsLogisticDetailDataUtil;

import java.util.List;

public class LogisticDetailGetAdsInfoListener implements GetAdInfoListener<LdAdsInfoBean> {

    AdvertisementService.AdCallback callback;

    public LogisticDetailGetAdsInfoListener(AdvertisementService.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void notifyAdUpdate(List<LdAdsInfoBean> list) {
        if(callback != null) {
            // The conversion runs only when there is a callback to receive it.
            List<LdAdsCommonEntity> result = AdsLogisticDetailDataUtil.transferToLDAdInfoList(list);
            callback.notifyAdUpdate(result);
        }
    }

    @Override
    public void onFail(int i, int i2, String s) {
        if(callback != null) {
            callback.onFail(i,i2,s);
        }
    }
}
