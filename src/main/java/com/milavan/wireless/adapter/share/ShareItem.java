package com.milavan.wireless.adapter.share;

import java.io.Serializable;

/**
 * One channel in the share board: its type, the app id it shares with, its name and the icons for
 * when it can and cannot be used.
 */
public class ShareItem implements Serializable {

    private ShareType shareType;
    private String appId;
    private String name;
    private int availabeResourceId;
    private int unavailabeResourceId;
    // The icon a page gives for its own (custom) channel.
    public String iconUrl;

    public ShareItem() {
    }

    public ShareItem(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAvailabeResourceId() {
        return availabeResourceId;
    }

    public void setAvailabeResourceId(int availabeResourceId) {
        this.availabeResourceId = availabeResourceId;
    }

    public int getUnavailabeResourceId() {
        return unavailabeResourceId;
    }

    public void setUnavailabeResourceId(int unavailabeResourceId) {
        this.unavailabeResourceId = unavailabeResourceId;
    }
}
