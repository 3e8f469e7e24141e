/* Stand-in for the mini-app kernel's default view specs: a 48dp title bar and a 49dp tab bar on the
 * activity's screen. */
package com.alibaba.ariver.app.ui;

import android.app.Activity;

import com.alibaba.ariver.app.api.ui.ViewSpecProvider;

public class DefaultViewSpecProvider implements ViewSpecProvider {

    private final Activity activity;

    public DefaultViewSpecProvider(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected int getTitleBarHeight() {
        return dp(48);
    }

    protected int getTabBarHeight() {
        return dp(49);
    }

    @Override
    public int getTitleBarHeightSpec() {
        return getTitleBarHeight();
    }

    @Override
    public int getTabBarHeightSpec() {
        return getTabBarHeight();
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
