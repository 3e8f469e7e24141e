/*
 * Resolves the channel number, preferring the value decoded from the installed package's zip
 * comment and falling back to the bundled ttid string resource.
 */
package com.milavan.wireless.security.channel;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.R;

public final class CNChannelManager {

    private CNChannelManager() {

    }

    public static String getChannelNo(Context context) {
        String channelNo = ZipCommentTtid.getZipTtid(context);
        // Both a null and an empty zip value trigger the fallback.
        if (TextUtils.isEmpty(channelNo)) {
            channelNo = context.getString(R.string.ttid);
        }
        return channelNo;
    }

}
