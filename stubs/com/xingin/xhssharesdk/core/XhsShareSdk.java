/* Stand-in for the Xiaohongshu share SDK: registration is kept and answered at once; a note is
 * handed to the Xiaohongshu app with a plain send intent when that app is installed, and dropped
 * otherwise (no share service here). */
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.content.Intent;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public class XhsShareSdk {
    private static String registeredAppId;
    private static XhsShareGlobalConfig globalConfig;

    public static void registerApp(Context context, String appId, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        registeredAppId = appId;
        globalConfig = config;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void shareNote(Context context, XhsNote note) {
        if (context == null || note == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(XhsShareSdkTools.getXhsPackageName());
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, note.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, note.getContent());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
