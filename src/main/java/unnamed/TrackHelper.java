package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The UT hits under the names some callers use; each hands on to StatisticsTracker (an exposure
 * is its event 2201 hit).
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    public static void exposure(String page, String ctrl, Map<String, String> properties) {
        StatisticsTracker.sendEvent2201(page, ctrl, copy(properties));
    }

    public static void ctrlClick(String page, String ctrl, Map<String, String> properties) {
        StatisticsTracker.ctrlClick(page, ctrl, copy(properties));
    }

    public static void updateSpmUrl(String url) {
        StatisticsTracker.updateSpmUrl(url);
    }

    public static void sendPageFieldClick(String page, String ctrl) {
        StatisticsTracker.ctrlClickOn(page, ctrl);
    }

    private static HashMap<String, String> copy(Map<String, String> properties) {
        return properties == null ? null : new HashMap<String, String>(properties);
    }
}
