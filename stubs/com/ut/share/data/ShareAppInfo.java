// Stand-in for the share SDK's app entry (com.ut.share): one channel offered in the share panel.
package com.ut.share.data;

import com.ut.share.SharePlatform;

public class ShareAppInfo {
    private String name;
    private int iconId;
    private SharePlatform spt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public SharePlatform getSpt() {
        return spt;
    }

    public void setSpt(SharePlatform spt) {
        this.spt = spt;
    }
}
