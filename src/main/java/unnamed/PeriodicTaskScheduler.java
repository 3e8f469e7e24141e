/*
 * Repeatedly asks the AdEngine to resync a station's ads on one static Timer; cancel stops the
 * Timer and the current task, and a later schedule builds a fresh Timer before scheduling again.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTaskScheduler {
    public static transient volatile IpChange $ipChange;

    private static TimerTask timerTask;
    private static Timer timer = new Timer();
    /**
     * Records that the current Timer has been cancelled, so the next schedule call knows to
     * replace it.
     */
    private static boolean cancelled = false;

    public static void schedule(final StationRequest stationRequest, long delay) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c04b457d", new Object[]{stationRequest, new Long(delay)});
            return;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                AdEngine.getInstance().resyncStationAd(stationRequest);
            }
        };
        // a cancelled Timer cannot be reused
        if (cancelled) {
            timer = new Timer();
            cancelled = false;
        }
        // Delay and period are clamped to at least one minute, so 5000 ms becomes 60000 ms; the
        // same value sets both the first run and the repeat interval.
        if (delay < 1000 * 60) {
            delay = 1000 * 60;
        }
        timer.schedule(timerTask, delay, delay);
    }

    public static void cancel() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7ad6423d", new Object[]{});
            return;
        }

        if (timerTask != null) {
            if (timer != null) {
                timer.cancel();
                timerTask.cancel();
                cancelled = true;
            }
        }
    }
}
