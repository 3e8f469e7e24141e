package unnamed;

import android.app.Activity;

import com.milavan.wireless.R;

/**
 * The app's page transitions: a finishing page slides out to the right, as the base activity's
 * finish does.
 */
public class ActivityTransitionHelper {

    public static final ActivityTransitionHelper INSTANCE = new ActivityTransitionHelper();

    private ActivityTransitionHelper() {
    }

    /**
     * Call right after the activity's finish().
     */
    public void setFinishTransition(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(0, R.anim.lib_push_right_out);
    }
}
