/*
 * Serializable data object for one entry: display texts and icons, a target url, key, spm string,
 * item type and a login flag.
 */
package com.milavan.wireless.homepage.rpc.entity;

import java.io.Serializable;

public class SendPackagePortalItem implements Serializable {
    public String iconUrl;
    public String title;
    public String desc;
    public String key;
    public String spm;
    public String url;
    public String cornerIconUrl;
    public boolean needLogin;
    public String itemType;
}
