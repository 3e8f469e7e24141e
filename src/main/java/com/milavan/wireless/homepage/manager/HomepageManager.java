package com.milavan.wireless.homepage.manager;

import com.milavan.commonlibrary.utils.V860HomePageABMgr;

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
}
