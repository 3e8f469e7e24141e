/* Stand-in for the mini-app container's app manifest: the app's pages, each with how it is rendered,
 * its address and its H5 fallback address, found by page name. */
package com.taobao.windmill.bundle.container.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WMLAppManifest implements Serializable {

    /** How a page is rendered: by the app's web renderer, as a plain H5 page, or as a native screen. */
    public enum PageType {
        WEB, H5, NATIVE
    }

    public static class PageModel implements Serializable {
        public String name;
        public PageType type;
        public String url;
        public String h5Url;
        public AppConfigModel.WindowModel window;

        public PageModel(String name, String url, String h5Url) {
            this.name = name;
            this.url = url;
            this.h5Url = h5Url;
        }
    }

    public List<PageModel> pages = new ArrayList<PageModel>();

    public AppConfigModel.WindowModel defaultWindow;

    /** The app's tab page; null for an app without a tab bar. */
    public TabPageModel tabPage;

    /** The page of that name (the part before any query); null when the app has none. */
    public PageModel findPageByPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        for (PageModel page : pages) {
            if (page != null && TextUtils.equals(page.name, pageName)) {
                return page;
            }
        }
        return null;
    }

    /** One tab of a tab page: its text and its icons, normal and selected. */
    public static class TabItemModel implements Serializable {
        private String itemText;
        private String iconPath;
        private String selectedIconPath;
        /** The page the tab opens. */
        public String pagePath;

        public TabItemModel(String itemText, String iconPath, String selectedIconPath) {
            this.itemText = itemText;
            this.iconPath = iconPath;
            this.selectedIconPath = selectedIconPath;
        }

        public String getItemText() {
            return itemText;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getSelectedIconPath() {
            return selectedIconPath;
        }

        /** Takes the values given; one left empty keeps what the tab had. */
        public void update(String itemText, String iconPath, String selectedIconPath) {
            if (!TextUtils.isEmpty(itemText)) {
                this.itemText = itemText;
            }
            if (!TextUtils.isEmpty(iconPath)) {
                this.iconPath = iconPath;
            }
            if (!TextUtils.isEmpty(selectedIconPath)) {
                this.selectedIconPath = selectedIconPath;
            }
        }
    }

    /** A page with a tab bar: its tabs, and the bar's colours. */
    public static class TabPageModel implements Serializable {
        public List<TabItemModel> tabs = new ArrayList<TabItemModel>();
        public AppConfigModel.TabBarModel tabBarModel = new AppConfigModel.TabBarModel();
        /** The window the tab page is shown with. */
        public AppConfigModel.WindowModel window = new AppConfigModel.WindowModel();

        /** The index of the tab that opens that page (the part before any query); -1 when none does. */
        public int isPathInTabs(String path) {
            if (TextUtils.isEmpty(path)) {
                return -1;
            }
            int query = path.indexOf('?');
            String page = query >= 0 ? path.substring(0, query) : path;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) != null && TextUtils.equals(tabs.get(i).pagePath, page)) {
                    return i;
                }
            }
            return -1;
        }

        public String getTextColor() {
            return tabBarModel.textColor;
        }

        public String getSelectedTextColor() {
            return tabBarModel.selectedColor;
        }

        public String getBackgroundColor() {
            return tabBarModel.backgroundColor;
        }

        public String getBorderColor() {
            return tabBarModel.borderColor;
        }
    }
}

