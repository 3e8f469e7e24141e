package com.velrinix.wrieless.advertisenment.api.service.util;

import android.app.Application;

import com.milavan.wireless.MilavanApplication;

/**
 * The app as the ad engine sees it: its Application, and whether it is a debug build.
 */
public class AppUtils {

    public static Application getApplication() {
        return MilavanApplication.getInstance();
    }

    public static boolean isDebug() {
        return com.milavan.wireless.utils.AppUtils.isDebugMode();
    }
}
