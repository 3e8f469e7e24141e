/*
 * Starts the first batch of startup tasks on a background thread, recording the start time first
 * in debug builds.
 */
package unnamed;

import com.milavan.wireless.components.bifrost.core.BackgroundExecutor;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.milavan.wireless.utils.AppUtils;

public class EarlyInitializer {

    public static void init(final Context context) {
        if(AppUtils.isDebugMode) {
            // Set on the calling thread before the tasks are queued, using elapsed realtime so
            // wall-clock changes do not affect it.
            StartupTimes.initStartTime = SystemClock.elapsedRealtime();
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // After preparing the worker's Looper, the five tasks run in order, each with a
                // null argument.
                Looper.prepare();
                new ShareAdapterInitTask().run(null);
                new AdInitJob().run(null);
                new AppUpdateJob().run(null);
                new DeviceInfoInitJob().run(null);
                new UploaderInitializer().run(null);
            }
        });

    }
}
