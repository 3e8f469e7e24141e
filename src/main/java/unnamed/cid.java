package unnamed;

import com.ut.mini.UTAnalytics;

/**
 * The user-track SDK's entry under its short name: cid.a() is UTAnalytics.a(), whose b() is the
 * default tracker.
 */
public class cid extends UTAnalytics {
}
