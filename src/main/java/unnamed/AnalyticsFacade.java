package unnamed;

import com.ut.mini.UTAnalytics;

/**
 * The user-track analytics (UTAnalytics) as the page mapping cache reaches it.
 */
public class AnalyticsFacade {

    public static UTAnalytics getInstance() {
        return UTAnalytics.getInstance();
    }
}
