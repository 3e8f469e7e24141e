package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to user tracking: UT's default tracker for pages and hits, click, exposure and
 * custom events through MilavanStatistics, and success/failure alarms through AppMonitor.
 */
public class UtTracker {

    public static final UtTracker instance = new UtTracker();

    public static UtTracker getInstance() {
        return instance;
    }

    public UTTracker getTracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    public UTTracker getPageTracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    public void updateUserAccount(String nick, String userId) {
        UTAnalytics.getInstance().updateUserAccount(nick, userId);
    }

    public void commitSuccess(String module, String point) {
        AppMonitor.Alarm.commitSuccess(module, point);
    }

    public void commitFail(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }

    public static void ctrlClick(String pageName, String controlName) {
        MilavanStatistics.ctrlClick(pageName, controlName);
    }

    public static void trackClick(String pageName, String controlName) {
        MilavanStatistics.ctrlClick(pageName, controlName);
    }

    public static void trackClick(String pageName, String controlName, Map<String, String> args) {
        MilavanStatistics.ctrlClick(pageName, controlName, toHashMap(args));
    }

    public static void trackExposure(String pageName, String controlName, Map<String, String> args) {
        MilavanStatistics.ctrlShowWithProperties(pageName, controlName, toHashMap(args));
    }

    public static void trackCustom(String pageName, String eventName) {
        MilavanStatistics.sendEvent(pageName, eventName, null);
    }

    public static void trackEvent(String pageName, String eventName, Map<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, toHashMap(args));
    }

    private static HashMap<String, String> toHashMap(Map<String, String> args) {
        return args == null ? null : new HashMap<>(args);
    }

    /** Success and failure alarms of a module's point. */
    public static class Alarm {

        public static void commitSuccess(String module, String point) {
            AppMonitor.Alarm.commitSuccess(module, point);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
        }
    }
}
