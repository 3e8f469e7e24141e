// Stand-in for the sync SDK's native-library installer: loads a library by name from the app's
// library path; with no such library on this machine it reports failure.
package com.taobao.acds.utils;

import android.content.Context;

public class SoInstallMgrSdk {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static boolean initSo(String libName, int version) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
