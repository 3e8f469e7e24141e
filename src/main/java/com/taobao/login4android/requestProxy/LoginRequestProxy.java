/*
 * Runs a remote call that needs a logged-in session, and rebuilds the session by logging in when
 * it is invalid or when the first response matches one of the supplied error values. invoke moves
 * work off the main thread, innerInvoke checks the session and sends a signed JSON parameter
 * string through the IRemoteInvoker, and login registers a broadcast receiver before starting the
 * login flow so its result either restarts invoke or reports the error. The tryLoginTimes counter
 * is shared by the response processor and the receiver, and a response can start a login only
 * while it is still 0.
 */
package com.taobao.login4android.requestProxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.alibaba.fastjson.JSON;
import com.pnf.dex2jar2;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginThreadHelper;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.security.ISign;

public class LoginRequestProxy {

    private static final String TAG = "login.LoginRequestProxy";

    private LoginRequestProxy() {

    }

    /**
     * 获得请求代理实例
     */
    public static LoginRequestProxy newInstance() {
        // Each call builds a fresh proxy, so tryLoginTimes starts at 0 for every new request
        // chain.
        return new LoginRequestProxy();
    }

    /**
     * 请求次数
     */
    int tryLoginTimes = 0;

    /**
     * 代理执行
     */
    public void invoke(final IRemoteInvoker invoker, final IRemoteErrorCallback callback, final long timeout, final boolean forceLogin,
                       final Bundle extras) {
        // Captured before any thread switch and passed unchanged to innerInvoke and login.
        final long startTime = System.currentTimeMillis();

        // Main-thread callers have the work moved to an AsyncTask; callers already on a background
        // thread run it on their own thread.
        if (LoginThreadHelper.isMainThread()) {
            if (Debuggable.isDebug()) {
                LoginTLogAdapter.i(TAG, "call from main thread. Start new AsyncTask");
            }

            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    innerInvoke(invoker, callback, timeout, startTime, forceLogin, extras);
                    return null;
                }
            }.execute();
        } else {
            if (Debuggable.isDebug()) {
                LoginTLogAdapter.i(TAG, "call from subthread. retain current thread");
            }

            innerInvoke(invoker, callback, timeout, startTime, forceLogin, extras);
        }
    }

    /**
     * 执行自动登录并请求数据
     */
    final void innerInvoke(final IRemoteInvoker invoker, final IRemoteErrorCallback callback, final long timeout, final long startTime, final boolean forceLogin,
                           final Bundle extras) {
        // check session
        if (invoker != null && callback != null) {
            // With an invalid session the request is not sent; login runs first, and its success
            // broadcast calls invoke again.
            boolean sessionValid = Login.checkSessionValid();
            if (sessionValid) {
                // The signed timestamp is the current time.
                invoker.invoke(getRemoteRequestParams(System.currentTimeMillis()),
                               new IRemoteResponseProcessor() {

                                   @Override
                                   public void processResponse(Object responseObj, Object[] errorArray, IRemoteErrorCallback errorCallback, Object... objects) {
                                       dex2jar2.b(dex2jar2.a() ? 1 : 0);
                                       /*
                                        * 如果不应该重试，或者返回的错误不需要重试，回调错误接口. 否则，调用登录重建session，
                                        * 回调结果由onReceive捕获.
                                        */
                                       if (tryLoginTimes != 0 || !Arrays.asList(errorArray).contains(responseObj)) {
                                           // Reached once a login has already finished
                                           // (tryLoginTimes is 1) or when responseObj is not in
                                           // errorArray; for example, on a first attempt with
                                           // errorArray {A, B} and responseObj C, C's objects are
                                           // reported here instead of starting a login.
                                           callback.onError(objects);
                                       } else {
                                           // First attempt and responseObj is listed in
                                           // errorArray: rebuild the session, forwarding objects
                                           // so that a failed login can report them.
                                           login(invoker, callback, timeout, startTime, forceLogin, extras, objects);
                                       }
                                   }
                               }, callback);
            } else {
                // No error objects are passed here, so a failed or cancelled login calls onError
                // with an empty array.
                login(invoker, callback, timeout, startTime, forceLogin, extras);
            }
        }
    }

    /**
     * 重写自己返回结果的处理策略
     */

    private IRemoteResponseProcessor processor;

    public IRemoteResponseProcessor getResponseProcessor() {
        return this.processor;
    }

    /**
     * 重建session流程
     */
    final void login(final IRemoteInvoker invoker, final IRemoteErrorCallback callback, final long timeout, final long startTime, final boolean forceLogin, final Bundle extras,
                     final Object... errorObjects) {
        // The receiver is registered on the application context before Login.login is called, so
        // it is already listening when the result is broadcast.
        LoginBroadcastHelper.registerLoginReceiver(DataProviderFactory.getApplicationContext(), new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                if (intent == null) {
                    return;
                }

                LoginAction action = LoginAction.valueOf(intent.getAction());

                if (action == null) {
                    return;
                }

                switch (action) {
                    case NOTIFY_LOGIN_SUCCESS:
                        // Setting the counter to 1 before retrying sends the retried response
                        // straight to callback.onError instead of starting another login.
                        tryLoginTimes = 1;
                        // invoke is used rather than innerInvoke, so if onReceive runs on the main
                        // thread the retry moves to an AsyncTask.
                        invoke(invoker, callback, timeout, forceLogin, extras);
                        // Unregistering after the result stops this receiver from acting on later
                        // login broadcasts.
                        LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                    case NOTIFY_LOGIN_FAILED:
                        // Cancel and failure share this path: the caller gets the objects from the
                        // rejected response, or an empty array when login was started for an
                        // invalid session.
                        callback.onError(errorObjects);
                        tryLoginTimes = 1;
                        LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
                        break;
                    default:
                        break;
                }
            }
        });

        // The outcome of this call reaches this class only through the receiver above.
        Login.login(forceLogin, extras);
    }

    /**
     * Construct the mtop request params.
     */
    private String getRemoteRequestParams(long currentTimeMillis) {
        // Session values and the signer are read on each call, so a retry after login uses the
        // rebuilt session.
        ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
        ISign globalSign = SDKConfig.getInstance().getGlobalSign();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SecurityConstants.PARAM_ECODE, session.getEcode());
        // data is built as {nick=<nick>} rather than as JSON; a nick of abc gives {nick=abc}.
        String dataStr = new StringBuilder("{").append(SecurityConstants.PARAM_NICK).append("=").append(session.getNick()).append("}").toString();
        params.put(SecurityConstants.PARAM_DATA, dataStr);
        params.put(SecurityConstants.PARAM_T, String.valueOf(currentTimeMillis));
        params.put(SecurityConstants.PARAM_API, SecurityConstants.API_NAME);
        params.put(SecurityConstants.PARAM_V, SecurityConstants.API_VERSION);
        params.put(SecurityConstants.PARAM_SID, session.getSid());
        params.put(SecurityConstants.PARAM_TTID, DataProviderFactory.getDataProvider().getTTID());
        params.put(SecurityConstants.PARAM_DEVICEID, DataProviderFactory.getDataProvider().getDeviceId());
        params.put(SecurityConstants.PARAM_APPKEY, DataProviderFactory.getDataProvider().getAppkey());
        String sign = globalSign.c(params, DataProviderFactory.getDataProvider().getAppkey());

        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d(TAG, "getSign sign=" + sign);
        }

        // ecode is removed only after signing, so it is part of the signed map but is not sent in
        // the JSON.
        params.remove(SecurityConstants.PARAM_ECODE);
        params.put(SecurityConstants.PARAM_SIGN, sign);

        String result = JSON.toJSONString(params);

        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d(TAG, "requestParams json=" + result);
        }

        return result;
    }

    /**
     * Security constants.
     */
    class SecurityConstants {

        /**
         * Keys of the map built by getRemoteRequestParams; API_NAME and API_VERSION are the values
         * sent under api and v.
         */
        public static final String PARAM_APPKEY = "appKey";

        public static final String PARAM_ECODE = "ecode";

        public static final String PARAM_NICK = "nick";

        public static final String PARAM_DATA = "data";

        public static final String PARAM_T = "t";

        public static final String PARAM_API = "api";

        public static final String PARAM_V = "v";

        public static final String PARAM_SID = "sid";

        public static final String PARAM_SIGN = "sign";

        public static final String PARAM_TTID = "ttid";

        public static final String PARAM_DEVICEID = "deviceId";

        public static final String API_NAME = "mtop.user.getUserSimple";

        public static final String API_VERSION = "1.0";

    }
}
