package com.milavan.wireless.dpl.widget.bottomsheet.entity;

/**
 * 分享/更多面板中的一项：名称、图标与跳转地址
 */
public class ShareItem2 {

    private String name;
    private String iconUrl;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name, as the share panel shows it under the icon. */
    public String getTitle() {
        return name;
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
}
