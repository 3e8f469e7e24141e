/*
 * Sends an A/B test event with its properties to the shared monitor under one fixed category.
 */
package unnamed;

import com.milavan.wireless.MonitorManager;

import java.util.Map;

public class AbTestTracker {
    public static void trackEvent(String eventId, Map<String, String> properties) {
        MonitorManager.getInstance().recordNormalEvent("CN_ABTest", eventId, properties);
    }
}
