package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * The login settings a customer app hands the account SDK; an app extends it to give its own
 * values.
 */
public class CnmcDefaultAppProvider extends DefaultTaobaoAppProvider {

    /** The key of the phone-number sign-in service; none by default. */
    public String getAuthSDKInfo() {
        return null;
    }

    /** The context the customer-app login was set up with; null before CnmcConfig.init. */
    public Context getContext() {
        CnmcConfigInfo info = CnmcConfig.getConfigInfo();
        return info == null ? null : info.getContext();
    }
}
