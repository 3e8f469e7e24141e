package com.milavan.wireless.utils.config.layout.model;

/**
 * One configured entry of a generated view group: its title, icon and where a tap goes. The
 * flags are texts ("true" or not), as the config gives them.
 */
public class GenerateViewConfig {
    private String key;
    private String title;
    private String titleColor;
    private String subTitle;
    private String iconUrl;
    private String url;
    private String isH5;
    private String needLogin;
    private String needRemind;
    private String params;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getIsH5() {
        return isH5;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getNeedRemind() {
        return needRemind;
    }

    public String getParams() {
        return params;
    }
}
