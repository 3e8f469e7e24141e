/*
 * Classifies the default display's shape by comparing its pixel width and height, read from the
 * WindowManager. BitmapConverter uses the portrait result to decide whether to rotate frames.
 */
package com.milavan.wireless.ggscancode.capture.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns 1 for portrait, 2 for landscape and 3 for a square display.
     */
    public static int getDisplayType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ea187726", new Object[]{context})).intValue();
        }
        WindowManager manager = (WindowManager) context.getSystemService("window");
        Display display = manager.getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        // Equality is tested first, so a square display is never caught by the >= landscape test
        // below. For example, 1080x2340 falls through to portrait.
        if (displayWidth == displayHeight) {
            return 3;
        }
        if (displayWidth >= displayHeight) {
            return 2;
        }
        return 1;
    }
}
