/*
 * Schedules one delayed upload of stored logs at a time. start sets a running flag and queues a
 * single task on the timer's background thread 30 seconds later. The task records the highest
 * stored id, builds the JSON payload and hands it to ChannelTransporter. It then clears the flag
 * so a later start can schedule again, and the flag is only read or written under the scheduler's
 * own lock.
 */
package com.milavan.wireless.pegasus.transport.strategy;

import android.text.TextUtils;

import com.milavan.wireless.pegasus.build.DataBuilder;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;
import com.milavan.wireless.pegasus.transport.channel.ChannelTransporter;
import com.milavan.wireless.pegasus.util.PegasusLogger;

import java.util.Timer;
import java.util.TimerTask;

public class TransportScheduler {
    private final static String TAG = TransportScheduler.class.getName();
    private static TransportScheduler sInstance;
    private Timer mTimer = new Timer();
    private boolean mUplinkRunning;

    private TransportScheduler() {
    }

    public static synchronized TransportScheduler getInstance() {
        if (sInstance == null) {
            sInstance = new TransportScheduler();
        }
        return sInstance;
    }

    public synchronized void start() {
        // A call made while a task is pending or running is ignored rather than queuing a second
        // upload.
        if (mUplinkRunning) {
            PegasusLogger.i(TAG, "Uplink is running");
            return;
        }

        PegasusLogger.i(TAG, "Start uplink task, wait for 30000 ms");

        mUplinkRunning = true;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Noted before the content is built, so no log stored later is cleared by its
                // success.
                long lastId = 0;
                for (PegasusLog stored : DbApi.getInstance().queryAll()) {
                    // With stored ids 3, 7 and 5 this yields 7; an empty table leaves 0.
                    lastId = Math.max(lastId, stored.id);
                }
                String log = DataBuilder.buildLogJson();
                // An empty payload skips the upload, but the flag is still cleared below.
                if (!TextUtils.isEmpty(log)) {
                    new ChannelTransporter().upload(log, lastId);
                }
                // Uses the same monitor as the synchronized start, so start sees the cleared flag.
                synchronized (TransportScheduler.this) {
                    mUplinkRunning = false;
                }
            }
        };
        mTimer.schedule(timerTask, 30000L);
    }
}
