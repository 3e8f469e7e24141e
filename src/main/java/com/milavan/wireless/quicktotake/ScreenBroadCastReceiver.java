/*
 * Watches screen-on, screen-off and unlock broadcasts through a receiver registered at runtime by
 * registerScreenReceiver. On screen-on, if the login session is valid and the
 * setting_personal_lock_mode preference is false, it starts listening to the phone's call state.
 * The inner call listener reads mContext, which onReceive sets from each broadcast. On the idle
 * call state it tells ScreenStatusManager that the screen is ON. Screen-off and unlock are only
 * logged.
 */
package com.milavan.wireless.quicktotake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.taobao.login4android.Login;

import unnamed.AppLogger;

/**
 * 用来监听手机锁屏解锁的广播，亮屏时若已登录且未关闭锁屏取件，则开启监听电话状态
 */
public class ScreenBroadCastReceiver extends BroadcastReceiver {
    /**
     * Holds only the action of the latest broadcast; each onReceive overwrites it.
     */
    private String action = null;
    /**
     * Set on every broadcast before onReceive calls registerPhoneStateMonitor; the call listener
     * reads it when it reports the idle state.
     */
    public Context mContext;
    /**
     * Made on the first screen-on that passes the checks and reused after that, one per receiver
     * instance.
     */
    private CallStateListener callStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Throwable, including from the preference read or the login check, is logged and not
        // thrown, so a screen broadcast never crashes the process.
        try {
            action = intent.getAction();
            mContext = context;
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                AppLogger.i("ScreenBroadcastReceiver", "亮屏");
                // Defaults to false when never stored, so listening starts unless this setting is
                // true; the log below treats true as lock-screen pickup being turned off.
                boolean settingValue = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setting_personal_lock_mode", false);
                if (Login.checkSessionValid() && !settingValue) {
                    registerPhoneStateMonitor(context);
                } else {
                    AppLogger.i("ScreenBroadcastReceiver", "未登录或者用户已经关闭锁屏取件");
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                AppLogger.i("ScreenBroadcastReceiver", "锁屏");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                AppLogger.i("ScreenBroadcastReceiver", "解锁");
            }
        } catch (Throwable e) {
            Log.e("ScreenBroadcastReceiver", "onReceive failed", e);
        }

    }

    public static void registerScreenReceiver(Context context) {
        IntentFilter mScreenOnFilter = new IntentFilter();
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenOnFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Each call registers a new receiver instance with its own call listener; nothing here
        // unregisters it.
        context.registerReceiver(new ScreenBroadCastReceiver(), mScreenOnFilter);
    }

    /**
     * 注册电话状态监听
     */
    public void registerPhoneStateMonitor(Context context) {
        AppLogger.i("ScreenBroadcastReceiver", "registerPhoneStateMonitor");
        TelephonyManager tm = (TelephonyManager)
                context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A single listener is kept; its earlier registration is removed before registering again.
        if (callStateListener == null) {
            callStateListener = new CallStateListener();
        } else {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    class CallStateListener extends PhoneStateListener {
        public CallStateListener() {

        }

        @Override
        public void onCallStateChanged(int state, String incomingnumber) {
            super.onCallStateChanged(state, incomingnumber);
            AppLogger.i("ScreenBroadcastReceiver", "onCallStateChanged");
            // Only the idle state, when no call is active, reports to ScreenStatusManager; ringing
            // and off-hook are only logged.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    AppLogger.i("ScreenBroadcastReceiver", "挂断");
                    ScreenStatusManager.getInstance(mContext).onScreenStatusChanged(ScreenStatusManager.ScreenStatus.ON);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppLogger.i("ScreenBroadcastReceiver", "接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    AppLogger.i("ScreenBroadcastReceiver", "响铃");
                    break;
            }

        }

    }

}
