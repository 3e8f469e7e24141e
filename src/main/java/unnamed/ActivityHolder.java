package unnamed;

import android.app.Activity;
import android.content.Context;

import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLAppType;

import com.taobao.applifecycle.ActivityTaskManager;

/**
 * The activity in front, on which a mini-app bridge shows its dialogs; null when none is resumed.
 * Its instance makes the runtimes of the mini apps that the container launches.
 */
public class ActivityHolder {

    private static final ActivityHolder sInstance = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    /** A runtime made ahead for the app's first page, whose page events the listener hears. */
    public AppInstance createPage(Context context, WMLAppType type, AppStorage storage, PageListener listener) {
        return new RuntimeAppInstance(type, storage, null, listener);
    }

    /** The app's runtime of that type, whose pages the callback hears. */
    public AppInstance createInstance(Context context, WMLAppType type, AppStorage storage, PageCallback callback) {
        return new RuntimeAppInstance(type, storage, callback, null);
    }

    public AppInstance createInstance(Context context, WMLAppType type, AppStorage storage) {
        return new RuntimeAppInstance(type, storage, null, null);
    }

    public static Activity get() {
        return ActivityTaskManager.getResumedActivity();
    }
}
