/*
 * When safe mode starts, logs an error-level trace. Only if SafeModeManager's static isSafeMode
 * flag is true at that moment does it store true under "mm_ad_sdk_safemode" in shared preferences.
 */
package com.milavan.wireless.components.safemode.action;

import android.util.Log;

import com.milavan.wireless.components.safemode.ISafeModeAction;
import com.milavan.wireless.components.safemode.SafeModeManager;
import com.milavan.wireless.utils.SharedPreUtils;

public class SafeModeMmSplashAction implements ISafeModeAction {
    @Override
    public void onSafeModeStart() {
        Log.e("splash_ads", "SafeModeMmSplashAction start!!");
        if (SafeModeManager.isSafeMode) {
            SharedPreUtils.getInstance().saveStorage("mm_ad_sdk_safemode", true);
            Log.e("splash_ads", "SafeModeMmSplashAction work!!");
        }
    }
}
