package com.milavan.wireless.homepage.manager;

import android.text.TextUtils;

import com.milavan.commonlibrary.utils.V860HomePageABMgr;
import com.taobao.orange.OrangeConfig;

/**
 * The home page's state that other pages ask about.
 */
public class HomepageManager {
    private static final HomepageManager INSTANCE = new HomepageManager();

    public static HomepageManager getInstance() {
        return INSTANCE;
    }

    /** Whether this user is in the new version of the home page (the V860 experiment's new style). */
    public boolean hitNewVersion() {
        return V860HomePageABMgr.getInstance().isNewStyle();
    }

    /** Whether the logistic detail map opens expanded, as the home page's config hands it out (off by default). */
    public boolean isMapDefaultExpand() {
        return TextUtils.equals("true", OrangeConfig.getInstance().getConfig("homepage_experiment", "map_default_expand", "false"));
    }
}
