/*
 * Adapts mtop's IRemoteBaseListener callbacks to two abstract onError and onSuccess methods with
 * reordered arguments. Repeated expired-cache successes are filtered, and system errors become a
 * session-expired local broadcast, a handler message, or an onError call. The isExipirdCache flag
 * belongs to the instance and so spans every response it receives.
 */
package com.milavan.commonlibrary.weex.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class WeexBaseRemoteBusinessListener implements IRemoteBaseListener {
    /**
     * True while the last response was served from expired cache.
     */
    private boolean isExipirdCache;
    protected Context mContext;
    public Handler mHandler;

    public abstract void onError(MtopResponse mtopResponse, Object obj, int i);

    public abstract void onSuccess(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj);

    public WeexBaseRemoteBusinessListener(Handler handler, Context context) {
        this.mHandler = handler;
        this.mContext = context;
    }

    public WeexBaseRemoteBusinessListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onError(int actionType, MtopResponse response, Object reponse) {
        onError(response, reponse, actionType);
    }

    @Override
    public void onSuccess(int actionType, MtopResponse response, BaseOutDo responseObj, Object reponse) {
        // For responses expired, expired, fresh, the first is delivered, the second is dropped,
        // and the fresh one clears the flag and is delivered.
        if (response.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
            if (!this.isExipirdCache) {
                onSuccess(response, responseObj, reponse);
            }
            this.isExipirdCache = true;
            return;
        }
        this.isExipirdCache = false;
        onSuccess(response, responseObj, reponse);
    }

    @Override
    public void onSystemError(int actionType, MtopResponse response, Object reponse) {
        // Session-invalid responses never reach onError; they only broadcast, and nothing happens
        // when mContext is null.
        if (response.isSessionInvalid()) {
            Intent intent = new Intent();
            intent.setAction("com.milavan.cainiaostation.SESSION_EXPIRED");
            if (this.mContext != null) {
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            }
        } else if (response.isNetworkError()) {
            // mHandler is absent for the Context-only constructor and after destroy()
            if (this.mHandler != null) {
                // Network errors go out only as this handler message; onError is not called for
                // them.
                this.mHandler.sendMessage(this.mHandler.obtainMessage(39313));
            }
        } else {
            // All other system errors take the same onError path as business errors.
            onError(actionType, response, reponse);
        }
    }
}
