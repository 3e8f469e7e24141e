package com.milavan.wireless.utils;

import com.taobao.orange.OrangeConfig;

/**
 * The gray-release switch between the old and the new personal page: the new one unless the
 * remote config turns it off.
 */
public class GraySwitchMgr {

    public static boolean useNew() {
        return !"false".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "personal_page_use_new", "true"));
    }
}
