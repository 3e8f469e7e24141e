/*
 * Adapts the SDK's IRemoteBaseListener callbacks to two abstract methods. System errors and
 * ordinary errors both go to onError(response, handler). Successes go to onSuccess(response, data,
 * handler) after a filter that lets through only the first of consecutive expired-cache responses.
 * The Handler and Context are kept for subclasses to post results with.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.content.Context;
import android.os.Handler;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class CNBaseRemoteBusinessListener implements IRemoteBaseListener {

    /**
     * Public so CNBaseMTopBusiness.destroy can set it to null.
     */
    public Handler mHandler;
    protected Context mContext;

    //解决重复数据问题，防止onSuccess回调多次
    private boolean isExipirdCache;

    public CNBaseRemoteBusinessListener(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    public abstract void onError(MtopResponse response, Object handler);

    public abstract void onSuccess(MtopResponse response, BaseOutDo data, Object handler);

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        onError(mtopResponse, o);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object o) {

        // Take the sequence expired, expired, network, expired: it delivers the first, skips the
        // second, delivers the network one and resets the flag, then delivers the last.
        if (mtopResponse.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
            if (!isExipirdCache) {
                onSuccess(mtopResponse, mtopBaseOutDo, o);
            }
            isExipirdCache = true;
        } else {
            isExipirdCache = false;
            onSuccess(mtopResponse, mtopBaseOutDo, o);
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        onError(mtopResponse, o);
    }
}
