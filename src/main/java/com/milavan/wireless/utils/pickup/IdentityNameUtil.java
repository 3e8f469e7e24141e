package com.milavan.wireless.utils.pickup;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

/**
 * The name under which the app shows the user's pickup identity code ("身份码" unless the remote
 * config names it otherwise).
 */
public class IdentityNameUtil {

    public static final String DEFAULT_NAME = "身份码";

    public static String getCurrentName() {
        String name = OrangeConfig.getInstance().getConfig("identity_code_config", "identity_name", DEFAULT_NAME);
        return TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
    }
}
