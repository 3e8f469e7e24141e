package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.ucc.UccCallback;
import com.kwai.auth.KwaiAuthAPI;
import com.milavan.cnloginsdk.config.ErrorCodes;
import com.milavan.cnloginsdk.customer.x.domain.OauthBindOuterResult;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.oauth.OauthInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding outside accounts (Taobao, Kuaishou) to the logged-in account, and unbinding them.
 */
public class CnmBind {

    public static final String API_UNBIND_OUTER = "mtop.milavan.cnlogin.oauth.unbind";
    public static final String EXTERNAL_TYPE_KS = "OAUTH_KW";

    /** No Taobao account link is kept on this device, so the bind fails. */
    public static void bindTaobao(Activity activity, UccCallback callback) {
        CnmSsoLogin.trustLoginToTaobao(activity, callback);
    }

    /**
     * Binding Kuaishou needs an authorization code from the Kuaishou app; without the app (or
     * without set-up) none comes and the bind fails.
     */
    public static void bindKs(Activity activity, String appId, String scopes, RpcCallback<OauthBindOuterResult> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) || !OauthInitializer.isInitialized() || KwaiAuthAPI.getInstance() == null) {
            callback.onCompletion(ResponseResult.<OauthBindOuterResult>failure(String.valueOf(ErrorCodes.ERROR_CODE_186006), ErrorCodes.MESSAGE_12));
            return;
        }
        callback.onCompletion(ResponseResult.<OauthBindOuterResult>failure(String.valueOf(ErrorCodes.USER_CANCEL_CODE), ErrorCodes.MESSAGE_15));
    }

    public static void unbindKs(RpcCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("externalType", EXTERNAL_TYPE_KS);
        CnmRpc.call(API_UNBIND_OUTER, params, null, callback);
    }
}
