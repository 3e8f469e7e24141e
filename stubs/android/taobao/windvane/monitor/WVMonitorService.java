/* Stand-in for WindVane's monitor registry: keeps the performance monitor the app registers. */
package android.taobao.windvane.monitor;

public class WVMonitorService {

    private static WVPerformanceMonitorInterface performanceMonitor;

    public static void registerPerformanceMonitor(WVPerformanceMonitorInterface monitor) {
        performanceMonitor = monitor;
    }

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return performanceMonitor;
    }
}
