/* Stand-in for the SSO login SDK (sign-in through the Taobao or Alipay app): neither app is on
 * this device, so SSO is never offered; a result handed in anyway fails, and no session starts. */
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {

    public static boolean isSupportTBSsoV2(Context context) {
        return false;
    }

    public static boolean isTaobaoAppInstalled(Context context) {
        return false;
    }

    public static boolean isSupportAliaySso() {
        return false;
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) {
    }

    public static void launchAlipay(Activity activity) {
    }

    public static boolean isAlipayAuthCallBack(Intent intent) {
        return false;
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        if (handler != null) {
            handler.alipayAuthFailure();
        }
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (listener != null) {
            listener.onFail(new SSOException("no SSO app on this device"));
        }
    }
}
