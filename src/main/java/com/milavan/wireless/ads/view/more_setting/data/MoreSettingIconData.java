package com.milavan.wireless.ads.view.more_setting.data;

/**
 * An icon of the "more" sheet: its title, picture, target URL and whether it shows a badge.
 */
public class MoreSettingIconData {
    private String title;
    private String iconUrl;
    private String jumpUrl;
    private boolean showBadge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean getShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
