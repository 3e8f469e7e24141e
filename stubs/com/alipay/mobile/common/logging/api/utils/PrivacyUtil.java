/* Stand-in for the mini-app kernel (a host program): whether the user agreed to the privacy terms (kept as the app sets it). */
package com.alipay.mobile.common.logging.api.utils;

import android.content.Context;

public class PrivacyUtil {

    private static volatile boolean agreed;

    /** The framework waits for the user's consent to its terms before it starts (the new privacy flow). */
    public static final boolean NEW_PRIVACY = true;

    public static void setAgreed(Context context, boolean isAgreed) {
        agreed = isAgreed;
    }

    public static boolean isAgreed(Context context) {
        return agreed;
    }
}
