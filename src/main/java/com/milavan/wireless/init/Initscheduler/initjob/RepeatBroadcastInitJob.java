/*
 * Schedules a repeating wake-up alarm that broadcasts an Intent with action
 * "location_timer_action" to AutoReceiver. The alarm first fires immediately and then repeats on
 * an interval of elapsed real time.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.task.locationreport.AutoReceiver;
import com.pnf.dex2jar0;

public class RepeatBroadcastInitJob implements IInitJob {



    /**
     * 360 * 1000 ms = 360,000 ms, that is six minutes between alarms.
     */
    private final static int LOCATION_REPORT_CHECK_TIME = 360 * 1000;

    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent intent = new Intent(MilavanApplication.getInstance(), AutoReceiver.class);
        intent.setAction("location_timer_action");
        // Request code 0 and flags 0 yield a matching PendingIntent on every run, so running the
        // job again replaces the existing alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(MilavanApplication.getInstance(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) MilavanApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), LOCATION_REPORT_CHECK_TIME, pi);

    }
}
