package com.milavan.commonlibrary.utils.urljump;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;

/**
 * Records each URL a container is about to open, with the container it opens in.
 */
public class UrlJumpTracker {

    private static final String TAG = "UrlJumpTracker";

    private UrlJumpTracker() {
    }

    public static void trackJump(String url, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MilavanLog.i(TAG, "jump from " + from + " to " + url);
    }

    public static void track(String url, String from) {
        trackJump(url, from);
    }
}
