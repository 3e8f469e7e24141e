package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;

/**
 * Shows a count on the app's launcher icon, where the launcher supports badges.
 */
public class BadgeCountUpdater {
    private static final String TAG = "BadgeCountUpdater";

    public static void update(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        try {
            new LauncherBadgeCounter().applyCount(context, launcher, count);
        } catch (ShortcutBadgeException e) {
            Log.i(TAG, "launcher shows no badge: " + e.getMessage());
        }
    }
}
