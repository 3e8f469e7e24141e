package unnamed;

import android.content.Context;

import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;

/**
 * The launcher icon's unread badge under the name the push and IM code use: the same count as
 * ShortcutBadgeHelper's.
 */
public class BadgeManager extends ShortcutBadgeHelper {
    private static final BadgeManager INSTANCE = new BadgeManager();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    /** One more unread push on the icon. */
    public void reportBadge(Context context) {
        incrementBadge(context);
    }
}
