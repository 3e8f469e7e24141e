package com.milavan.wireless.utils;

import android.text.TextUtils;

/**
 * Text checks of the pickup-for-others dialogs.
 */
public class ReplaceTakeUtils {

    /** True when the text holds at least one digit. */
    public static boolean isContainNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
