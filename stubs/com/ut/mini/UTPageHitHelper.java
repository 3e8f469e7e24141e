// Stand-in for the maker's user-track SDK (com.ut.mini): the page that the default tracker last saw
// appear.
package com.ut.mini;

public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return UTAnalytics.getInstance().getDefaultTracker().getCurrentPageName();
    }
}
