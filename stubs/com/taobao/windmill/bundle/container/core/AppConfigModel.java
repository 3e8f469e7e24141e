/* Stand-in for the mini-app container's app config (app.json): the window settings a page is shown with. */
package com.taobao.windmill.bundle.container.core;

import java.io.Serializable;

public class AppConfigModel implements Serializable {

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
}
