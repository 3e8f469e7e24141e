/*
 * Sets an icon badge by inserting the component's tag and count into a launcher's unread-count
 * content provider.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.milavan.commonlibrary.utils.shortcutbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class NotifierBadgeCounter implements BadgeCounter {

    public NotifierBadgeCounter() {
    }

    @Override
    public void applyCount(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        ContentValues cv = new ContentValues();
        // The tag joins package and class with a slash: package a.b and class a.b.Main give
        // "a.b/a.b.Main".
        cv.put("tag", componentName.getPackageName() + "/" + componentName.getClassName());
        cv.put("count", badgeCount);
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), cv);
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.teslacoilsw.launcher");
    }

}
