package unnamed;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

/**
 * The mini-app bridges' way to the user-track tracker: the analytics SDK's default tracker.
 */
public class UserTrackFacade {
    private static final UserTrackFacade INSTANCE = new UserTrackFacade();

    public static UserTrackFacade getInstance() {
        return INSTANCE;
    }

    public UTTracker getUserTrack() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }
}
