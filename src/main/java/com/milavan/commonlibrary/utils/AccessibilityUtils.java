/*
 * Reports whether the system accessibility service is on and touch exploration is active,
 * returning false when no context is given.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtils {

    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        }
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        boolean isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled();
        // Both flags must be true, so accessibility enabled without touch exploration still yields
        // false.
        return (isAccessibilityEnabled && isExploreByTouchEnabled);
    }

}
