// Stand-in for the IM push channel SDK (TCMS) operations: no push server or vendor push runs here,
// so it only keeps what it is given (listeners, the on/off switches, notification icon and sound,
// sound, vibration and quiet hours).
package com.alibaba.mobileim.xplugin.tcms;

import com.alibaba.tcms.PushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcmsOperWrapper {
    private static final TcmsOperWrapper INSTANCE = new TcmsOperWrapper();
    static final List<PushListener> listeners = new CopyOnWriteArrayList<>();
    static int notificationDrawableId;
    static Object notificationSound;
    static boolean sound = true;
    static boolean vibrate = true;
    static int[] notDisturbTime;

    boolean pushEnabled = true;
    boolean hwPushEnabled;
    boolean xmPushEnabled;

    public static TcmsOperWrapper getInstance() {
        return INSTANCE;
    }

    public static void addPushListener(PushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void enablePush() {
        pushEnabled = true;
    }

    public void disablePush() {
        pushEnabled = false;
    }

    public void enableHWPush(boolean enable) {
        hwPushEnabled = enable;
    }

    public void enableXMPush(boolean enable) {
        xmPushEnabled = enable;
    }

    public static void initNotificationConfigs(int drawableId, int soundId) {
        notificationDrawableId = drawableId;
        notificationSound = soundId;
    }

    public static void initNotificationConfigs(int drawableId, String soundPath) {
        notificationDrawableId = drawableId;
        notificationSound = soundPath;
    }

    public static void needSound(boolean hasSound) {
        sound = hasSound;
    }

    public static void needVibrate(boolean hasVibrate) {
        vibrate = hasVibrate;
    }

    public static void setNotDisturbTime(int startHour, int startMin, int endHour, int endMin) {
        notDisturbTime = new int[]{startHour, startMin, endHour, endMin};
    }
}
