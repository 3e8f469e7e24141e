package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/**
 * Subclasses send named events; setPage does nothing unless overridden.
 */
public abstract  class AnalyticsTracker {
    public abstract void track(String eventName, Map<String, String> params);
    public void setPage(String page){}
    public abstract String[] getEventNames();

    /** A page shows in the given state: the statistics' control show on that page. */
    public static void trackPage(String pageName, String event) {
        com.milavan.wireless.components.statistics.MilavanStatistics.ctrlShow(pageName, event);
    }

    /** A control of the page was clicked. */
    public static void ctrlClick(String pageName, String controlName) {
        com.milavan.wireless.components.statistics.MilavanStatistics.ctrlClick(pageName, controlName);
    }

    /** Counters kept by the monitor: track adds a value to a module's point. */
    public static final Counter tracker = new Counter();

    public static class Counter {
        public void track(String module, String point, double value) {
            AppMonitor.Counter.commit(module, point, value);
        }
    }

    /** Outcomes kept by the monitor: commitSuccess counts a module's point as succeeded. */
    public static final Alarm INSTANCE = new Alarm();

    public static class Alarm {
        public void commitSuccess(String module, String point) {
            AppMonitor.Alarm.commitSuccess(module, point);
        }
    }

    /** Timings kept by the monitor: record starts the measure of a module's point. */
    public static class Timing {
        public static void record(String module, String point, String measure) {
            AppMonitor.Stat.begin(module, point, measure);
        }
    }
}
