/*
 * Badge writer contract: an implementation lists the launcher packages it supports and applies a
 * count to a component, or throws ShortcutBadgeException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;

import java.util.List;

public interface BadgeCounter {

    List<String> getSupportedLaunchers();

    void applyCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

}
