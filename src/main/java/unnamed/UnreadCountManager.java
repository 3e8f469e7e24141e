/*
 * Process-wide unread counter that pushes every change to the badge through BadgeCountUpdater.
 */
package unnamed;

import android.content.Context;

public class UnreadCountManager {

    private static UnreadCountManager instance;

    private int mUnreadCount;

    private UnreadCountManager(){}

    /**
     * Synchronized lazy creation gives a single instance; the count lives only in memory and
     * starts at 0 in each process.
     */
    public static synchronized UnreadCountManager getInstance() {
        if (null == instance) {
            instance = new UnreadCountManager();
        }
        return instance;
    }

    public void incrementUnreadCount(Context context) {
        // The counter methods are not synchronized, so concurrent calls can interleave.
        mUnreadCount++;
        BadgeCountUpdater.update(context, mUnreadCount);
    }

    public void clearUnreadCount(Context context) {
        mUnreadCount = 0;
        BadgeCountUpdater.update(context, mUnreadCount);
    }

    public void decrementUnreadCount(Context context) {
        // Floors at 0, yet the badge is still updated on every call.
        if (mUnreadCount > 0) {
            mUnreadCount--;
        }
        BadgeCountUpdater.update(context, mUnreadCount);
    }
}
