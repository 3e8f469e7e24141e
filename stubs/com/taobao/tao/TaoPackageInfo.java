// Stand-in for the maker's app package info (com.taobao.tao.TaoPackageInfo): the channel id (ttid)
// the gateway SDK was given, and the package tag, the app's version name.
package com.taobao.tao;

import android.app.Application;

import mtopsdk.mtop.global.SDKConfig;

public class TaoPackageInfo {

    public static String getTTID() {
        return SDKConfig.getInstance().getGlobalTtid();
    }

    public static String getPackageTag() {
        Application application = Globals.getApplication();
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
