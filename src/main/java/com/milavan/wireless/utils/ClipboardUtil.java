/*
 * Reads, writes and clears the system clipboard through the application's ClipboardManager,
 * looking the service up on each call. Each method returns early or yields an empty string when
 * the service is missing. The callback-based read hands off to the synchronous reader, either at
 * once or, on API 29 and above, after a delay posted to the current activity.
 */
package com.milavan.wireless.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;

public class ClipboardUtil {
    private static final String TAG = ClipboardUtil.class.getSimpleName();

    /********************写入剪切板*************************/
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void setDataToClipboard(final String text) {
        // Null or empty text leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) MilavanApplication
                .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setText(text.trim());
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static String obtainDataToClipboard() {
        // Every failure path returns an empty string rather than null, so callers can test with
        // isEmpty. Any Throwable is logged and swallowed.
        try {
            ClipboardManager clipboard = (ClipboardManager) MilavanApplication
                    .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (null == clipboard) {
                return "";
            }
            if (clipboard.hasPrimaryClip()) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first item is read; any further items in the clip are ignored.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        String clipboardData = String.valueOf(item.getText());
                        if (!TextUtils.isEmpty(clipboardData)) {
                            return clipboardData;
                        }
                    }
                }
            }
            return "";
        } catch (Throwable e) {
            MilavanLog.e("ClipboardUtil obtainDataToClipboard", e.getMessage());
            return "";
        }
    }

    /**
     * callBack must be non-null, because every branch calls it without a check. It runs
     * synchronously on the caller's thread, or later from the posted runnable.
     */
    public static void obtainDataToClipboard(obtainDataToClipboardCallBack callBack) {
        // On API 29 and above, the read is deferred only when a current activity exists to post
        // to; with none, it happens at once as on older versions.
        if (Build.VERSION.SDK_INT >= 29) {
            if(GuoguoActivityManager.getInstance().getCurrentActivity() != null){
                obtainDataToClipboardFroAndroidQ(GuoguoActivityManager.getInstance().getCurrentActivity(), callBack);
            }else{
                callBack.handleResult(obtainDataToClipboard());
            }
        } else {
            callBack.handleResult(obtainDataToClipboard());
        }
    }



    @TargetApi(29)
    private static void obtainDataToClipboardFroAndroidQ(Activity activity, obtainDataToClipboardCallBack callBack) {
        // Performs the synchronous read and passes its result, possibly empty, to callBack on the
        // thread that handles the decor view's messages.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String pasteString = obtainDataToClipboard();
                callBack.handleResult(pasteString);
            }
        };


        // Read the clipboard 500 ms later, posted on the activity's decor view
        activity.getWindow().getDecorView().postDelayed(runnable, 500);

    }

    /**
     * Receives clipboard text that is never null; it is empty when nothing readable is found.
     */
    public interface obtainDataToClipboardCallBack{
        void handleResult(String pasteString);
    }

    public static void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) MilavanApplication
                .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing happens only when a primary clip exists. The empty clip replaces it and
        // setText(null) clears the legacy text. Any failure is logged without detail and ignored.
        if (null != clipboard && clipboard.getPrimaryClip() != null) {
            try {
                ClipData clip = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
                clipboard.setText(null);
            } catch (Exception e) {
                Log.e(TAG, "clearClipboard: ");
            }
        }
    }

}
