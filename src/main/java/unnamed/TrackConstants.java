/*
 * Shared key strings for tracking. The pageName and pageUrl values match the keys the page info
 * providers write.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class TrackConstants {
    public static transient volatile IpChange $ipChange;

    public static final String CNTRACKER_PREFIX = "CNTracker_";

    public static final String KEY_PAGE_URL = "pageUrl";
    public static final String KEY_ENTER_WAY = "enterWay";

    public static final String PAGE_NAME = "pageName";

}
