package com.milavan.wireless.dpl.font;

import android.os.Build;

/**
 * Maps a design font weight (100-900) to one the device draws: any weight from Android 9 on;
 * before that only regular (400) and bold (700), with 600 and up counting as bold.
 */
public class FontWeightAdapter {

    public static final FontWeightAdapter instance = new FontWeightAdapter();

    public int adaptWeight(int weight) {
        int clamped = Math.max(100, Math.min(900, weight));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return clamped;
        }
        return clamped >= 600 ? 700 : 400;
    }
}
