package com.milavan.wireless.ads.bean;

/**
 * One entry of the detail page's "more" sheet: its title, icon, target URL, whether it carries a
 * badge, and the names under which its exposure and clicks are tracked.
 */
public class CNNewDetailMoreSettingItemBean {
    private String title;
    private String iconUrl;
    private String jumpUrl;
    private boolean showBadge;
    private UserTracking userTracking;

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

    public UserTracking getUserTracking() {
        return userTracking;
    }

    public void setUserTracking(UserTracking userTracking) {
        this.userTracking = userTracking;
    }

    /**
     * The page name and the click and exposure event names of an entry.
     */
    public static class UserTracking {
        private String pageName;
        private String click;
        private String expose;

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getExpose() {
            return expose;
        }

        public void setExpose(String expose) {
            this.expose = expose;
        }
    }
}
