// Stand-in for the maker's user-track SDK settings: the context the SDK was set up with (the
// application the app hands to UTAnalytics).
package com.ut.mini.base;

import android.content.Context;

import com.ut.mini.UTAnalytics;

public class UTMCStatConfig {
    private static final UTMCStatConfig INSTANCE = new UTMCStatConfig();

    public static UTMCStatConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return UTAnalytics.getInstance().getApplication();
    }
}
