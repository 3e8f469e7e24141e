package unnamed;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;

/**
 * Page statistics of the older screens: a page shown and left, by its name.
 */
public class StatisticsUtil {

    public static void onPageResume(String pageName) {
        MilavanStatistics.pageAppear(pageName, pageName);
    }

    public static void onPagePause(String pageName) {
        MilavanStatistics.pageDisAppear(pageName);
    }

    /** An event of the older screens, sent as a control click of that name. */
    public static void trackEvent(String eventName) {
        MilavanStatistics.ctrlClick(eventName);
    }

    /* The older screens' other names for the same event. */
    public static void recordEvent(String eventName) {
        trackEvent(eventName);
    }

    public static void record(String eventName) {
        trackEvent(eventName);
    }

    public static void clickEvent(String eventName) {
        trackEvent(eventName);
    }

    public static void sendCustomEvent(String eventName) {
        trackEvent(eventName);
    }
}
