/*
 * Decides whether a suspected ANR belongs to this process and tells an AnrListener which kind it
 * is. checkAnr first inspects the main queue's head message and, if it has waited five seconds or
 * more, reports a main-thread block at once. Otherwise it sets the idle flag file and starts
 * AnrPollTask, which asks the ActivityManager for a NOT_RESPONDING entry with this pid every 500
 * ms, up to 20 times. The task reports true on a hit, or false after the last try. Each outcome is
 * also committed as a stage to StageMonitor.
 */
package com.taobao.android.tcrash.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.android.tcrash.config.AnrStageNames;
import com.taobao.android.tcrash.config.CrashConfig;
import com.taobao.android.tcrash.monitor.StageMonitor;
import com.taobao.android.tcrash.scheduler.LooperScheduler;
import com.taobao.android.tcrash.scheduler.Scheduler;
import com.taobao.android.tcrash.scheduler.TaskScheduler;

import java.util.List;

import unnamed.ThrowableUtils;

/**
 * Checks for an ANR, either from a blocked main message or by polling the activity manager.
 */
public class DelayAnrChecker {

    private static final int STATUS_UNKNOWN = -1;
    private static final int STATUS_ANR = 1;
    private static final int STATUS_NOT_ANR = 2;

    private final CrashConfig mEnv;

    /**
     * Holds the longMsg of the last ANR entry reported. An entry with the same text is skipped, so
     * this instance does not report one system ANR record twice.
     */
    private String lastLongMsg = null;

    private final MessageQueueReader messageReader = new MessageQueueReader();

    private DelayAnrChecker(CrashConfig env) {
        mEnv = env;
    }

    public static DelayAnrChecker create(final CrashConfig env) {
        return new DelayAnrChecker(env);
    }

    public void checkAnr(final AnrListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // Any exception below is swallowed, so the listener may then never be called.
            if (isMainBlocked()) {
                StageMonitor.getInstance().commit(AnrStageNames.STAGE_ANR_MAIN_BLOCKED, "TCrash", "anr");
                listener.onAnrHappened(true);
            } else {
                final AnrIdleMarker idleMarker = AnrIdleMarker.create(mEnv);
                idleMarker.createIdleFile();
                scheduleAnrPolling(listener);
            }
        } catch (Exception e) {
            //
        }
    }

    private boolean isMainBlocked() {
        Message msg = messageReader.peekMessage();
        if (msg == null) {
            return false;
        } else {
            final long when = msg.getWhen();
            // A when below 100 is never compared, so such a message never counts as blocked.
            // Example: a when of 10000 at uptime 15200 gives 5200 ms, which reaches the 5000 ms
            // limit.
            if (when < 100) {
                return false;
            } else {
                return SystemClock.uptimeMillis() - when >= 5000;
            }
        }
    }

    private int checkAmsAnrState() {
        final ActivityManager am = (ActivityManager) mEnv.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return STATUS_UNKNOWN;
        }
        try {
            final List<ActivityManager.ProcessErrorStateInfo> procs = am.getProcessesInErrorState();
            // A null list means no process is in an error state.
            if (procs == null) {
                return STATUS_NOT_ANR;
            }
            final int pid = android.os.Process.myPid();
            for (ActivityManager.ProcessErrorStateInfo proc : procs) {
                if (proc.pid == pid && proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    // return STATUS_ANR if found ANR info with the same PID,
                    // which has not been handled yet.
                    if (TextUtils.equals(lastLongMsg, proc.longMsg)) {
                        continue;
                    }
                    lastLongMsg = proc.longMsg;
                    return STATUS_ANR;
                }
            }
        } catch (Throwable e) {
            ThrowableUtils.printThrowable(e);
        }
        // NO ANR info found with the same PID
        return STATUS_NOT_ANR;
    }

    private void scheduleAnrPolling(final AnrListener listener) {
        // Polls run through a LooperScheduler when the calling thread has a Looper, and through
        // the shared default scheduler otherwise; AnrPollTask reuses that same scheduler for every
        // retry.
        final Scheduler scheduler =
                (Looper.myLooper() != null) ? new LooperScheduler() : TaskScheduler.DEFAULT_SCHEDULER;
        TaskScheduler.of(new AnrPollTask(20, listener, scheduler))
                .on(scheduler)
                .schedule();
    }

    private class AnrPollTask implements Runnable {

        int count;
        final AnrListener listener;
        final Scheduler scheduler;

        public AnrPollTask(int pollCount, AnrListener l, Scheduler sch) {
            count = pollCount;
            listener = l;
            scheduler = sch;
        }

        @Override
        public void run() {
            // The count falls before the check, so 20 gives 20 checks with 19 waits of 500 ms
            // between them, about 9.5 s before false is reported.
            count--;
            final int status = checkAmsAnrState();
            if (status == STATUS_ANR) {
                StageMonitor.getInstance().commit(AnrStageNames.STAGE_ANR_AMS, "TCrash", "anr");
                listener.onAnrHappened(true);
            } else if (count > 0) {
                TaskScheduler.of(this).delay(500).on(scheduler).schedule();
            } else {
                StageMonitor.getInstance().commit(AnrStageNames.STAGE_OTHER_ANR, "TCrash", "anr");
                listener.onAnrHappened(false);
            }
        }
    }

    public interface AnrListener {
        void onAnrHappened(boolean isMainThreadBlock);
    }
}
