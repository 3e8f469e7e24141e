/* Stand-in for the mini-app kernel's base tab bar: keeps the app's tab config (items and colours),
 * which tab is current and whether the bar shows; a switch to a tab in range makes it current. A
 * subclass draws the bar. No page renders here, so a switch opens no page. */
package com.alibaba.ariver.app.ui;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.Animation;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarBadgeModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;

public abstract class BaseTabBar implements TabBar {

    private final App app;
    private final IFragmentManager fragmentManager;
    private TabBarModel tabBarModel = new TabBarModel();
    private int currentIndex;
    private boolean showing;

    public BaseTabBar(App app, IFragmentManager fragmentManager) {
        this.app = app;
        this.fragmentManager = fragmentManager;
    }

    public App getApp() {
        return app;
    }

    public IFragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public TabBarModel getTabbarModel() {
        return tabBarModel;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isShowing() {
        return showing;
    }

    public void init(TabBarModel model) {
        if (model != null) {
            this.tabBarModel = model;
        }
    }

    /** Makes the bar for the app's first page: that page's tab becomes current. */
    public void create(Page page) {
        int index = indexOf(page);
        if (index >= 0) {
            currentIndex = index;
        }
    }

    public void addTabItem(int index, TabBarItemModel item, boolean isSelected) {
        tabBarModel.getItems().add(index, item);
        if (isSelected) {
            currentIndex = index;
        }
    }

    public void removeTabItem(int index) {
        if (index >= 0 && index < tabBarModel.getItems().size()) {
            tabBarModel.getItems().remove(index);
        }
    }

    public void setTabItem(int index, TabBarItemModel item) {
        if (index >= 0 && index < tabBarModel.getItems().size()) {
            tabBarModel.getItems().set(index, item);
        }
    }

    public void show(Page page, @Nullable Animation animation) {
        showing = true;
    }

    public void hide(@Nullable Animation animation) {
        showing = false;
    }

    public void setTabBarBadge(int index, TabBarBadgeModel model) {
    }

    public void removeTabBarBadge(int index) {
    }

    public void reset() {
        currentIndex = 0;
    }

    protected void onSwitchTab(int index, int reason) {
        currentIndex = index;
    }

    /** Switches to the tab; false when there is no tab at that index. */
    public boolean switchTab(int index, int reason) {
        if (index < 0 || index >= tabBarModel.getItems().size()) {
            return false;
        }
        onSwitchTab(index, reason);
        return true;
    }

    /** Takes the colours the app set on its tab bar. */
    public void changeTabBarStyle(TabBarModel model, @Nullable Integer version) {
        if (model == null) {
            return;
        }
        if (model.getTextColor() != null) {
            tabBarModel.setTextColor(model.getTextColor());
        }
        if (model.getSelectedColor() != null) {
            tabBarModel.setSelectedColor(model.getSelectedColor());
        }
        tabBarModel.setBackgroundColor(model.getBackgroundColor());
    }

    @Override
    public boolean isTabPage(Page page) {
        return indexOf(page) >= 0;
    }

    private int indexOf(Page page) {
        if (page == null || page.getPageURI() == null) {
            return -1;
        }
        String hash = UrlUtils.getHash(page.getPageURI());
        for (int i = 0; i < tabBarModel.getItems().size(); i++) {
            TabBarItemModel item = tabBarModel.getItems().get(i);
            if (item != null && !TextUtils.isEmpty(item.getUrl()) && samePath(item.getUrl(), hash)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean samePath(String a, String b) {
        return TextUtils.equals(strip(a), strip(b));
    }

    private static String strip(String path) {
        if (path == null) {
            return null;
        }
        String p = path.indexOf('#') >= 0 ? path.substring(path.indexOf('#') + 1) : path;
        if (p.indexOf('?') >= 0) {
            p = p.substring(0, p.indexOf('?'));
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
