/*
 * Wraps the system vibrator, fetched once at construction, for a one-shot or a patterned
 * vibration.
 */
package com.milavan.wireless.utils.hardware;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机振动
 */

public class VibrationUtil {

    private Vibrator vibrator;

    public VibrationUtil(Context context){
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 振动指定的时长
     * @param start 振动持续的时间，单位为毫秒
     */
    public void beginVibration(long start){
        vibrator.vibrate(start);
    }

    /**
     * @param pattern 振动模式
     * @param repeat 从pattern的指定下标开始重复
     */
    public void cycleVibration(long[] pattern, int repeat){
        // Per the Android Vibrator API, a repeat of -1 plays the pattern once without repeating.
        vibrator.vibrate(pattern,repeat);
    }
}
