package unnamed;

import com.milavan.wireless.activities.WelcomeActivity;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * Leaves the welcome screen: opens the page it chose (its url) and closes it.
 */
public class WelcomeNavigateRunnable implements Runnable {
    private final WelcomeActivity activity;

    public WelcomeNavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Nav.from(activity).toUri(activity.url);
        activity.finish();
    }
}
