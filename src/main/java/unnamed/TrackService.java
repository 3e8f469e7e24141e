package unnamed;

/**
 * The mini-app container's usage tracking: an event (module, point, count, value) goes to the
 * container's log.
 */
public class TrackService {

    public void trackEvent(String module, String point, int count, String value) {
        Logger.d("TrackService", module, point, count, value);
    }
}
