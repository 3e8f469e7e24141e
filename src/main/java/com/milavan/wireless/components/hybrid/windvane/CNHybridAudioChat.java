package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.windvane.audiochat.biz.AudioChatBiz;

/**
 * A voice chat page's check of the microphone permission: success when the app may record, else
 * the permission is asked for and the page gets a failure.
 */
public class CNHybridAudioChat extends WVApiPlugin {
    private final String CHECK_PERMISSION_ACTION = "checkAudioRecordPermission";

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (!CHECK_PERMISSION_ACTION.equals(action)) {
            return false;
        }
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        AudioChatBiz.getInstance().checkAudioRecordPermission(activity, new Runnable() {
            @Override
            public void run() {
                callbackContext.success();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callbackContext.error();
            }
        });
        return true;
    }
}
