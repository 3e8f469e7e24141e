package com.milavan.commonlibrary.utils.shortcutbadger.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.LauncherBadgeCounter;

/**
 * The number on the app icon: a new push adds one (incrementBadge), opening the messages clears
 * it. The count is kept, and handed to the launcher when it takes badge counts.
 */
public class ShortcutBadgeHelper {

    private static final String TAG = "ShortcutBadgeHelper";
    private static final String COUNT_KEY = "shortcut_badge_count";
    private static final ShortcutBadgeHelper INSTANCE = new ShortcutBadgeHelper();

    public static ShortcutBadgeHelper getInstance() {
        return INSTANCE;
    }

    /** One more unread push on the icon. */
    public void incrementBadge(Context context) {
        apply(context, SharedPreUtils.getInstance().getIntStorage(COUNT_KEY, 0) + 1);
    }

    public void clearBadge(Context context) {
        apply(context, 0);
    }

    public int getBadgeCount() {
        return SharedPreUtils.getInstance().getIntStorage(COUNT_KEY, 0);
    }

    private void apply(Context context, int count) {
        SharedPreUtils.getInstance().saveStorage(COUNT_KEY, count);
        if (context == null) {
            return;
        }
        ComponentName launcher = launcherComponent(context);
        if (launcher == null) {
            return;
        }
        try {
            new LauncherBadgeCounter().applyCount(context, launcher, count);
        } catch (ShortcutBadgeException e) {
            MilavanLog.i(TAG, "launcher shows no badge: " + e.getMessage());
        }
    }

    private static ComponentName launcherComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null && intent.getComponent() != null) {
            return intent.getComponent();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        return info == null || info.activityInfo == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
