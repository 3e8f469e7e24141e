/*
 * Stand-in for the maker's push SDK (agoo) registration: there is no push server here. It keeps
 * what it is given (app key, ttid, notification settings, bind state, clicked and dismissed
 * messages) and answers each call through its callback; register succeeds with a token made on
 * this device.
 */
package com.taobao.agoo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TaobaoRegister {
    private static String appKey;
    private static String ttid;
    private static String deviceToken;
    private static boolean bound;
    private static int notificationIcon;
    private static boolean notificationSound;
    private static boolean notificationVibrate;
    private static final List<String> clickedMessages = new ArrayList<>();
    private static final List<String> dismissedMessages = new ArrayList<>();

    public static synchronized void register(Context context, String appKey, String appSecret, String ttid, IRegister callback) {
        TaobaoRegister.appKey = appKey;
        TaobaoRegister.ttid = ttid;
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public static synchronized boolean isRegisterSuccess() {
        return deviceToken != null;
    }

    public static synchronized void bindAgoo(Context context, ICallback callback) {
        bound = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static synchronized void unbindAgoo(Context context, ICallback callback) {
        bound = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The older bind: keeps the app key and ttid, then binds. */
    public static synchronized void bindAgoo(Context context, String appKey, String ttid, ICallback callback) {
        TaobaoRegister.appKey = appKey;
        TaobaoRegister.ttid = ttid;
        bindAgoo(context, callback);
    }

    /** The older unbind. */
    public static synchronized void unBindAgoo(Context context, String appKey, String ttid, ICallback callback) {
        unbindAgoo(context, callback);
    }

    public static synchronized void removeAlias(Context context, ICallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static synchronized void clickMessage(Context context, String msgId, String extData) {
        clickedMessages.add(msgId);
    }

    public static synchronized void dismissMessage(Context context, String msgId, String extData) {
        dismissedMessages.add(msgId);
    }

    public static synchronized void setNotificationIcon(Context context, int icon) {
        notificationIcon = icon;
    }

    public static synchronized void setNotificationSound(Context context, boolean sound) {
        notificationSound = sound;
    }

    public static synchronized void setNotificationVibrate(Context context, boolean vibrate) {
        notificationVibrate = vibrate;
    }
}
