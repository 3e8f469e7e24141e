package com.milavan.commonlibrary.utils;

import com.taobao.orange.OrangeConfig;

/**
 * The switch for the new friends-and-family binding (its wording and share image): off unless the
 * remote config turns it on.
 */
public class NewFcSwitchManager {

    private static final NewFcSwitchManager INSTANCE = new NewFcSwitchManager();

    public static NewFcSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "new_fc_switch", "false"));
    }
}
