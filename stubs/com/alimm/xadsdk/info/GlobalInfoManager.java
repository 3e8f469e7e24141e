// Stand-in for the ad SDK's (com.alimm.xadsdk) device information: no device ids on this host (empty
// texts); the screen size is the app context's display.
package com.alimm.xadsdk.info;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alimm.xadsdk.AdRequestManager;

public class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = metrics();
        return metrics != null ? metrics.widthPixels : 0;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = metrics();
        return metrics != null ? metrics.heightPixels : 0;
    }

    public int getDisplayHeight() {
        return getScreenHeight();
    }

    private DisplayMetrics metrics() {
        Context context = AdRequestManager.getInstance().getContext();
        return context != null ? context.getResources().getDisplayMetrics() : null;
    }
}
