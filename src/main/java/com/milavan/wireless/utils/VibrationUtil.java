/*
 * Vibrates the device for a given number of milliseconds through the application's vibrator system
 * service, and does nothing when that service is unavailable. HAPTIC_FEEDBACK_TIME is a mutable 50
 * ms default.
 */
package com.milavan.wireless.utils;

import android.app.Service;
import android.os.Vibrator;

import com.milavan.wireless.MilavanApplication;

/**
 * Vibration Util
 */
public class VibrationUtil {
    public static long HAPTIC_FEEDBACK_TIME = 50;

    public static void vibrate(long time) {
        Vibrator vibrator = (Vibrator) MilavanApplication.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }
}
