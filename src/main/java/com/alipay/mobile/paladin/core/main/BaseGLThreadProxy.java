/*
 * Coordinates a background GL thread with callers on the UI side, using one lock and one condition
 * for all shared state. UI-side calls add Runnables to a FIFO queue and set surface and pause
 * request flags. The GL thread calls handleEGLStateChange to act on those flags, then
 * handleMessageLoop to run a bounded batch of queued work. onResume, onPause, onViewCreate and
 * onViewDestroy each set a flag, signal, then block in 500 ms slices for about 4.4 seconds until
 * the GL thread reports the matching state. onViewCreate starts the thread, and onDestroy wakes
 * every waiter before stopping it synchronously.
 */
package com.alipay.mobile.paladin.core.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.log.track.DefaultTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.thread.BaseGLThread;
import com.alipay.mobile.paladin.core.main.thread.IGLThreadProxy;
import com.alipay.mobile.paladin.core.main.view.AbsSingletMessage;
import com.alipay.mobile.paladin.core.main.view.ISurfaceProxy;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 负责代理GLThread的生命周期
 * 1. onViewCreate，会启动后台线程
 * 2. onViewChange，onTouches，queueMessage
 * 3. onMoveTouches，queueSingletMessage
 * 4. 后台线程循环通过handleMessageLoop，用来处理queueMessage的消息回调
 * 5. onResume/onPause，同步等待GL线程切换暂停状态
 * 6. onViewDestroy，同步等待EGLSurface销毁
 * 7. onDestroy，会停止后台线程
 */
public class BaseGLThreadProxy implements IGLThreadProxy, ISurfaceProxy {
    private static final String TAG = "BaseGLThreadProxy";

    private final static int    MAX_MESSAGE_PER_FRAME = 30; // 每次进行页面绘制，默认最多处理30条消息
    private final static float  MAX_MESSAGE_PERCENT = 0.2f; // 每次进行页面绘制，如果超过30条消息，就看20%能不能超过30条，如果能超过则处理20%

    /**
     * Created in the constructor but started only by the first onViewCreate, and stopped by
     * onDestroy.
     */
    private BaseGLThread mGLThread;
    /**
     * Guards every flag below and mMsgQueue; its single condition serves all waits, so each state
     * change wakes every waiter.
     */
    private GLLock mGLLocker = new GLLock();
    private PaladinRuntime mRuntime;

    /**
     * Set by the GL thread once it has destroyed the EGL surface after the view surface went away,
     * and cleared when the view surface returns; onViewCreate and onViewDestroy wait on it.
     */
    private boolean mWaitingForSurface;
    /**
     * The state the GL thread has acknowledged; it lags mRequestPaused until handleEGLStateChange
     * copies the request across.
     */
    private boolean mPaused;
    private boolean mRequestPaused;
    /**
     * Starts true, so queued messages can run before any surface loss; handleMessageLoop stops
     * whenever it is false.
     */
    private boolean mHaveEglSurface = true;
    /**
     * Whether the view's surface currently exists, set by onViewCreate and cleared by
     * onViewDestroy.
     */
    private boolean mHasSurface;
    private List<Runnable> mMsgQueue = new ArrayList<>();
    /**
     * Written by handleMessageLoop and read by queueSingletMessage to decide whether a repeated
     * message may be dropped.
     */
    private GLMessageLoopState mLoopState = GLMessageLoopState.WAIT_TO_START;
    private boolean mDestroyed = false;

    /**
     * Counted after each lifecycle call that returns without finding the proxy destroyed; reported
     * by getThreadHistory.
     */
    private int pauseTimes = 0;
    private int resumeTimes = 0;
    private int surfaceCreateTimes = 0;
    private int surfaceDestroyTimes = 0;

    /**
     * The thread name comes from the appId argument, while BaseGLThread itself receives
     * runtime.getAppId().
     */
    public BaseGLThreadProxy(PaladinRuntime runtime, final String appId) {
        mRuntime = runtime;

        // 创建一个后台线程，使用传入的名称
        mGLThread = new BaseGLThread(this, runtime.getAppId());
        mGLThread.setName(appId);
        // 设置为线程组允许的最高优先级
        mGLThread.setPriority(mGLThread.getThreadGroup().getMaxPriority());
    }

    /**
     * A failure here is only tracked and logged; the GL thread keeps running.
     */
    @Override
    public void onThreadStart() {
        // 启动开始，我们创建runtime
        try {
            mRuntime.onGLThreadStart();
        } catch (Exception e) {
            DefaultTrackable trackable = new DefaultTrackable();
            trackable.reason = "gl thread start error:" + e.toString();
            PaladinTrackPool.getInstance().add(trackable);
            PaladinLogger.e("createRuntime ...e:" + e);
        }
    }

    /**
     * Runs on the GL thread; each message is taken under the lock but executed outside it.
     */
    @Override
    public void handleMessageLoop() {
        mLoopState = GLMessageLoopState.ENTER_LOOP;
        int freeMessages; // 本次最多处理的消息数
        // 最多消费消息数量，先看总共有多少个，超过30条时，如果20%超过30则处理20%，否则30
        try {
            mGLLocker.lock();
            if (mDestroyed) {
                return; // 已被销毁了什么也不做
            }
            // Sizes the budget from a snapshot; messages queued later may still run in this batch
            // while the budget lasts.
            freeMessages = mMsgQueue.size();
        } finally {
            mGLLocker.unlock();
        }
        // With 100 queued, 20% is 20, not above 30, so 30 run; with 200 queued, 20% is 40, so 40
        // run; with 20 queued, all 20 run.
        if (freeMessages > MAX_MESSAGE_PER_FRAME) {
            float percentMessages = freeMessages * MAX_MESSAGE_PERCENT;
            freeMessages = percentMessages > MAX_MESSAGE_PER_FRAME ? (int) percentMessages : MAX_MESSAGE_PER_FRAME;
        }

        while (freeMessages > 0) {
            Runnable r = null;
            // The lock is reacquired per message, so a pause, surface loss or destroy that arrives
            // mid-batch stops the batch before the next message.
            try {
                mGLLocker.lock();
                // Surface还未就绪、已请求暂停或已销毁时不处理消息
                if (!mHaveEglSurface || this.mRequestPaused || this.mDestroyed) {
                    break;
                }
                if (mMsgQueue.size() > 0) {
                    r = mMsgQueue.remove(0);
                }
            } finally {
                mGLLocker.unlock();
            }

            if (r == null) {
                // 没有消息则不处理了
                break;
            }

            // 执行消息
            freeMessages--;
            // Runs without the lock held, so UI-side calls waiting for the lock are not blocked
            // while the work runs.
            r.run();
        }

        // Reached on every exit except the early destroyed return, which leaves ENTER_LOOP in
        // place.
        mLoopState = GLMessageLoopState.QUIT_LOOP;
    }

    /**
     * Returns true only when the view surface exists, the GL thread is not paused and an EGL
     * surface is in place; otherwise the caller gets false.
     */
    @Override
    public boolean handleEGLStateChange() {
        try {
            mGLLocker.lock();
            if (mDestroyed) {
                return false; // 已被销毁了什么也不做
            }

            // Acknowledges a pause or resume request and releases onPause or onResume from their
            // wait.
            if (mPaused != mRequestPaused) {
                mPaused = mRequestPaused;
                mGLLocker.wakeup(); // 通知onPause，onResume可以退出阻塞了
            }

            // 如果surface没有了，且没在等待Surface
            if (!mHasSurface && !mWaitingForSurface) {
                // 销毁EGLSurface
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_DESTROY_SURFACE"));
                // Runs once per surface loss, because setting mWaitingForSurface keeps this branch
                // from matching again until the surface returns.
                mRuntime._destroyEGLSurface(mRuntime.getCRuntime());
                mHaveEglSurface = false;
                mWaitingForSurface = true;
                mGLLocker.wakeup();// 通知onViewDestroy可以退出阻塞了
            }

            // 如果有surface，且在等待
            if (mHasSurface && mWaitingForSurface) {
                mWaitingForSurface = false;
                mGLLocker.wakeup();
            }

            // 如果已暂停，或没有surface
            if (mPaused || !mHasSurface) {
                // 暂停中，或没有surface，不在运行中
                try {
                    // Blocks the GL thread and releases the lock until any wakeup; returning false
                    // makes the caller evaluate the flags again.
                    mGLLocker.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return false;
            }

            // 到此如果有surface但没有EGLSurface，则重新创建EGLSurface
            if (!mHaveEglSurface) {
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_CREATE_SURFACE"));
                // Rebuilds the EGL surface on the view holder's current surface after a surface
                // loss.
                mRuntime._recreateEGLSurface(mRuntime.getCRuntime(), mRuntime.getView().getHolder().getSurface());
                mHaveEglSurface = true;
            }
        } finally {
            mGLLocker.unlock();
        }
        return true;
    }

    @Override
    public void handleSwapBuffer(boolean appFinished) {
        mRuntime.onNativeRenderFrame();
    }

    /**
     * glthread被停止前，进行runtime销毁
     */
    @Override
    public void handleDisposeRuntime() {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_STOP"));

        mRuntime.disposeRuntime();
    }

    /**
     * Null runnables are logged and dropped.
     */
    @Override
    public void queueMessage(Runnable runnable) {
        if (runnable == null) {
            PaladinLogger.e(TAG, "queue null message!");
            return;
        }
        try {
            mGLLocker.lock();
            mMsgQueue.add(runnable);
            // Only signals when the GL thread could actually consume the message; otherwise it
            // stays queued until resume or surface return.
            if (mHaveEglSurface && !mRequestPaused) {
                mGLLocker.wakeup();
            }
        } finally {
            mGLLocker.unlock();
        }
    }

    @Override
    public void onResume() {
        // 同步等待，最多等待约4.4秒，超时就不再等待，不能让app一直卡住
        try {
            mGLLocker.lock();
            if (mDestroyed) {
                return;
            }
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_REQUEST_RESUME"));
            PaladinLogger.d(TAG, "cached msg queue size: " + mMsgQueue.size());

            // The GL thread copies this into mPaused in handleEGLStateChange.
            mRequestPaused = false;
            mGLLocker.wakeup();

            // Dispatched while the lock is held, after the GL thread has been signalled.
            mRuntime.dispatchMessage("resume", new JSONObject());

            long waitStartTime = 0; // 等待开始时间戳
            long waitTime = 0; // 等待时间
            // Each slice adds its real elapsed time, so early wakeups do not shorten the overall
            // cap of about 4400 ms; a timeout falls through and still counts the resume.
            while (mPaused && waitTime < 4400) {
                waitStartTime = System.currentTimeMillis();
                try {
                    mGLLocker.await(500);
                    if (mDestroyed) {
                        return;
                    }
                } catch (Exception e) {
                    // Restores the interrupt flag rather than ending the wait.
                    Thread.currentThread().interrupt();
                }
                waitTime += System.currentTimeMillis() - waitStartTime;
            }
        } finally {
            mGLLocker.unlock();
        }
        resumeTimes++;
    }

    @Override
    public void onPause() {
        // 同步等待，最多等待约4.4秒，超时就不再等待，不能让app一直卡住
        try {
            mGLLocker.lock();
            if (mDestroyed) {
                return;
            }
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_REQUEST_PAUSE"));
            mRequestPaused = true;
            mGLLocker.wakeup();

            mRuntime.dispatchMessage("pause", new JSONObject());

            long waitStartTime = 0; // 等待开始时间戳
            long waitTime = 0; // 等待时间
            // Waits until the GL thread has copied the pause request into mPaused.
            while (!mPaused && waitTime < 4400) {
                waitStartTime = System.currentTimeMillis();
                try {
                    mGLLocker.await(500);
                    if (mDestroyed) {
                        return;
                    }
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                }
                waitTime += System.currentTimeMillis() - waitStartTime;
            }
        } finally {
            mGLLocker.unlock();
        }
        pauseTimes++;
    }

    @Override
    public void onDestroy() {
        try {
            mGLLocker.lock();
            // Set before stopping the thread so that every blocked lifecycle call and the GL
            // thread's own wait return.
            mDestroyed = true;
            mGLLocker.wakeup();
        } finally {
            mGLLocker.unlock();
        }

        // Called after the lock is released, so the GL thread can take the lock while it shuts
        // down.
        mGLThread.stopSync();
    }

    @Override
    public void onViewCreate() {
        try {
            mGLLocker.lock();
            // The thread is started only on the first call, and even if onDestroy has already run.
            if (mGLThread.getState() == Thread.State.NEW) {
                mGLThread.start();
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTHREAD_START"));
            }
            if (mDestroyed) {
                return;
            }
            mHasSurface = true;
            mGLLocker.wakeup();

            if (PaladinAppConfig.getInstance().ismEnableNewPauseResumeEvent()) {
                mRuntime.dispatchMessage("resume", new JSONObject());
            }

            long waitStartTime = 0; // 等待开始时间戳
            long waitTime = 0; // 等待时间
            // On first creation mWaitingForSurface is false, so there is no wait; after a surface
            // loss it waits for the GL thread to clear it.
            while (mWaitingForSurface && waitTime < 4400) {
                waitStartTime = System.currentTimeMillis();
                try {
                    mGLLocker.await(500);
                    if (mDestroyed) {
                        return;
                    }
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                }
                waitTime += System.currentTimeMillis() - waitStartTime;
            }
        } finally {
            mGLLocker.unlock();
        }
        surfaceCreateTimes++;
    }

    @Override
    public void onViewDestroy() {
        try {
            mGLLocker.lock();
            if (mDestroyed) {
                return;
            }
            mHasSurface = false;
            mGLLocker.wakeup();

            if (PaladinAppConfig.getInstance().ismEnableNewPauseResumeEvent()) {
                mRuntime.dispatchMessage("pause", new JSONObject());
            }

            long waitStartTime = 0; // 等待开始时间戳
            long waitTime = 0; // 等待时间
            // Waits until the GL thread has destroyed the EGL surface and set mWaitingForSurface.
            while (!mWaitingForSurface && waitTime < 4400) {
                waitStartTime = System.currentTimeMillis();
                try {
                    mGLLocker.await(500);
                    if (mDestroyed) {
                        return;
                    }
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                }
                waitTime += System.currentTimeMillis() - waitStartTime;
            }
        } finally {
            mGLLocker.unlock();
        }
        surfaceDestroyTimes++;
    }

    /**
     * The resize runs later on the GL thread and is skipped while getCRuntime() is 0.
     */
    @Override
    public void onViewChange(final int w, final int h) {
        queueMessage(new Runnable() {
            @Override
            public void run() {
                if (mRuntime.getCRuntime()  == 0) { // runtime尚未就绪
                    PaladinLogger.d("PaladinRuntime", "mRuntime not yet ready!");
                    return;
                }
                mRuntime._resizeSurface(mRuntime.getCRuntime(), w, h);
            }
        });
    }

    @Override
    public void onTouches(final int touchType, final int[] ids, final float[] xs, final float[] ys) {
        queueMessage(new Runnable() {
            @Override
            public void run() {
                mRuntime.onTouches(touchType, ids, xs, ys);
            }
        });
    }

    @Override
    public void onMoveTouches(final int touchType, final int[] ids, final float[] xs, final float[] ys) {
        // Move events share the type "touch_move", so repeated moves can be coalesced by
        // queueSingletMessage.
        queueSingletMessage(new AbsSingletMessage("touch_move") {
            @Override
            public void run() {
                mRuntime.onTouches(touchType, ids, xs, ys);
            }
        });
    }

    /**
     * Returns the thread holding the lock, or null when it is free.
     */
    @Override
    public Thread currentGLLockState() {
        return mGLLocker.holdByThread();
    }

    /**
     * Joins pause, resume, surface-create and surface-destroy counts, for example "2_3_1_0".
     */
    public String getThreadHistory() {
        return "" + pauseTimes + "_" + resumeTimes + "_" + surfaceCreateTimes + "_" + surfaceDestroyTimes;
    }

    /**
     * Drops the message only if one of the same type is already queued and the loop state is
     * ENTER_LOOP; otherwise it is appended as usual.
     */
    private void queueSingletMessage(AbsSingletMessage runnable) {
        if (runnable == null || TextUtils.isEmpty(runnable.type)) {
            PaladinLogger.e(TAG, "queue null message!");
        }
        try {
            mGLLocker.lock();
            for (Runnable r : mMsgQueue) {
                // 消息循环处理中且队列里已有同类型消息，则这一条不再入队
                if (r instanceof AbsSingletMessage
                        && ((AbsSingletMessage) r).type.equals(runnable.type)
                        && mLoopState == GLMessageLoopState.ENTER_LOOP) {
                    return; // 直接退出了
                }
            }
            // 如果没找到，就正常调用
            queueMessage(runnable);
        } finally {
            mGLLocker.unlock();
        }
    }

    /**
     * A reentrant lock that also records which thread holds it.
     */
    static class GLLock extends ReentrantLock {
        Condition waiter = this.newCondition();
        Thread holdThread;

        @Override
        public void lock() {
            super.lock();
            this.holdThread = Thread.currentThread();
        }

        @Override
        public void unlock() {
            // A hold count of 1 means this unlock fully releases the lock, so the recorded holder
            // is cleared only then.
            if (getHoldCount() == 1) {
                this.holdThread = null;
            }
            super.unlock();
        }

        public Thread holdByThread() {
            return this.holdThread;
        }

        /**
         * The caller must hold the lock; waiting releases it and reacquires it before returning.
         */
        public void await() throws InterruptedException {
            waiter.await();
        }

        public void await(long waitTime) throws InterruptedException {
            waiter.await(waitTime, TimeUnit.MILLISECONDS);
        }

        /**
         * Uses signalAll because one condition serves several different waits.
         */
        public void wakeup() {
            waiter.signalAll();
        }
    }

    /**
     * Tracks where handleMessageLoop is in its run.
     */
    enum GLMessageLoopState {
        WAIT_TO_START,
        ENTER_LOOP,
        QUIT_LOOP,
    }
}
