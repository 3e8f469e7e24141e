/* Stand-in for the mini-app kernel's app context: the Android context (the hosting activity) an app runs in. */
package com.alibaba.ariver.app.api;

import android.content.Context;

public interface AppContext {
    Context getContext();

    /** The splash shown while the app loads; null when it has none. */
    default com.alibaba.ariver.app.api.ui.loading.SplashView getSplashView() {
        return null;
    }

    /** The heights the app's title bar and tab bar take; null when the context gives none. */
    default com.alibaba.ariver.app.api.ui.ViewSpecProvider getViewSpecProvider() {
        return null;
    }

    /** The app's tab bar; null when it has none. */
    default com.alibaba.ariver.app.api.ui.tabbar.TabBar getTabBar() {
        return null;
    }
}
