package com.milavan.wireless.member;

import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;

/**
 * Carries out the action point of a member (VIP) card: its page is opened by the router.
 */
public class MemberActionHandler {
    private static final String TAG = "MemberActionHandler";

    public static void handleAction(String actionType, String challengeMode, String url) {
        MilavanLog.i(TAG, "member action " + actionType + ", challengeMode " + challengeMode);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(url);
    }
}
