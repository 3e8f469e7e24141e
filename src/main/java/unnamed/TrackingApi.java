package unnamed;

/**
 * Reports what a user did with an order as a custom event of the business's page.
 */
public class TrackingApi implements ITrackingApi {
    private static TrackingApi instance;

    public static synchronized TrackingApi getInstance() {
        if (instance == null) {
            instance = new TrackingApi();
        }
        return instance;
    }

    @Override
    public void reportAction(String orderId, String biz, String action) {
        PageTracker.trackEvent(biz, orderId, action, "");
    }
}
