package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;

import com.ali.user.open.ucc.UccCallback;
import com.milavan.cnloginsdk.config.ErrorCodes;

/**
 * Sign-in with the Taobao account: logging in through Taobao, and carrying the app's session over
 * to Taobao pages ("trust login").
 */
public class CnmSsoLogin {

    public static final String SITE_TAOBAO = "taobao";

    /** Starts the app's login, where the Taobao account is offered when it can be used. */
    public static void taobaoAuthLogin(Activity activity) {
        CnmcLogin.login();
    }

    /**
     * Links the logged-in account to Taobao for a Taobao page. No Taobao account link is kept on
     * this device, so the callback is told it failed: not logged in, or no linked account.
     */
    public static void trustLoginToTaobao(Activity activity, UccCallback callback) {
        if (callback == null) {
            return;
        }
        if (!CnmcLogin.checkSessionValid()) {
            callback.onFail(SITE_TAOBAO, ErrorCodes.ERROR_CODE_402000, ErrorCodes.MESSAGE_28);
            return;
        }
        callback.onFail(SITE_TAOBAO, ErrorCodes.ERROR_CODE_402100, ErrorCodes.MESSAGE_14);
    }
}
