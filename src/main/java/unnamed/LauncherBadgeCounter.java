/*
 * Sets an icon badge by broadcasting a counter-changed intent that carries the component's
 * package, class and count, but only when some receiver can take it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class LauncherBadgeCounter implements BadgeCounter {

    public LauncherBadgeCounter() {
    }

    @Override
    public void applyCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", componentName.getPackageName());
        intent.putExtra("count", badgeCount);
        intent.putExtra("class", componentName.getClassName());
        // When BroadcastUtils.hasReceivers finds no receiver, this throws with the intent's text
        // instead of sending, so the caller learns that the broadcast would reach nothing.
        if (!BroadcastUtils.hasReceivers(context, intent)) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        } else {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.anddoes.launcher");
    }

}
