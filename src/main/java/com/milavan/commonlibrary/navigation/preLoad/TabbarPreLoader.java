package com.milavan.commonlibrary.navigation.preLoad;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.milavan.commonlibrary.navigation.NavigationSupport;
import com.milavan.commonlibrary.navigation.NavigationTab;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

/**
 * Builds the tab bar's tabs and the selected home icon ahead of the tab bar, off the main thread;
 * the tab bar takes the tabs once and then builds them itself again.
 */
public class TabbarPreLoader {

    private static final String TAG = "TabbarPreLoader";
    private static final TabbarPreLoader INSTANCE = new TabbarPreLoader();

    private volatile List<NavigationTab> preloadTabList;
    private volatile Drawable preloadHomeDrawable;

    public static TabbarPreLoader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
                    preloadTabList = NavigationSupport.getNavitationTabsFromAds(edition);
                    Context context = MilavanApplication.getInstance();
                    if (context != null) {
                        preloadHomeDrawable = context.getResources().getDrawable(V70HomePageABMgr.getInstance().isNewStyle()
                                ? R.drawable.tabbar_home_select_900 : R.drawable.tabbar_home_select_690);
                    }
                } catch (Throwable t) {
                    MilavanLog.e(TAG, "preload tab bar error: " + t.getMessage());
                }
            }
        }, TAG).start();
    }

    public List<NavigationTab> getPreloadTabList() {
        return preloadTabList;
    }

    public void cleanPreloadTabList() {
        preloadTabList = null;
    }

    public Drawable getPreloadHomeDrawable() {
        return preloadHomeDrawable;
    }
}
