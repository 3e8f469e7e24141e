/*
 * A shared handler for screen broadcasts that the caller passes in. On screen-on, if the login
 * session is valid and the "setting_personal_lock_mode" preference is false, it registers a
 * call-state listener. When a call returns to idle, that listener tells ScreenStatusManager the
 * screen is ON. It does this with mContext, the context saved from the most recent broadcast.
 * Screen-off and user-present events are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.milavan.wireless.quicktotake.ScreenStatusManager;
import com.taobao.login4android.Login;

public class ScreenStateReceiver {

    private String action = null;
    /**
     * Overwritten on every broadcast. The inner listener reads it, so registration through
     * handleBroadcast guarantees it is set before any call-state change arrives.
     */
    public Context mContext = null;
    private PhoneCallStateListener phoneCallStateListener = null;
    private static ScreenStateReceiver instance = new ScreenStateReceiver();

    public static ScreenStateReceiver getInstance() {
        return instance;
    }

    /**
     * 屏幕状态监听广播
     */
    public void handleBroadcast(Context context, Intent intent) {
        // Any Throwable is logged and not thrown, so broadcast handling never throws to the caller.
        try {
            action = intent.getAction();
            mContext = context;

            // 开屏
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                AppLogger.info("ScreenBroadcastReceiver", "亮屏");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The preference defaults to false when absent, so a new install registers the
                // listener as soon as the session is valid.
                boolean lockScreen = sharedPreferences.getBoolean("setting_personal_lock_mode", false);

                //开启电话状态监听
                if (Login.checkSessionValid() && !lockScreen) {
                    registerPhoneStateListener(context);
                } else {
                    AppLogger.info("ScreenBroadcastReceiver", "未登录或者用户已经关闭锁屏取件");
                }

            }
            // 屏幕锁屏
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                AppLogger.info("ScreenBroadcastReceiver", "锁屏");
            }
            // 解锁
            else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                AppLogger.info("ScreenBroadcastReceiver", "解锁");
            }
        } catch (Throwable ex) {
            Log.e("ScreenBroadcastReceiver", "handleBroadcast failed", ex);
        }
    }

    /**
     * 注册状态监听
     */
    public void registerPhoneStateListener(Context context) {
        AppLogger.info("ScreenBroadcastReceiver", "registerPhoneStateMonitor");
        // The system service is fetched through the application context, so the registration does
        // not hold the receiving context.
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A single listener instance is kept; an earlier registration is removed before registering again.
        if (phoneCallStateListener == null) {
            phoneCallStateListener = new PhoneCallStateListener();
        } else {
            telephonyManager.listen(phoneCallStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Listens for call-state changes only. Offhook and ringing are only logged; only
        // CALL_STATE_IDLE triggers the status change.
        telephonyManager.listen(phoneCallStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 电话状态监听
     */
    class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            AppLogger.info("ScreenBroadcastReceiver", "onCallStateChanged");
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    AppLogger.info("ScreenBroadcastReceiver", "挂断");
                    //显示快速取单功能
                    ScreenStatusManager.getInstance(mContext).onScreenStatusChanged(ScreenStatusManager.ScreenStatus.ON);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppLogger.info("ScreenBroadcastReceiver", "接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    AppLogger.info("ScreenBroadcastReceiver", "响铃");
                    break;
            }
        }
    }

}
