// Stand-in for the maker's network switches (anetwork.channel.config.NetworkConfigCenter): keeps
// what the app sets; no network engine reads them here.
package anetwork.channel.config;

public class NetworkConfigCenter {
    private static volatile boolean spdyEnabled = true;
    private static volatile boolean sslEnabled = true;
    private static volatile boolean bindServiceOptimize = false;

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static boolean isSpdyEnabled() {
        return spdyEnabled;
    }

    public static void setSSLEnabled(boolean enabled) {
        sslEnabled = enabled;
    }

    public static boolean isSSLEnabled() {
        return sslEnabled;
    }

    public static void setBindServiceOptimize(boolean enabled) {
        bindServiceOptimize = enabled;
    }

    public static boolean isBindServiceOptimize() {
        return bindServiceOptimize;
    }
}
