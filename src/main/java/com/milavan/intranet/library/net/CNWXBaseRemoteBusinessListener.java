/*
 * Base listener for RemoteBusiness requests that sorts Mtop outcomes before handing them to the
 * subclass onSuccess and onError. On a system error it starts a fresh login when the session is
 * invalid, posts a message to mHandler on a network error, and otherwise calls onError. Business
 * errors go straight to onError. Successful responses are filtered with isExipirdCache, so an
 * expired-cache result is forwarded only if it is the first result.
 */
package com.milavan.intranet.library.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibLoginCallBack;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class CNWXBaseRemoteBusinessListener implements IRemoteBaseListener {

    /**
     * 过期缓存标记位
     */
    private boolean isExipirdCache;
    // 接收请求结果的handler
    protected Handler mHandler;
    // context
    protected Context mContext;

    public CNWXBaseRemoteBusinessListener(Handler handler, Context context) {
        this.mHandler = handler;
        this.mContext = context;
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object arg) {
        // 会话失效时重新登录
        if (mtopResponse.isSessionInvalid()) {
            // The login callback removes itself from CNWXCommonLogin whether login succeeds or
            // fails, so it does not stay registered. The request itself gets no result message in
            // this case.
            CNWXCommonLogin.getInstance().login(new CNWXLibLoginCallBack(mContext) {

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    CNWXCommonLogin.getInstance().removeCallback(this);
                }

                @Override
                public void onFailed(LoginAction loginAction) {
                    super.onFailed(loginAction);
                    CNWXCommonLogin.getInstance().removeCallback(this);
                }
            });
            return;
        }

        // Message 39313 carries no payload, so the handler only learns that a network error
        // occurred.
        if (mtopResponse.isNetworkError()) {
            // mHandler must be non-null here.
            Message msg = mHandler.obtainMessage(39313);
            mHandler.sendMessage(msg);
        } else {
            onError(mtopResponse, arg);
        }

    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object arg) {
        onError(mtopResponse, arg);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object arg) {
        // An expired-cache result is forwarded only when no earlier result (expired cache or
        // network) has arrived. A network result is always forwarded and sets the flag.
        if (mtopResponse.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
            // Trace: an expired cache result followed by a network result gives two onSuccess
            // calls. A network result followed by an expired cache result gives one, because the
            // cache result is dropped. The flag is never reset, so this holds for the listener's
            // whole life.
            if (!isExipirdCache) {
                onSuccess(mtopResponse, baseOutDo, arg);
            }
            isExipirdCache = true;// 接口有缓存，所以onSuccess会有两次调用，过期缓存不能提示用户
            // (如果过期缓存比网络完成的早，直接回调，如果过期缓存比网络回来的晚，直接到这一步不做任何操作)
        } else {
            isExipirdCache = true;
            onSuccess(mtopResponse, baseOutDo, arg);
        }

    }

    /**
     * Mtop RemoteBusiness Success Callback
     *
     * @param mtopResponse
     * @param baseOutDo
     * @param arg
     */
    public abstract void onSuccess(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object arg);

    /**
     * Mtop RemoteBusiness Error Callback
     *
     * @param mtopResponse
     * @param arg
     */
    public abstract void onError(MtopResponse mtopResponse, Object arg);

}
