package unnamed;

import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.HashMap;

/**
 * Short forms of the app's tracking calls, handed to MilavanStatistics: clicks on a page's
 * controls, events with their arguments, and the spm url of the next page.
 */
public class TrackerUtil {

    public static void ctrlClick(String controlName) {
        MilavanStatistics.ctrlClick(controlName);
    }

    public static void ctrlClick(String pageName, String controlName) {
        MilavanStatistics.ctrlClick(pageName, controlName);
    }

    public static void ctrlClick(String controlName, HashMap<String, String> args) {
        MilavanStatistics.ctrlClick(controlName, args);
    }

    public static void ctrlClick(String controlName, String key, String value) {
        MilavanStatistics.ctrlClick(controlName, key, value);
    }

    public static void ctrlEvent(String pageName, String controlName, HashMap<String, String> args) {
        MilavanStatistics.ctrlClick(pageName, controlName, args);
    }

    public static void trackEvent(String eventName) {
        MilavanStatistics.ctrlClick(eventName);
    }

    public static void trackEvent(String pageName, String eventName) {
        MilavanStatistics.sendEvent(pageName, eventName, null);
    }

    public static void trackEvent(String pageName, String eventName, HashMap<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, args);
    }

    public static void trackEventWithParams(String pageName, String eventName, HashMap<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, args);
    }

    public static void trackCustomEvent(String pageName, String eventName) {
        MilavanStatistics.sendEvent(pageName, eventName, null);
    }

    public static void trackCustomEvent(String pageName, String eventName, HashMap<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, args);
    }

    public static void commitEvent(String pageName, String eventName, HashMap<String, String> args) {
        MilavanStatistics.sendEvent(pageName, eventName, args);
    }

    public static void updateSpmUrl(String spmUrl) {
        MilavanStatistics.updateSpmUrl(spmUrl);
    }
}
