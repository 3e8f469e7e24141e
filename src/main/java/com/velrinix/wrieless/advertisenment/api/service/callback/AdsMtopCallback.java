/*
 * Adapts MtopService.IMtopListener to BaseAdsCallback. Success passes taskId and data to
 * onAdsSuccess, and failure passes retCode and retMsg to onSystemError, each with the
 * ClazzAndListener given to the constructor.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.adapter.MtopService;
import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;

public class AdsMtopCallback extends BaseAdsCallback implements MtopService.IMtopListener {

    private ClazzAndListener mClazzAndListener;

    public AdsMtopCallback(ClazzAndListener clazzAndListener) {
       mClazzAndListener = clazzAndListener;
    }

    @Override
    public void onSuccess(int taskId, String data) {
        super.onAdsSuccess(taskId, data, mClazzAndListener);
    }

    @Override
    public void onFailed(int taskId, String retCode, String retMsg) {
       super.onSystemError(taskId, retCode, retMsg, mClazzAndListener);
    }
}
