// Stand-in for the account SDK's Alipay device info (com.ali.user.mobile.info): the Alipay device
// token comes from Alipay's security SDK, which is not on this machine, so the token is empty and
// the app's path without Alipay sign-in runs.
package com.ali.user.mobile.info;

import com.ali.user.mobile.callback.DataCallback;

public class AlipayInfo {
    private static final AlipayInfo INSTANCE = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public String getApdidToken() {
        return "";
    }

    /** The Alipay device id; empty for the same reason. */
    public String getApdid() {
        return "";
    }

    public void getApdidToken(DataCallback<String> callback) {
        if (callback != null) {
            callback.result(getApdidToken());
        }
    }
}
