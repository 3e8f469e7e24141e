package com.milavan.wireless.utils;

import android.content.Context;

import com.taobao.android.sso.v2.launch.SsoLogin;

/**
 * Single sign-on checks for the login pages, handed on to the SSO SDK.
 */
public class SsoUtils {

    private SsoUtils() {
    }

    /** Whether the installed Taobao app can sign the user in here by SSO v2. */
    public static boolean isSupportTBSsoV2(Context context) {
        return context != null && SsoLogin.isSupportTBSsoV2(context);
    }
}
