/* Stand-in for the mini-app kernel's splash helpers: whether an app's start parameters ask for the
 * full splash ("enableSuperSplash" or "superSplash" set to YES or true). */
package com.alibaba.ariver.app.api.ui.loading;

import android.os.Bundle;

public class SplashUtils {

    public static boolean useSuperSplash(Bundle startParams) {
        if (startParams == null) {
            return false;
        }
        Object value = startParams.get("enableSuperSplash");
        if (value == null) {
            value = startParams.get("superSplash");
        }
        return value != null && ("YES".equalsIgnoreCase(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }
}
