/*
 * Serializable data object for one entry: display text and images, a target url and key, an
 * integer version for a new tag, and flags for login and icon display.
 */
package com.milavan.wireless.homepage.rpc.entity;

import java.io.Serializable;

public class PersonalCenterItem implements Serializable {
    public String iconUrl;
    public String title;
    public String url;
    public String key;
    public String tips;
    public int newTagVersion;
    public String rightPicture;
    public String rightRedText;
    public boolean needLogin;
    public boolean isShowIcon;
}
