/*
 * Runs mobile-number authentication through UniAuthHelper as a process-wide singleton on
 * BaseTokenProvider. Each fresh lookup first calls init with the timeouts and log listener. It
 * then starts a helper call that answers through one shared CuccAccessCodeListener, which fills
 * accessCode, securityPhone or token according to loginType. Pre-login leaves the phone, access
 * code and an expiry in preLoginData, and a later login or phone request consumes them once.
 * requestLoginToken then sends whatever accessCode the last lookup or cache left.
 */
package com.mobile.auth.gatewayauth.cucc;

import android.content.Context;
import android.content.Intent;

import com.mobile.auth.gatewayauth.BaseTokenProvider;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.network.PreLoginCache;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.ValidDataUtils;
import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.a_2;
import com.unicom.xiaowo.login.b_2;

import java.util.HashMap;

public class CuccTokenProvider extends BaseTokenProvider {
    private static CuccTokenProvider instance;
    /**
     * Set by CuccAccessCodeListener in the same package or from the cached pre-login, and blanked
     * before each fresh phone lookup.
     */
    String accessCode;
    private UniAuthHelper authHelper;
    private b_2 logListener;
    private a_2 accessCodeListener;

    /**
     * Double-checked creation: arguments after the first call are ignored until destroy clears the
     * instance.
     */
    public static CuccTokenProvider getInstance(Context context, TokenResultListener listener, String appId, String appKey, int timeout) {
        if (instance == null) {
            synchronized(CuccTokenProvider.class) {
                if (instance == null) {
                    instance = new CuccTokenProvider(context, listener, appId, appKey, timeout);
                }
            }
        }

        return instance;
    }

    private CuccTokenProvider(Context context, TokenResultListener listener, String appId, String appKey, int timeout) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.appKey = appKey;
        this.authHelper = UniAuthHelper.getInstance(this.context);
        this.timeout = timeout;
        this.vendorName = "cu_xw";
        this.initListeners();
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        accessCodeListener = new CuccAccessCodeListener(this);
        this.logListener = new CuccLogListener(this);
    }

    @Override
    public final void requestToken(String cacheContent, TokenResultListener listener) {
        super.requestToken(cacheContent, listener);
        this.logStruct.setAction("cucc.getoken");
        // The provider's single timeout is passed for all three of init's timeout parameters,
        // together with the listener that forwards helper messages to SdkLogger.
        this.authHelper.init(this.timeout, this.timeout, this.timeout, this.logListener);
        this.authHelper.getAccessCode(this.appId, this.appKey, this.accessCodeListener);
    }

    @Override
    public final void requestPreLogin(String appId, int timeout, PreLoginResultListener listener) {
        Context context = this.context;
        HashMap<String, Object> hashMap = PreLoginCache.readPreLoginData(context);
        // needPreLogin starts true, so with no stored data a request is made unless preLoginData
        // already holds a phone.
        boolean needPreLogin = true;
        // Stale or foreign-SIM cache is cleared; a usable cache skips the request
        if (hashMap != null) {
            if (hashMap.containsKey("preLoginValidData") && !ValidDataUtils.getValidData().equals((String) hashMap.get("preLoginValidData"))) {
                PreLoginCache.clearPreLoginData(context);
            } else if (hashMap.containsKey("preLoginIMSI") && !DeviceUtils.getImsi(context).equals((String) hashMap.get("preLoginIMSI"))) {
                PreLoginCache.clearPreLoginData(context);
            } else if (!hashMap.containsKey("preLoginCUCCCount") || 4 <= ((Integer) (hashMap.get("preLoginCUCCCount"))).intValue()) {
                needPreLogin = false;
            }
        }
        if (needPreLogin && (this.preLoginData == null || !this.preLoginData.containsKey("preLoginPhone"))) {
            // Only the timeout given to the base class is capped at 10, so 30 becomes 10 and 5
            // stays 5; init below still uses the provider's own timeout field.
            super.requestPreLogin(appId, timeout > 10 ? 10 : timeout, listener);
            // Blanking accessCode makes the listener's phone-plus-code check depend on this
            // lookup's reply.
            this.accessCode = "";
            this.logStruct.setAction("cucc.get.prelogincode");
            this.authHelper.init(this.timeout, this.timeout, this.timeout, this.logListener);
            this.authHelper.getLoginPhone(this.appId, this.appKey, this.accessCodeListener);
        } else {
            listener.onTokenSuccess("CUCC");
        }
    }

    @Override
    public final void requestLogin(Context context, String accessToken, Intent intent, String cacheContent, TokenResultListener listener) {
        // The cache is used only while an expiry exists and has not passed. If stored at time T as
        // T+600000, a call at T+300000 reuses it, while one at T+660000 fetches again.
        if (this.preLoginData != null && this.preLoginData.containsKey("preLoginExpiredTime") && System.currentTimeMillis() < (Long)this.preLoginData.get("preLoginExpiredTime")) {
            this.securityPhone = (String)this.preLoginData.get("preLoginPhone");
            this.accessCode = (String)this.preLoginData.get("preLoginAccesscode");
            this.listener = listener;
            this.context = context;
            this.intent = intent;
            this.loginType = 2;
            this.prepareSession(cacheContent);
            this.completeLogin(this.vendorName);
            // Clearing after use makes the cached pre-login single-use, so the next login goes to
            // the helper.
            this.preLoginData = null;
        } else {
            // An expired or absent cache is discarded before the fresh lookup.
            this.preLoginData = null;
            super.requestLogin(context, accessToken, intent, cacheContent, listener);
            this.accessCode = "";
            this.logStruct.setAction("cucc.get.logincode");
            this.authHelper.init(this.timeout, this.timeout, this.timeout, this.logListener);
            this.authHelper.getLoginPhone(this.appId, this.appKey, this.accessCodeListener);
        }
    }

    @Override
    public final void requestLoginPhone(String cacheContent, String accessToken, OnLoginPhoneListener listener) {
        // Same expiry rule as requestLogin; a live cache goes straight to showProtocol under
        // loginType 5 and is then cleared.
        if (this.preLoginData != null && this.preLoginData.containsKey("preLoginExpiredTime") && System.currentTimeMillis() < (Long)this.preLoginData.get("preLoginExpiredTime")) {
            this.securityPhone = (String)this.preLoginData.get("preLoginPhone");
            this.accessCode = (String)this.preLoginData.get("preLoginAccesscode");
            this.onLoginPhoneListener = listener;
            this.loginType = 5;
            this.prepareSession(cacheContent);
            this.showProtocol(this.securityPhone, cacheContent, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
            this.preLoginData = null;
        } else {
            this.preLoginData = null;
            super.requestLoginPhone(cacheContent, accessToken, listener);
            this.accessCode = "";
            this.logStruct.setAction("cucc.get.logincode");
            this.authHelper.init(this.timeout, this.timeout, this.timeout, this.logListener);
            this.authHelper.getLoginPhone(this.appId, this.appKey, this.accessCodeListener);
        }

    }

    @Override
    public final void requestLoginToken(TokenResultListener listener) {
        super.requestLoginToken(listener);
        this.logStruct.setAction("cucc.get.logintoken");
        // getLoginToken sends the accessCode held now, so an earlier lookup or cached pre-login
        // must have filled it; after a fresh lookup starts, it stays empty until the listener sets
        // it.
        this.authHelper.getLoginToken(this.appId, this.appKey, this.accessCode, this.accessCodeListener);
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (instance != null) {
            // The next getInstance then builds a new provider with new listeners.
            instance = null;
        }

    }
}
