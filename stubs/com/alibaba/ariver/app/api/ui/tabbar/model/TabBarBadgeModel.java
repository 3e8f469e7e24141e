/* Stand-in for the mini-app kernel's tab badge: the text a page sets on a tab's badge ("" a dot, a
 * number a count). */
package com.alibaba.ariver.app.api.ui.tabbar.model;

public class TabBarBadgeModel {
    private String badgeText;

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }
}
