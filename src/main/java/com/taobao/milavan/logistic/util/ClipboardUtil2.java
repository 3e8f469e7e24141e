package com.taobao.milavan.logistic.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Uses the Android Clipboard API to copy text.
 */
public class ClipboardUtil2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Copy text to Clipboard
     *
     * @param context the Context
     * @param text    the text to be copied to the Clipboard
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Activity context, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // context must be non-null. This replaces the current primary clip with one plain-text
            // item under the fixed label "data".
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item clipItem = new ClipData.Item(text);
            String[] clipType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData clipData = new ClipData("data", clipType, clipItem);
            clipboard.setPrimaryClip(clipData);
            return;
        }
        ipChange.ipc$dispatch("6da3708f", new Object[]{context, text});
    }
}
