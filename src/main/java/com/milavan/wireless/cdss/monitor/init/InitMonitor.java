/*
 * Times a two-request initialization on a lazily created singleton, using a state machine guarded
 * by one lock. Callers must drive it in order: startInit, onFirstResponse, onSecondRequest,
 * onSecondResponse, then completeInit. Each call checks the current step and whether its request
 * id is tracked, and silently returns if either check fails. Timestamps are kept in fields, and
 * completeInit turns them into seconds, buckets the total and hands an InitData as JSON to the
 * static uploader under STATISTIC_TYPE. A 20-second timeout armed around the requests resets the
 * state when the next step does not arrive. Every method first forwards to $ipChange's
 * ipc$dispatch when that field is set, and skips its own body.
 */
package com.milavan.wireless.cdss.monitor.init;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class  InitMonitor {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "InitMonitor";


    public static final String STATISTIC_TYPE = "dorado_statistic";

    public static final int STEP_RESPONSE_2 = 3;
    public static final int PHASE_FIRST = 1;
    public static final int PHASE_SECOND = 2;
    public static final int STEP_COMPLETE = 4;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile InitMonitor instance = null;
    private static final int STEP_START_1 = 1;
    private static final int STEP_START_2 = 2;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps CPU_COUNT - 1 into the range 2..4: with 8 CPUs, 7 becomes 4; with 2 CPUs, 1 becomes
     * 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Static and shared by every caller; if it is null, completeInit uploads nothing and still
     * resets the cycle.
     */
    private static IMonitorUpload uploader = null;
    private long startTime;
    // 第一次请求响应时间
    private long firstResponseTime;
    // 第二次请求发起时间
    private long secondRequestTime;
    // 第二次请求响应时间
    private long secondResponseTime;
    // 结束时间
    private long endTime;
    /**
     * Ids of the requests still awaiting a response: an id is added by startInit and
     * onSecondRequest and removed by the matching response handler.
     */
    private CopyOnWriteArrayList<String> requestIds;
    /**
     * 0 means idle; 1 after startInit, 2 after the first response, 3 after the second request and
     * 4 after the second response. Each handler accepts only the value just before its own.
     */
    private int step = 0;
    /**
     * Volatile because each public method reads it before taking mLock as a fast exit, then reads
     * it again under the lock.
     */
    private volatile boolean running = false;
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(corePoolSize, new MonitorThreadFactory());
    private Lock mLock;
    /**
     * The single pending timeout, if any; startTimer cancels the old one before scheduling a new
     * one.
     */
    private ScheduledFuture timeoutFuture;

    private InitMonitor() {
        CDSSLogger.d(TAG, "init monitor");
        mLock = new ReentrantLock();
        requestIds = new CopyOnWriteArrayList<>();
    }

    public static InitMonitor getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (InitMonitor)ipChange.ipc$dispatch("60af409c",new Object[]{});
        }
        if (instance == null) {
            synchronized (InitMonitor.class) {
                if (instance == null) {
                    instance = new InitMonitor();
                }
            }
        }
        return instance;
    }

    public static void setUploader(IMonitorUpload uploader) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("114dfa82",new Object[]{uploader});
            return;
        }
        CDSSLogger.d(TAG, "set monitor uploader");
        InitMonitor.uploader = uploader;
    }

    public static IMonitorUpload getUploader() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (IMonitorUpload)ipChange.ipc$dispatch("aafc5981",new Object[]{});
        }
        return InitMonitor.uploader;
    }


    public void startInit(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16b3c267", new Object[]{this, requestId});
            return;
        }
        // Unlocked fast exit; the same checks repeat under mLock because another thread may start
        // a cycle in between.
        if (running || TextUtils.isEmpty(requestId)) {
            return;
        }
        try {
            mLock.lock();
            if (running) {
                return;
            }
            // A non-zero step means a cycle is in progress even if running was cleared elsewhere,
            // so a second start is refused.
            if (TextUtils.isEmpty(requestId) || requestIds.contains(requestId) || step != 0) {
                return;
            }
            CDSSLogger.d(TAG, "start init " + requestId);
            step = STEP_START_1;
            running = true;
            requestIds.add(requestId);
            startTime = System.currentTimeMillis();
            // startTimer takes mLock again; ReentrantLock lets the holding thread re-enter, so
            // this does not deadlock.
            startTimer(PHASE_FIRST);
        } catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }


    public void onFirstResponse(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60e55ba8", new Object[]{this, requestId});
            return;
        }
        if (!running || TextUtils.isEmpty(requestId)) {
            return;
        }
        try {
            mLock.lock();
            if (!running) {
                return;
            }
            if (TextUtils.isEmpty(requestId) || !requestIds.contains(requestId) || step != STEP_START_1) {
                return;
            }
            CDSSLogger.d(TAG, "handle response 1 " + requestId);
            step++;
            firstResponseTime = System.currentTimeMillis();
            requestIds.remove(requestId);
            // Cancels the first timeout; from here until onSecondRequest no timeout is pending.
            stopTimer();
        } catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }

    public void onSecondRequest(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64421b4e", new Object[]{this, requestId});
            return;
        }
        if (!running || TextUtils.isEmpty(requestId)) {
            return;
        }

        try {
            mLock.lock();
            if (!running) {
                return;
            }
            CDSSLogger.d(TAG, "handle request  before step return:" + requestId);
            // The second request must use an id that is not already tracked, and the first
            // response must already have moved step to 2.
            if (TextUtils.isEmpty(requestId) || requestIds.contains(requestId) || step != STEP_START_2) {
                return;
            }
            CDSSLogger.d(TAG, "handle request  " + requestId);
            step++;
            requestIds.add(requestId);
            secondRequestTime = System.currentTimeMillis();
            // Armed with PHASE_FIRST, so if the second response misses its 20 s, the state is
            // reset and a "未返回" record is also uploaded.
            startTimer(PHASE_FIRST);
        } catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }

    public void onSecondResponse(String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae73b48f", new Object[]{this, requestId});
            return;
        }
        if (!running || TextUtils.isEmpty(requestId)) {
            return;
        }
        try {
            mLock.lock();
            if (!running) {
                return;
            }
            CDSSLogger.d(TAG, "handle response  before step return:" + requestId);
            if (TextUtils.isEmpty(requestId) || !requestIds.contains(requestId) || step != STEP_RESPONSE_2) {
                return;
            }
            CDSSLogger.d(TAG, "handle response 2 " + requestId);
            step++;
            secondResponseTime = System.currentTimeMillis();
            requestIds.remove(requestId);
            stopTimer();
            // Swaps in a PHASE_SECOND timeout, which only resets the state, giving completeInit 20
            // s to arrive.
            startTimer(PHASE_SECOND);
        } catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }

    /** No init cycle is being timed: none started yet, or the last one completed or was dropped. */
    public boolean isInitFinished() {
        return !running;
    }

    public void completeInit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("baa2ab44", new Object[]{this});
            return;
        }
        if (!running) {
            return;
        }
        try {
            mLock.lock();
            if (!running) {
                return;
            }

            // A failed check here still ends the cycle, because the finally block resets the
            // state; calling completeInit too early therefore drops the measurement.
            if (step != STEP_COMPLETE || startTime == 0 || firstResponseTime == 0 || secondResponseTime == 0 || secondRequestTime == 0) {
                return;
            }
            if (uploader == null) {
                return;
            }
            stopTimer();
            endTime = System.currentTimeMillis();
            // Example: start at 0 ms, first response at 1200, second request at 1500, second
            // response at 3100 and end at 3600 give request1 1.2, initTable 0.3, request2 1.6 and
            // a total of 3.6, which falls in "2~4s".
            double totalTime = (endTime - startTime) / 1000.0;
            double request1 = (firstResponseTime - startTime) / 1000.0;
            double initTabTime = (secondRequestTime - firstResponseTime) / 1000.0;
            double request2 = (secondResponseTime - secondRequestTime) / 1000.0;
            // Totals above 50 s are discarded without an upload; the reset in finally runs again
            // and has no further effect.
            if (totalTime > 50) {
                reset();
                return;
            }
            // Built by string concatenation, so each double appears in Double.toString form, such
            // as 1.2.
            String extra = "{\"request1\":" + request1 + ",\"initTable\":" + initTabTime + ",\"request2\":" + request2 + "}";
            InitData initData = new InitData();
            initData.initType = "accurateFullInit";
            initData.initTime = totalTime;
            initData.timeRange = getTimeRange(totalTime);
            initData.extra = extra;
            CDSSLogger.d(TAG, "complete init: " + JSON.toJSONString(initData));
            uploader.uploadMonitor(STATISTIC_TYPE, JSON.toJSONString(initData));
        } catch (Exception e) {
        } finally {
            // Runs on every path once the lock is held, and before unlock, so the next startInit
            // sees step 0 and an empty id list.
            reset();
            mLock.unlock();
        }
    }


    /**
     * Clears all timestamps, tracked ids, step and running. Callers are completeInit and the
     * timeout task, both of which hold mLock.
     */
    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bab0c2c5", new Object[]{this});
            return;
        }
        startTime = 0;
        secondRequestTime = 0;
        endTime = 0;
        firstResponseTime = 0;
        secondResponseTime = 0;
        running = false;
        requestIds.clear();
        step = 0;
    }

    /**
     * Makes one Thread per task whose run() calls the task, and does nothing when the task is
     * null.
     */
    public static class MonitorThreadFactory implements ThreadFactory {
        public static transient volatile IpChange $ipChange;

        private MonitorThreadFactory() {}

        @Override
        public Thread newThread(final Runnable task) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, task});
            }
            Thread thread = new Thread() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (task == null) {
                        return;
                    }
                    task.run();
                }
            };
            return thread;
        }
    }

    /**
     * Replaces any pending timeout with one that fires after 20 s. When it fires, it resets the
     * monitor, and only for phase 1 it also uploads an InitData whose only field set is timeRange.
     */
    private void startTimer(final int phase) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c1e90f3", new Object[]{this, phase});
            return;
        }
        try {
            mLock.lock();
            if (timeoutFuture != null) {
                // cancel(true) interrupts the task if it has already started; the task checks its
                // interrupt flag once it holds the lock.
                timeoutFuture.cancel(true);
                timeoutFuture = null;
            }
            CDSSLogger.d(TAG, "startTimer: " + phase);
            timeoutFuture = scheduler.schedule(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    CDSSLogger.d(TAG, "feature run: " + phase);
                    mLock.lock();
                    try {
                        // A task cancelled while it waited for the lock stops here.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // The reset happens under mLock, so it cannot interleave with a handler
                        // that is advancing step.
                        resetInstance(InitMonitor.this);
                    } finally {
                        mLock.unlock();
                    }
                    // The upload happens after the lock is released, so a slow uploader does not
                    // block the handlers.
                    if (phase == 1) {
                        InitData initData = new InitData();
                        initData.timeRange = "未返回";
                        if (InitMonitor.getUploader() == null) {
                            return;
                        }
                        CDSSLogger.d(TAG, " 超时未返回： ");
                        InitMonitor.getUploader().uploadMonitor(STATISTIC_TYPE, JSON.toJSONString(initData));
                    }
                }
            }, 20, TimeUnit.SECONDS);
        } catch (Exception e) {
            CDSSLogger.d(TAG, "startTimer exception: " + e.getMessage());
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Takes no lock of its own; every caller already holds mLock.
     */
    private void stopTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b325b6a", new Object[]{this});
            return;
        }
        if (timeoutFuture == null) {
            return;
        }
        timeoutFuture.cancel(true);
        timeoutFuture = null;
    }

    /**
     * Upper bounds are inclusive: 2.0 gives "2s内", 2.01 gives "2~4s", and 0 or less gives "异常".
     * The final return is reached only for NaN, since every comparison with NaN is false.
     */
    private String getTimeRange(double time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3301df8e", new Object[]{this, time});
        }
        if (time <= 0) {
            return "异常";
        } else if (time <= 2) {
            return "2s内";
        } else if (time <= 4) {
            return "2~4s";
        } else if (time <= 6) {
            return "4~6s";
        } else if (time <= 10) {
            return "6~10s";
        } else if (time > 10) {
            return "10s以上";
        }
        return "异常";
    }

    /**
     * Static entry used by the timeout task; it takes no lock itself, and that caller already
     * holds mLock.
     */
    public static void resetInstance(InitMonitor instance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a92f7d1", new Object[]{instance});
            return;
        }
        instance.reset();
    }
}
