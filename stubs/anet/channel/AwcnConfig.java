// Stand-in for the maker's network channel settings (anet.channel.AwcnConfig): keeps the switches
// the app sets; no network engine reads them here.
package anet.channel;

public class AwcnConfig {
    private static volatile boolean tbNextLaunch = false;
    private static volatile boolean networkDetectEnable = false;
    private static volatile boolean http3Enable = false;
    private static volatile boolean accsSessionCreateForbiddenInBg = true;

    public static void setTbNextLaunch(boolean enable) {
        tbNextLaunch = enable;
    }

    public static boolean isTbNextLaunch() {
        return tbNextLaunch;
    }

    public static void setNetworkDetectEnable(boolean enable) {
        networkDetectEnable = enable;
    }

    public static boolean isNetworkDetectEnable() {
        return networkDetectEnable;
    }

    public static void setHttp3Enable(boolean enable) {
        http3Enable = enable;
    }

    public static boolean isHttp3Enable() {
        return http3Enable;
    }

    public static void setAccsSessionCreateForbiddenInBg(boolean forbidden) {
        accsSessionCreateForbiddenInBg = forbidden;
    }

    public static boolean isAccsSessionCreateForbiddenInBg() {
        return accsSessionCreateForbiddenInBg;
    }
}
