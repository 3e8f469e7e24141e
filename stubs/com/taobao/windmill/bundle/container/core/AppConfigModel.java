/* Stand-in for the mini-app container's app config (app.json): the window settings a page is shown with. */
package com.taobao.windmill.bundle.container.core;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AppConfigModel implements Serializable {

    /** The engine the app's pages run on ("webview", "vue", "gcanvas", else rax). */
    public String appType;
    /** Whether the launcher keeps its loading view up until the app hides it. */
    public boolean useLauncherLoading;
    /** The app's default window. */
    public WindowModel window;
    /** The app's pages, in order: the first is the home page. */
    public List<PageModel> pages;
    public TabBarModel tabBar;
    /** The plug-ins the app uses, by name. */
    public Map<String, PluginModel> plugins;

    /** One page as the config names it: its name and address, and its own window. */
    public static class PageModel implements Serializable {
        public String pageName;
        public String pageUrl;
        public WindowModel window;
    }

    /** A plug-in: its id and the path of its bundle in the app's package. */
    public static class PluginModel implements Serializable {
        public String pluginId;
        public String bundlePath;
    }

    /** How a page's window looks: its title bar, background and pull-down. */
    public static class WindowModel implements Serializable {
        public String defaultTitle;
        public String titleBarColor;
        public String navigationBarTextStyle;
        public String navigationBarBackgroundBg;
        public String navigationBarTitleBg;
        public String navigationBarLogo;
        public String navigationBarTag;
        public boolean navigationBarForceEnable;
        public boolean showNavigationBar = true;
        public boolean translucent;
        public String backgroundColor;
        public String backgroundTextStyle;
        public String backgroundImageUrl;
        public String backgroundImageColor;
        public String backgroundImageResize;
        public boolean pullRefresh;
        public int pullInterceptDistance;
        public boolean disableScroll;
    }

    /** The app's tab bar: its colours and its tabs. */
    public static class TabBarModel implements Serializable {
        public String textColor;
        public String selectedColor;
        public String backgroundColor;
        public String borderColor;
        public List<TabBarItemModel> items;
    }

    /** One tab as the config names it: its title and its icons. */
    public static class TabBarItemModel implements Serializable {
        public String name;
        public String icon;
        public String activeIcon;
        public String pagePath;
    }
}

