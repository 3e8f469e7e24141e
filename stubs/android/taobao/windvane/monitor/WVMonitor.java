/* Stand-in for WindVane's monitor: started by the app; no monitor server here, nothing is sent. */
package android.taobao.windvane.monitor;

public class WVMonitor {

    private static volatile boolean started;

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
