/*
 * Runs mobile-number authentication through the AuthnHelper library as a process-wide singleton
 * built on BaseTokenProvider. Each request method lets the base class set up, labels logStruct
 * with an action name, and starts a helper call. Every call answers through one shared
 * CmccTokenListener, which branches on loginType. A phone cached in preLoginData by an earlier
 * pre-login lets pre-login, login and phone requests finish without calling the helper.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;
import android.content.Intent;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseTokenProvider;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.utils.SdkLogger;

public class CmccTokenProvider extends BaseTokenProvider {
    private static CmccTokenProvider instance;
    private AuthnHelper authnHelper;
    private TokenListener tokenListener;

    private CmccTokenProvider(Context context, TokenResultListener listener, String appId, String appKey, int timeout) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.appKey = appKey;
        this.authnHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        this.timeout = timeout;
        this.vendorName = "cm_zyhl";
        // Creates the single callback object that every request below hands to the helper.
        this.initListeners();
    }

    /**
     * Double-checked creation: the first caller's arguments build the instance. Later calls return
     * it and ignore their context, listener, keys and timeout until destroy resets it.
     */
    public static CmccTokenProvider getInstance(Context context, TokenResultListener listener, String appId, String appKey, int timeout) {
        if (instance == null) {
            synchronized(CmccTokenProvider.class) {
                if (instance == null) {
                    instance = new CmccTokenProvider(context, listener, appId, appKey, timeout);
                }
            }
        }

        return instance;
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // Helper debug output follows SdkLogger's debug flag as it stands when listeners are
        // initialized.
        AuthnHelper.setDebugMode(SdkLogger.isDebugMode());
        this.tokenListener = new CmccTokenListener(this);
    }

    @Override
    public final void requestToken(String cacheContent, TokenResultListener listener) {
        super.requestToken(cacheContent, listener);
        this.logStruct.setAction("cmcc.getoken");
        this.authnHelper.mobileAuth(this.appId, this.appKey, this.tokenListener);
    }

    @Override
    public final void requestPreLogin(String appId, int timeout, PreLoginResultListener listener) {
        // A preLoginPhone entry left by an earlier pre-login answers success at once, without the
        // base class or the helper, so logStruct is not touched for this call.
        if (this.preLoginData != null && this.preLoginData.containsKey("preLoginPhone")) {
            listener.onTokenSuccess("CMCC");
        } else {
            super.requestPreLogin(appId, timeout, listener);
            this.logStruct.setAction("cmcc.get.prelogincode");
            this.authnHelper.getPhoneInfo(this.appId, this.appKey, this.tokenListener);
        }

    }

    @Override
    public final void requestLogin(Context context, String accessToken, Intent intent, String csrf, TokenResultListener listener) {
        // The cached phone is reused and the caller's listener, context and intent are installed.
        // loginType 2 is set before completeLogin, matching the listener's type-2 branch after a
        // fresh lookup. The map is left in place, so later calls take this path again.
        if (this.preLoginData != null && this.preLoginData.containsKey("preLoginPhone")) {
            this.securityPhone = (String)this.preLoginData.get("preLoginPhone");
            this.listener = listener;
            this.context = context;
            this.intent = intent;
            this.loginType = 2;
            this.prepareSession(csrf);
            this.completeLogin(this.vendorName);
        } else {
            super.requestLogin(context, accessToken, intent, csrf, listener);
            this.logStruct.setAction("cmcc.get.logincode");
            this.authnHelper.getPhoneInfo(this.appId, this.appKey, this.tokenListener);
        }

    }

    @Override
    public final void requestLoginPhone(String csrf, String accessToken, OnLoginPhoneListener listener) {
        // A cached phone skips the helper and goes straight to showProtocol under loginType 5, the
        // type the listener uses for this flow.
        if (this.preLoginData != null && this.preLoginData.containsKey("preLoginPhone")) {
            this.securityPhone = (String)this.preLoginData.get("preLoginPhone");
            this.onLoginPhoneListener = listener;
            this.loginType = 5;
            this.prepareSession(csrf);
            this.showProtocol(this.securityPhone, csrf, "中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            super.requestLoginPhone(csrf, accessToken, listener);
            this.logStruct.setAction("cmcc.get.logincode");
            this.authnHelper.getPhoneInfo(this.appId, this.appKey, this.tokenListener);
        }

    }

    @Override
    public final void requestLoginToken(TokenResultListener listener) {
        super.requestLoginToken(listener);
        this.logStruct.setAction("cmcc.get.logintoken");
        // loginAuth answers through the same shared tokenListener as the other requests.
        this.authnHelper.loginAuth(this.appId, this.appKey, this.tokenListener);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Clearing the singleton makes the next getInstance build a fresh provider and listener.
        if (instance != null) {
            instance = null;
        }

    }
}
