package com.milavan.wireless.elder.entity;

/**
 * The elder-mode personal page header: the user's avatar, name and days of use, and the message
 * box state (how it shows, red dot, unread count).
 */
public class ElderPersonalHeaderBean {
    public String avatar_img;
    public String user_name;
    public String user_day;
    public String im_showType;
    public boolean redDot;
    public String unreadCount;
}
