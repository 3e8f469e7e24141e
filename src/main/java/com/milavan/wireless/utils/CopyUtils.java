/*
 * Puts plain text on the system clipboard, using the application instance as context. Below API 11
 * it uses the old text-only clipboard, and from API 11 on it uses the ClipData clipboard.
 */
package com.milavan.wireless.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;

public class CopyUtils {

    /**
     * Blocks instances; callers use only the static methods.
     */
    private CopyUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean copyToClipboard(String contentToBeCopy) {
        boolean isSuccess = false;
        Context context = MilavanApplication.getInstance();
        try {
            if (Build.VERSION.SDK_INT < 11) {
                copyToClipboardUnderAPI11(context, contentToBeCopy);
            } else {
                copyToClipboardHigherAPI11(context, contentToBeCopy);
            }
            // Reached only when neither helper threw, so true means no exception was raised, not
            // that the clipboard was read back and checked.
            isSuccess = true;
        } catch (Exception e) {
            Log.e("LogisticCopy", "clipboard error");
        }
        return isSuccess;
    }

    @SuppressWarnings("deprecation")
    private static void copyToClipboardUnderAPI11(Context context, String contentToBeCopy) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(contentToBeCopy);
    }

    @TargetApi(11)
    private static void copyToClipboardHigherAPI11(Context context, String contentToBeCopy) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label data, with the given text as its plain-text content.
        ClipData clipData = ClipData.newPlainText("data", contentToBeCopy);
        clipboard.setPrimaryClip(clipData);
    }
}
