/*
 * Runs one delayed upload of the stored log JSON through a single process-wide instance. Calling
 * start arms a one-shot timer task 30 seconds out. Further start calls are ignored while that task
 * is pending or running, and the task clears the flag when done so the next start can arm another.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * the scheduler of uplink tasks;
 */
public class UplinkScheduler {

    private static final String TAG = UplinkScheduler.class.getName();
    private static final long UPLINK_DELAY = 30 * 1000;
    private boolean running;
    /**
     * A java.util.Timer runs its tasks on one background thread, so uploads from this instance
     * never overlap.
     */
    private Timer mTimer = new Timer();
    private static UplinkScheduler instance;

    private UplinkScheduler() {

    }

    public static synchronized UplinkScheduler getInstance() {
        if (instance == null) {
            instance = new UplinkScheduler();
        }
        return instance;
    }

    public synchronized void start() {

        if (running) {
            PegasusLogger.info(TAG, "Uplink is running");
            return;
        }

        PegasusLogger.info(TAG, "Start uplink task, wait for " + UPLINK_DELAY + " ms");
        running = true;
        TimerTask mTimerTask;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                String json = PegasusLogJson.toJson();
                if (!TextUtils.isEmpty(json)) {
                    PegasusLogUploader d = new PegasusLogUploader();
                    d.upload(json);
                }
                // The flag is cleared under the same lock that start uses, even when the JSON was
                // empty, so a later start can schedule again.
                synchronized (UplinkScheduler.this) {
                    running = false;
                }
            }
        };

        mTimer.schedule(mTimerTask, UPLINK_DELAY);

    }
}
