package unnamed;

import android.app.Activity;

import com.taobao.applifecycle.ActivityTaskManager;

/**
 * The activity in front, on which a mini-app bridge shows its dialogs; null when none is resumed.
 */
public class ActivityHolder {

    public static Activity get() {
        return ActivityTaskManager.getResumedActivity();
    }
}
