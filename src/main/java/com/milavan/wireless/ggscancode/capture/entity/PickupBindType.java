package com.milavan.wireless.ggscancode.capture.entity;

import android.text.TextUtils;

/**
 * Whose package it is: the user's own, one taken on behalf of someone (help take), or a bound
 * friend's.
 */
public class PickupBindType {
    public static final String SELF = "SELF";
    public static final String HELP_TAKE = "HELP_TAKE";
    public static final String FRIEND = "FRIEND";

    public static boolean isHelpTake(String bindType) {
        return TextUtils.equals(HELP_TAKE, bindType);
    }

    public static boolean isFriendType(String bindType) {
        return TextUtils.equals(FRIEND, bindType);
    }
}
