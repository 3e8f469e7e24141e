/*
 * Serializable data holder for a settings entry: key, title, link and icon link, plus login, icon,
 * H5 flags and a new-tag version.
 */
package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;

public class SettingNavItem implements Serializable {
    public String key;
    public String title;
    public boolean needLogin;
    public boolean isShowIcon;
    public boolean isH5;
    public String url;
    public String iconUrl;
    public int newTagVersion;
}
