/*
 * Serializable data holder for a personal center entry: key, title, link, icon link, new-tag
 * version, and login and icon flags.
 */
package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;

public class PersonalCenterItem implements Serializable {
    public String key;
    public String title;

    public int newTagVersion;
    public boolean needLogin;
    public boolean isShowIcon;
    public String url;

    public String iconUrl;
}
