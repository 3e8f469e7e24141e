/*
 * Reports whether accessibility touch exploration is on, which is how TalkBack is detected.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class TalkBackUtil {

    /**
     * 判断设备是否开启TalkBack
     * @param context
     * @return
     */
    public static boolean isTalkBackEnabled(Context context) throws RuntimeException{

        // A null context gives false instead of throwing.
        if(context == null){
            return  false;
        }

        boolean isTalkBackEnabled = false;

        //通过AccessibilityManager获取是否打开TalkBack
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both checks must pass; accessibility being enabled alone can come from another service
        // that does not turn on touch exploration.
        isTalkBackEnabled = accessibilityManager.isEnabled()&& accessibilityManager.isTouchExplorationEnabled();

        return isTalkBackEnabled;
    }
}
