/*
 * Runs one repeating job that calls AdEngine.getInstance().resyncStationAd for a given request,
 * with all state static and shared by every caller. scheduleStationAd replaces any pending job and
 * reuses the shared Timer unless cancelStationAd has stopped it, in which case it builds a new
 * one.
 */
package com.velrinix.wrieless.advertisenment.api.service.periodic;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.Timer;
import java.util.TimerTask;

public class TimeHelper {
    public transient static volatile IpChange $ipChange;

    private static Timer timer = new Timer();
    private static TimerTask task;
    /**
     * Set only by cancelStationAd, and cleared when scheduleStationAd replaces the stopped Timer.
     */
    private static boolean cancelled = false;

    public static void scheduleStationAd(final StationRequest request, long period) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c9d1abc", new Object[]{request, new Long(period)});
            return;
        }
        // This cancels any earlier task before replacing the reference to it, so only one runs.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                AdEngine.getInstance().resyncStationAd(request);
            }
        };
        // a cancelled Timer cannot be reused, so create a fresh one
        if (cancelled) {
            timer = new Timer();
            cancelled = false;
        }
        // the period is at least one minute
        if (period < 60000) {
            period = 60000;
        }
        // The first run comes one period after scheduling, not at once, and later runs are spaced
        // by fixed delay. A request of 30000 ms is raised to 60000, while 120000 is kept.
        timer.schedule(task, period, period);
    }

    public static void cancelStationAd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b771580a", new Object[0]);
            return;
        }
        // If nothing was ever scheduled this does nothing, leaving the flag false and the existing
        // Timer in use.
        if (task != null && timer != null) {
            timer.cancel();
            task.cancel();
            cancelled = true;
        }
    }
}
