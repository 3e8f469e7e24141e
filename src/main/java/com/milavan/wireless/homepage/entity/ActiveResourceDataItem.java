package com.milavan.wireless.homepage.entity;

/**
 * One activity resource shown on the home header: its icon, the icon's image type, its marketing
 * text and the action a click hands back.
 */
public class ActiveResourceDataItem {
    public String iconUrl;
    public int imageType;
    public String marketingText;
    public ClickActionBean itemAction;
}
