/* Stand-in for the mini-app kernel's tab bar item: one tab of the app's tab bar (its page url, name,
 * icons, tag and launch parameters tag), as the app's config gives it. */
package com.alibaba.ariver.app.api.ui.tabbar.model;

public class TabBarItemModel {
    private String url;
    private String name;
    private String icon;
    private String activeIcon;
    private String tag;
    private String launchParamsTag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLaunchParamsTag() {
        return launchParamsTag;
    }

    public void setLaunchParamsTag(String launchParamsTag) {
        this.launchParamsTag = launchParamsTag;
    }
}
