/*
 * Schedules heartbeat alarms through AlarmManager and turns each firing into a session ping. One
 * shared instance builds a single PendingIntent on its first set call and reuses it, so each later
 * set replaces the pending alarm and cancel removes it. The Receiver handles the broadcast and
 * calls SessionCenter.onPing when the action and command extra match. The static setAlarm flag is
 * raised after an alarm is scheduled and lowered when any broadcast reaches the Receiver.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.SessionCenter;
import anet.channel.util.ALog;

import java.util.Calendar;

public class HeartbeatManager {

    private static final long UPGRADE_TIME = 2 * 3600 * 1000 - 1000;
    private static HeartbeatManager sInstance = null;
    private static final int[] values = new int[]{20, 65, 70};
    private AlarmManager mAlarmManager;
    private PendingIntent mAlarmPendingIntent;
    private Context mContext;
    private int nowLevel;
    private long setLevelTime;

    private boolean justUpgrade = false;
    private int[] upgradeFailTimes = {0, 0, 0};
    private static boolean setAlarm = false;


    public static class Receiver extends BroadcastReceiver {
        public Receiver() {
        }

        public void onReceive(Context context, Intent intent) {
            ALog.d("[onReceive]", null);
            // The flag is lowered before the action check, so even a broadcast that is not a ping
            // command clears it.
            setAlarm = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction()) && intent.getIntExtra("command", -1) == 1) {
                SessionCenter.getInstance().onPing();
            }
        }
    }

    private HeartbeatManager(Context context) {
        try {
            this.mContext = context;
            this.nowLevel = 0;
            this.setLevelTime = System.currentTimeMillis();
            // A failure here is only logged and leaves mAlarmManager null, which turns set into a
            // no-op.
            this.mAlarmManager = (AlarmManager) this.mContext.getSystemService("alarm");
        } catch (Throwable th) {
            ALog.e("HeartbeatManager", null, th, new Object[0]);
        }
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        HeartbeatManager heartbeatManager;
        synchronized (HeartbeatManager.class) {
            if (sInstance == null) {
                sInstance = new HeartbeatManager(context);
            }
            heartbeatManager = sInstance;
        }
        return heartbeatManager;
    }


    public void set(int timeSet) {
        synchronized (this) {
            if (this.mAlarmManager != null) {
                if (this.setLevelTime < 0) {
                    this.setLevelTime = System.currentTimeMillis();
                }
                if (this.mAlarmPendingIntent == null) {
                    Intent intent = new Intent(this.mContext, Receiver.class);
                    intent.setAction("anetwork.channel.intent.action.COMMAND");
                    intent.putExtra("command", 1);
                    // Created once and reused, so AlarmManager sees the same PendingIntent each
                    // time and replaces the earlier alarm instead of adding another.
                    this.mAlarmPendingIntent = PendingIntent.getBroadcast(this.mContext, 0, intent, 0);
                }
                if (ALog.isPrintLog(1)) {
                    ALog.d("heartbeat interval:" + timeSet + " ms", null);
                }
                Calendar now = Calendar.getInstance();
                // Calendar only does the arithmetic: the trigger is elapsed realtime plus timeSet
                // ms, e.g. 1,000,000 + 20,000 = 1,020,000, on the same clock as alarm type 3,
                // ELAPSED_REALTIME.
                now.setTimeInMillis(SystemClock.elapsedRealtime());
                now.add(Calendar.MILLISECOND, timeSet);
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        // From API 19 a plain set may be delivered inexactly, so setExact is tried
                        // first and set is the fallback when it throws.
                        this.mAlarmManager.setExact(3, now.getTimeInMillis(), this.mAlarmPendingIntent);
                    } catch (Exception e) {
                        ALog.e(e.toString(), null);
                        e.printStackTrace();
                        this.mAlarmManager.set(3, now.getTimeInMillis(), this.mAlarmPendingIntent);
                    } catch (Throwable th) {
                        this.mAlarmManager.set(3, now.getTimeInMillis(), this.mAlarmPendingIntent);
                        throw th;
                    }
                } else {
                    this.mAlarmManager.set(3, now.getTimeInMillis(), this.mAlarmPendingIntent);
                }
                setAlarm = true;
            }
        }
    }

    public int getInterval() {
        // nowLevel starts at 0 and is not changed in this class, so this returns the first entry,
        // 20.
        return values[this.nowLevel];
    }

    public void cancel() {
        // Before any set call there is no PendingIntent, so nothing is cancelled.
        if (this.mAlarmManager != null && this.mAlarmPendingIntent != null) {
            this.mAlarmManager.cancel(this.mAlarmPendingIntent);
        }
    }
}
