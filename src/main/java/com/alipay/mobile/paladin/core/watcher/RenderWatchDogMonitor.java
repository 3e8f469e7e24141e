/*
 * Runs a dedicated handler thread whose heartbeat fires about once a second. Each beat checks the
 * last FPS for stalls, samples memory, reports stats, notifies weak-referenced listeners, flushes
 * the tracker pool and then reposts itself. drawFrameWatch is called per drawn frame and turns the
 * frame count into an FPS value about once a second. onResume restarts the thread and heartbeat if
 * they are stopped; onPause and onDestroy stop them and reset FPS state. The handler and thread
 * fields are changed only under this object's lock, and FPS crosses threads through atomics.
 */
package com.alipay.mobile.paladin.core.watcher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.alipay.mobile.paladin.core.PaladinProxy;
import com.alipay.mobile.paladin.core.api.proxy.IPerformanceProxy;
import com.alipay.mobile.paladin.core.cimp.LoggerManager;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.watcher.listener.IWatchDogInternalListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时读取小游戏渲染相关的状态，并定时上报
 * 包括帧率、卡顿（帧率小于29），内存（定时标记和收集内存及上报最大内存）
 */
public class RenderWatchDogMonitor {
    private static final String TAG = "RenderWatchDogMonitor";
    /**
     * Heartbeat period in milliseconds.
     */
    private static final int FPS_CAL_INTERVAL = 1000;
    /**
     * A heartbeat with FPS below this counts as a stall.
     */
    private static final int MIN_SMOOTHNESS_FPS = 29;

    private HandlerThread mWatchDogThread;
    private WatchDogHandler mWatchDogHandler;

    private AtomicInteger mFpsValue;
    /**
     * Frames counted since the last published FPS; changed only in drawFrameWatch.
     */
    private int mFpsCount;
    private AtomicBoolean mFpsCalStarted;
    private AtomicInteger renderHeartBeatCount;
    /**
     * Weak references, so registering does not keep a listener alive; cleared entries are skipped
     * but stay in the list.
     */
    private final List<WeakReference<IWatchDogInternalListener>> mWatchDogInternalListeners;

    private long mLastCalculateTime;
    private int mContinuousCatonCount;

    private String mAppId;

    private ProcessMemoryMonitor mProcessMemoryMonitor;

    public RenderWatchDogMonitor(String mAppId, PaladinRuntime paladinRuntime) {
        this.mAppId = mAppId;

        // just init it
        mFpsValue = new AtomicInteger(0);
        mFpsCount = 0;
        mFpsCalStarted = new AtomicBoolean(false);
        renderHeartBeatCount = new AtomicInteger(0);
        mWatchDogInternalListeners = new ArrayList<>();
        mLastCalculateTime = SystemClock.elapsedRealtime();
        mProcessMemoryMonitor = null;

        // The thread and the first heartbeat start at construction.
        initWatchDogThread();
    }

    /**
     * Until this runs, heartbeats skip memory sampling, stat reporting and listener calls.
     */
    public void initMemoryMonitor(Context context) {
        mProcessMemoryMonitor = new ProcessMemoryMonitor(context, mAppId);
    }

    public void registerWatchDogListener(IWatchDogInternalListener listener) {
        if (mWatchDogInternalListeners != null) {
            WeakReference<IWatchDogInternalListener> w = new WeakReference<>(listener);
            mWatchDogInternalListeners.add(w);
        }
    }

    public void drawFrameWatch() {
        mFpsCount++;

        long currentTime = SystemClock.elapsedRealtime();
        // Publishes only when a frame arrives more than 1000 ms after the last publish. Example:
        // 45 frames, then one at +1001 ms, sets FPS to 46. If frames stop, the old value stays.
        if (currentTime - mLastCalculateTime > 1000) {
            mFpsValue.set(mFpsCount);
            mFpsCount = 0;
            mLastCalculateTime = currentTime;
        }
    }

    private void internalDrawFrameWatch() {
        synchronized (this) {
            if (mWatchDogHandler == null) {
                PaladinLogger.e(TAG, "internalDrawFrameWatch handler is null.");
                return;
            }

            // The started flag keeps a single heartbeat chain; removeCallbacks first drops any
            // pending copy.
            if (!mFpsCalStarted.get()) {
                mWatchDogHandler.removeCallbacks(mHeartBeatRunnable);
                mWatchDogHandler.postDelayed(mHeartBeatRunnable, FPS_CAL_INTERVAL);
                mFpsCalStarted.set(true);
            }
        }
    }


    public void onResume() {
        initWatchDogThread();
    }

    public void onPause() {
        internalStopWatchDogThread();
    }

    public void onDestroy() {
        PaladinTrackPool.getInstance().destroy();
        internalStopWatchDogThread();
    }

    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            if (mFpsValue.get() < MIN_SMOOTHNESS_FPS) { // 卡顿

                mContinuousCatonCount++;

                // After 10 stall beats in a row one error is logged and the counter resets, so a
                // lasting stall reports once every 10 beats.
                if (mContinuousCatonCount >= 10) {
                    PaladinEventLogger.error(mAppId, PaladinTrackerId.Error_CATON.value(), mFpsValue + "");
                    PaladinLogger.e(TAG, "< " + "MIN_SMOOTHNESS_FPS" + ":" +
                            mAppId + ", " + "fps" + ":" +
                            mFpsValue);

                    mContinuousCatonCount = 0;
                }
            } else {
                mContinuousCatonCount = 0;
            }

            if (mProcessMemoryMonitor != null) {
                // 上报和收集采用分开的时间。
                int heartBeatValue = renderHeartBeatCount.incrementAndGet();
                int totalPss = mProcessMemoryMonitor.collectMemoryUsage();

                LoggerManager.collectRenderState(mAppId);

                final int currentFps = mFpsValue.get();
                // Capped at 60, e.g. 75 is reported as 60.
                final int fps = currentFps <= 60 ? currentFps : 60;

                // 定期上报 内存 和 fps 数据
                memAndFpsReport(heartBeatValue, totalPss, fps);

                for (WeakReference<IWatchDogInternalListener> listener : mWatchDogInternalListeners) {
                    if (listener.get() != null)
                        listener.get().onWatchDogSecInternal(heartBeatValue, totalPss, fps);
                }
            }
            // 定期 上报tracker数据
            PaladinTrackPool.getInstance().flush(mAppId);

            // Reposts only while the handler exists, so stopping the thread ends the chain.
            synchronized (RenderWatchDogMonitor.this) {
                if (mWatchDogHandler != null) {
                    mWatchDogHandler.postDelayed(mHeartBeatRunnable, FPS_CAL_INTERVAL);
                }
            }
        }
    };

    private void reset() {
        mFpsValue.set(0);
        // Clearing the flag lets the next initWatchDogThread start a new heartbeat.
        mFpsCalStarted.set(false);
        mContinuousCatonCount = 0;
    }

    private class WatchDogHandler extends Handler {
        static final int WHAT_DRAW_FRAME_WATCH = 1;

        WatchDogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DRAW_FRAME_WATCH:
                    // Only message 1 with a Long payload starts the heartbeat; other messages are
                    // ignored.
                    if (msg.obj instanceof Long) {
                        internalDrawFrameWatch();
                    }
                    break;
            }
        }
    }

    private void memAndFpsReport(int count, int mem, int fps) {
        if (!PaladinAppConfig.getInstance().ismEnableCollectMemAndFps()) {
            return;
        }
        int reportInterval = PaladinAppConfig.getInstance().getCollectMemAndFpsInterval();
        // Reports when the beat count is a multiple of the interval, e.g. interval 5, beat 15, 150
        // MB and 58 fps send "3_150_58".
        if (count % reportInterval == 0) {
            int collectCount = count / reportInterval;
            StringBuilder sb = new StringBuilder();
            sb.append(collectCount).append("_").append(mem).append("_").append(fps);
            PaladinLogger.d("report mem and fps value:" + sb.toString());
            IPerformanceProxy proxy = PaladinProxy.get(IPerformanceProxy.class);
            if (proxy != null) {
                proxy.reportFpsAndMen(mAppId, sb.toString());
            } else {
                PaladinLogger.e("report fps and men failed for proxy is null");
            }
        }
    }

    private void initWatchDogThread() {
        synchronized (this) {
            // A live handler means the thread is running, so repeated onResume calls do nothing.
            if (mWatchDogHandler != null) {
                return;
            }
            mWatchDogThread = new HandlerThread("pal_watch_dog");
            mWatchDogThread.start();
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("WATCHDOG_THREAD_START") + mAppId);
            mWatchDogHandler = new WatchDogHandler(mWatchDogThread.getLooper());
            // Starts the heartbeat; the lock is reentrant, so the nested synchronized block does
            // not block.
            internalDrawFrameWatch();
        }
    }

    /**
     * Null while the thread is stopped.
     */
    public Handler getHandler() {
        return mWatchDogHandler;
    }

    private void internalStopWatchDogThread() {
        synchronized (this) {
            synchronized (this) {
                if (mWatchDogHandler != null) {
                    // Removes the pending heartbeat before quitting; on API 18+ quitSafely still
                    // runs messages that are already due.
                    mWatchDogHandler.removeCallbacks(mHeartBeatRunnable);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mWatchDogThread.quitSafely();
                    } else {
                        mWatchDogThread.quit();
                    }
                    mWatchDogThread = null;
                    mWatchDogHandler = null;
                }
            }
            // Logging and reset run even when the thread was already stopped.
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("WATCHDOG_THREAD_QUIT") + mAppId);

            // just reset it
            reset();
        }
    }
}
