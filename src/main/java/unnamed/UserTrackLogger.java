package unnamed;

import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The pick-up pages' tracking calls, handed to MilavanStatistics: clicks and exposures of a page's
 * controls and page events, with their arguments.
 */
public class UserTrackLogger {

    public static void ctrlClick(String pageName, String controlName) {
        MilavanStatistics.ctrlClick(pageName, controlName);
    }

    public static void clickWithArgs(String pageName, String controlName, Map<String, String> args) {
        MilavanStatistics.ctrlClick(pageName, controlName, toHashMap(args));
    }

    public static void ctrlExpose(String pageName, String controlName) {
        MilavanStatistics.ctrlShow(pageName, controlName);
    }

    public static void exposeWithArgs(String pageName, String controlName, Map<String, String> args) {
        MilavanStatistics.ctrlShowWithProperties(pageName, controlName, toHashMap(args));
    }

    public static void trackPageEvent(String pageName, String eventName) {
        MilavanStatistics.sendEvent(pageName, eventName, null);
    }

    public static void trackEvent(String pageName, String eventName, Map<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, toHashMap(args));
    }

    private static HashMap<String, String> toHashMap(Map<String, String> args) {
        return args == null ? null : new HashMap<>(args);
    }
}
