// Stand-in for the ad SDK's (com.alimm.xadsdk) device information: no device ids on this host (empty
// texts); the screen size is the app context's display; site, license and device type are the host's
// settings (AdSdkConfig); the app version is the app context's package version.
package com.alimm.xadsdk.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.alimm.xadsdk.AdRequestManager;
import com.alimm.xadsdk.AdSdkManager;
import com.ut.device.UTDevice;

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

    public String getSite() {
        return AdSdkManager.getInstance().getConfig().getAppSite();
    }

    public String getLicense() {
        return AdSdkManager.getInstance().getConfig().getLicense();
    }

    public String getDeviceType() {
        return String.valueOf(AdSdkManager.getInstance().getConfig().getDeviceType());
    }

    public String getOsType() {
        return "Android";
    }

    public String getUtdid() {
        Context context = AdRequestManager.getInstance().getContext();
        return context != null ? UTDevice.getUtdid(context) : "";
    }

    public String getAppVersion() {
        Context context = AdRequestManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPid() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getIsp() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    /** No preview ad is set on this host. */
    public String getPreviewAdAssetId() {
        return null;
    }
}
