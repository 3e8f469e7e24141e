package unnamed;

import android.content.Context;

import com.milavan.wireless.broadcast.ScreenReceiver;

/**
 * Posted when a screen gets onUserLeaveHint: tells the screen receiver, which marks the app as in
 * the background when another task is on top.
 */
public class ActivityLeaveHintTask implements Runnable {
    private final Context context;

    public ActivityLeaveHintTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ScreenReceiver.getInstance().callOnUserLeaveHint(context);
    }
}
