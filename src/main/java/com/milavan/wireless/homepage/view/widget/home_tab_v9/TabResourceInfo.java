package com.milavan.wireless.homepage.view.widget.home_tab_v9;

/**
 * One home tab's resources as the service sends them: the tab's key, its icons (light and dark,
 * normal and selected), a URL that opening the tab goes to instead, and the bubble mark on it.
 */
public class TabResourceInfo {
    public String tabKey;
    public String forceUrl;
    public String normalIcon;
    public String selectIcon;
    public String normalIconDark;
    public String selectIconDark;
    public TabMark tabMark;

    public static class TabMark {
        public String bubbleName;
        public String adUtArgs;
    }
}
