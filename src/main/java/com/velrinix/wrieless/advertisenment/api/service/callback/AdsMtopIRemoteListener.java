/*
 * Adapts the MTOP remote callbacks to BaseAdsListener and passes the holder given at construction
 * with every result. The first int argument of each callback is used as the request type.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.AdListenerHolder;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AdsMtopIRemoteListener extends BaseAdsListener implements IRemoteBaseListener {

    private AdListenerHolder mClazzAndListener;

    public AdsMtopIRemoteListener(AdListenerHolder clazzAndListener) {
        mClazzAndListener = clazzAndListener;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onAdsSuccess(i, mtopResponse, mClazzAndListener);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        super.onError(i, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mClazzAndListener);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // The HTTP response code is passed as retCode, and the message joins retCode and retMsg
        // with '&', so retCode R and retMsg M give "R&M".
        super.onSystemError(i, String.valueOf(mtopResponse.getResponseCode()),
                mtopResponse.getRetCode() + "&" + mtopResponse.getRetMsg(), mClazzAndListener);
    }
}
