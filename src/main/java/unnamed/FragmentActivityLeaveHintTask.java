package unnamed;

import android.content.Context;

import com.milavan.wireless.broadcast.ScreenReceiver;

/**
 * Posted when a fragment activity gets onUserLeaveHint: tells the screen receiver, which marks the app as in
 * the background when another task is on top.
 */
public class FragmentActivityLeaveHintTask implements Runnable {
    private final Context context;

    public FragmentActivityLeaveHintTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ScreenReceiver.getInstance().callOnUserLeaveHint(context);
    }
}
