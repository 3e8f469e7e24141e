/* Stand-in for the mini-app kernel (a host program): the gateway url it talks to: none is set on this machine, so null. */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public class ReadSettingServerUrl {

    private static final ReadSettingServerUrl INSTANCE = new ReadSettingServerUrl();

    private volatile String gwfUrl;

    public static ReadSettingServerUrl getInstance() {
        return INSTANCE;
    }

    public void setGWFURL(String url) {
        gwfUrl = url;
    }

    public String getGWFURL(Context context) {
        return gwfUrl;
    }
}
