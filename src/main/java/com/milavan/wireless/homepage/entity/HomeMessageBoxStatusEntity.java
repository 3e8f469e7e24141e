package com.milavan.wireless.homepage.entity;

/**
 * What the home message box badge shows: nothing, a red dot, or the unread count (showType is a
 * SHOWTYPE name).
 */
public class HomeMessageBoxStatusEntity {

    public enum SHOWTYPE {
        empty, redDot, unreadCount
    }

    public String showType;
    public boolean redDot;
    public String unreadCount;

    /** The unread count as a number; 0 when it is absent or not a number. */
    public int getUnreadCountInteger() {
        try {
            return unreadCount == null ? 0 : Integer.parseInt(unreadCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
