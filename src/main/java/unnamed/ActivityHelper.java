package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Readies a mini-app container's window before it shows: no title, and, when asked, drawn under a
 * transparent status bar.
 */
public class ActivityHelper {

    public static void prepare(Activity activity, boolean translucentStatusBar) {
        if (activity == null) {
            return;
        }
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (translucentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
