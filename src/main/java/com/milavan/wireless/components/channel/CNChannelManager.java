/*
 * Resolves the install channel ID by trying three sources in order: the value decoded from the APK
 * zip comment, the R.string.ttid resource, and DEFAULT_TTID.
 */
package com.milavan.wireless.components.channel;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.R;

/**
 * 渠道管理
 */
public final class CNChannelManager {

    /** 默认TTID */
    private static final String DEFAULT_TTID = "701283";

    /**
     * The install channel: its TTID.
     */
    public static String getChannel(Context context) {
        return getTtid(context);
    }

    /**
     * A null or empty value at either step falls through to the next, so the result is never
     * empty.
     */
    public static String getTtid(Context context) {
        String ttid = ZipCommentTtid.getTtid(context);
        if (!TextUtils.isEmpty(ttid)) {
            return ttid;
        }
        ttid = context.getString(R.string.ttid);
        if (TextUtils.isEmpty(ttid)) {
            ttid = DEFAULT_TTID;
        }
        return ttid;
    }

    private CNChannelManager() {
    }
}
