/* Stand-in for the mini-app kernel's base app context: the activity an app runs in, its view specs,
 * splash and tab bar container, and the pages it shows through its fragment manager. A subclass
 * supplies what differs; the rest keeps the pages in order. */
package com.alibaba.ariver.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;

public abstract class BaseAppContext implements AppContext {

    private final App app;
    private final FragmentActivity activity;
    private IFragmentManager fragmentManager;
    private TabBar tabBar;
    private boolean destroyed;

    public BaseAppContext(App app, FragmentActivity activity) {
        this.app = app;
        this.activity = activity;
    }

    public App getApp() {
        return app;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    public ViewSpecProvider getViewSpecProvider() {
        return new DefaultViewSpecProvider(activity);
    }

    @Override
    public SplashView getSplashView() {
        return null;
    }

    protected ViewGroup getTabBarContainer() {
        return null;
    }

    @Override
    public TabBar getTabBar() {
        return tabBar;
    }

    public void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    protected abstract IFragmentManager createFragmentManager();

    public IFragmentManager getFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = createFragmentManager();
        }
        return fragmentManager;
    }

    /** Moves the app's activity to the back; false when it has none. */
    public boolean moveToBackground() {
        return activity != null && activity.moveTaskToBack(true);
    }

    /** Shows the page; true when it was shown. */
    public boolean pushPage(Page page) {
        if (page == null || destroyed) {
            return false;
        }
        getFragmentManager().pushPage(page);
        return true;
    }

    /** Starts the app on its first page. */
    public void start(Page startPage) {
        pushPage(startPage);
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    protected void onDestroy() {
    }
}
