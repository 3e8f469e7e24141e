/* Stand-in for Weex's environment flags. */
package com.taobao.weex;

public class WXEnvironment {

    public static boolean sRemoteDebugMode = false;
    public static String sRemoteDebugProxyUrl = "";
    public static boolean sDebugServerConnectable = false;
    private static boolean apkDebugable = false;

    public static boolean isApkDebugable() {
        return apkDebugable;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }

    /** Pages run on any CPU here: the stand-in loads no engine library (and renders nothing). */
    public static boolean isCPUSupport() {
        return true;
    }
}
